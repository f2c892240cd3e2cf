/*
 * Holds the fixed pieces of UI that the entries screen passes into slot parameters: the app bar
 * title, menu item rows, the search placeholder and icon, button labels, the date filter title and
 * the add icon. Plain slots are wrapped once with composableLambdaInstance and cast to the
 * composable function type. Labels that run inside a RowScope go through rowScopeLambda, which
 * hands back the block unchanged. Because every property is a val initialized with the object,
 * each slot is a single shared instance, so callers do not build a new lambda on each
 * recomposition.
 */
@file:Suppress("UnusedReceiverParameter")
@file:OptIn(ComposeCompilerApi::class)

package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import journal.features.entries.impl.generated.resources.Res
import journal.features.entries.impl.generated.resources.icon_add_24
import journal.features.entries.impl.generated.resources.icon_delete_24
import journal.features.entries.impl.generated.resources.icon_edit_note_24
import journal.features.entries.impl.generated.resources.icon_export_24
import journal.features.entries.impl.generated.resources.icon_file_export_24px
import journal.features.entries.impl.generated.resources.icon_leaderboard_24px
import journal.features.entries.impl.generated.resources.icon_logout_24px
import journal.features.entries.impl.generated.resources.icon_person_24px
import journal.features.entries.impl.generated.resources.icon_search_24
import org.jetbrains.compose.resources.painterResource

// Static composable lambdas of the entries screen, created once and shared between recompositions.
internal object EntriesScreenSlots {
    /**
     * Every slot here passes false as the tracked flag, since none of the blocks captures a value
     * that changes. Each one uses an integer key that is not used elsewhere in this object, and a
     * new slot should be given its own unused key as well.
     */
    val appBarTitle = composableLambdaInstance(
        -1125635647,
        false,
        @Composable {
            // The title reads its color and type style from MaterialTheme when it composes, so it
            // follows the current theme even though the lambda itself is shared.
            Text(
                text = "Дневник",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.headlineMedium,
            )
        },
    ) as @Composable () -> Unit

    /**
     * The menu item slots differ only in the drawable and label they pass to MenuItemContent, plus
     * a text color for delete.
     */
    val profileMenuItem = composableLambdaInstance(
        2130316554,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_person_24px,
                text = "Профиль",
            )
        },
    ) as @Composable () -> Unit

    val statisticsMenuItem = composableLambdaInstance(
        1153560139,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_leaderboard_24px,
                text = "Статистика",
            )
        },
    ) as @Composable () -> Unit

    /**
     * This item has the same label as exportMenuItem below and differs from it only in its
     * drawable, so a change to the wording has to be made in both places.
     */
    val exportAllMenuItem = composableLambdaInstance(
        176803724,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_file_export_24px,
                text = "Экспорт в PDF",
            )
        },
    ) as @Composable () -> Unit

    val signOutMenuItem = composableLambdaInstance(
        -799952691,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_logout_24px,
                text = "Выйти из аккаунта",
            )
        },
    ) as @Composable () -> Unit

    val searchPlaceholder = composableLambdaInstance(
        1263242855,
        false,
        @Composable {
            // onSurfaceVariant with bodyMedium gives the placeholder a lower emphasis than the
            // onSurface title.
            Text(
                text = "Поиск по заметкам",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
    ) as @Composable () -> Unit

    val searchIcon = composableLambdaInstance(
        -912673466,
        false,
        @Composable {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it. At 20 dp it is smaller than the 32 dp add icon.
            Icon(
                painter = painterResource(
                    resource = Res.drawable.icon_search_24,
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        },
    ) as @Composable () -> Unit

    /**
     * rowScopeLambda discards the key and flag, so this property is the plain RowScope block
     * itself and is not wrapped like the slots above.
     */
    val resetLabel = rowScopeLambda(
        1758398264,
        false,
        @Composable fun RowScope.() {
            Text(
                text = "Сбросить",
            )
        },
    )

    val cancelLabel = rowScopeLambda(
        1140517661,
        false,
        @Composable fun RowScope.() {
            Text(
                text = "Отмена",
            )
        },
    )

    val applyLabel = rowScopeLambda(
        -463743536,
        false,
        @Composable fun RowScope.() {
            // With softWrap off and maxLines set to 1, the label stays on one line in a narrow
            // button instead of growing taller.
            Text(
                text = "Применить",
                fontWeight = FontWeight.Medium,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        },
    )

    /**
     * Renders nothing. It serves as a value for any slot that requires a lambda but should leave
     * its area empty.
     */
    val emptyContent = composableLambdaInstance(
        326625662,
        false,
        @Composable {},
    ) as @Composable () -> Unit

    val dateFilterTitle = composableLambdaInstance(
        1375888503,
        false,
        @Composable {
            // fillMaxWidth plus padding of 24 dp at the sides, 20 dp on top and 12 dp below
            // positions the title across the full width of its container.
            Text(
                text = "Фильтр по датам",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
        },
    ) as @Composable () -> Unit

    val editMenuItem = composableLambdaInstance(
        1132144269,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_edit_note_24,
                text = "Редактировать",
            )
        },
    ) as @Composable () -> Unit

    val exportMenuItem = composableLambdaInstance(
        -1880052476,
        false,
        @Composable {
            MenuItemContent(
                iconRes = Res.drawable.icon_export_24,
                text = "Экспорт в PDF",
            )
        },
    ) as @Composable () -> Unit

    val deleteMenuItem = composableLambdaInstance(
        1827523077,
        false,
        @Composable {
            // This is the only menu item that passes textColor; the theme's error color sets the
            // destructive action apart from the others.
            MenuItemContent(
                iconRes = Res.drawable.icon_delete_24,
                text = "Удалить",
                textColor = MaterialTheme.colorScheme.error,
            )
        },
    ) as @Composable () -> Unit

    val addIcon = composableLambdaInstance(
        -754248371,
        false,
        @Composable {
            // Unlike searchIcon, this icon gives a contentDescription, so accessibility services
            // have a label to announce for it.
            Icon(
                painter = painterResource(
                    resource = Res.drawable.icon_add_24,
                ),
                contentDescription = "Добавить запись",
                modifier = Modifier.size(32.dp),
            )
        },
    ) as @Composable () -> Unit

    /**
     * Like the other RowScope labels, this one uses the default Text style and picks up its
     * styling from the row it is placed in.
     */
    val clearSearchLabel = rowScopeLambda(
        429082804,
        false,
        @Composable fun RowScope.() {
            Text(
                text = "Сбросить поиск",
            )
        },
    )

    val clearFilterLabel = rowScopeLambda(
        506592861,
        false,
        @Composable fun RowScope.() {
            Text(
                text = "Сбросить фильтр",
            )
        },
    )
}

// A composable lambda instance wrapping another fails the arity check of RowScope content.
@Suppress("UNUSED_PARAMETER")
private fun rowScopeLambda(key: Int, tracked: Boolean, block: @Composable RowScope.() -> Unit) = block
