/*
 * The main list screen shows a searchable, date-filterable list of the user's entries. It has a
 * menu on each row, an app-bar menu and an add button. Filter state lives in EntriesViewModel's
 * flows, which the screen collects and writes back to, and the view model hands back the
 * already-filtered list. Local state drives the date-range dialog and the info dialog. Exporting
 * goes to exportToPdf and editing to the onEdit callback.
 */
package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.presentation.entries.EntriesScreenSlots as Slots
import org.jetbrains.compose.resources.*
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import java.text.SimpleDateFormat

/**
 * Creates a new SimpleDateFormat on each call, in the default time zone and locale.
 * SimpleDateFormat is not thread-safe, so no instance is shared. For 0 in a UTC zone the result is
 * 01.01.1970 00:00.
 */
internal fun formatDate(millis: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm").format(millis)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EntriesScreen(onAdd: () -> Unit, onEdit: (String) -> Unit, onSignOut: () -> Unit, viewModel: EntriesViewModel = koinViewModel()) {
    // This list is already filtered by query and dayRange. The list itself, the empty-state
    // buttons and the export-all action all work on what is shown.
    val entries by viewModel.entries.collectAsState()
    val query by viewModel.query.collectAsState()
    val dayRange by viewModel.dayRange.collectAsState()
    // Comes from the feature API instead of the view model, so the view model's query and dayRange
    // do not apply to the statistics count. remember keeps one flow per API instance across
    // recompositions.
    val allEntries by koinInject<EntriesFeatureApi>().let { remember(it) { it.getEntries() } }.collectAsState(emptyList())
    // Holds the info dialog's text. A non-null value shows the dialog, and dismissing sets it back
    // to null.
    var info by remember { mutableStateOf<String?>(null) }
    var dateDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(Slots.appBarTitle, actions = {
                MoreMenu(
                    "Меню",
                    Slots.profileMenuItem to { info = "Профиль\n\n${viewModel.userId}" },
                    Slots.statisticsMenuItem to { info = "Статистика\n\nЗаписей: ${allEntries.size}" },
                    Slots.exportAllMenuItem to { exportToPdf(entries, "entries-${System.currentTimeMillis()}") },
                    Slots.signOutMenuItem to onSignOut,
                )
            })
        },
        floatingActionButton = { FloatingActionButton(onAdd, content = Slots.addIcon) },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // Typing writes straight into the view model's query flow, which re-filters the list.
            // The trailing icon opens the date dialog.
            OutlinedTextField(
                query, { viewModel.query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                placeholder = Slots.searchPlaceholder, leadingIcon = Slots.searchIcon,
                trailingIcon = { Icon(Icons.Default.DateRange, "Фильтр по датам", Modifier.clickable { dateDialog = true }) },
            )
            // Each reset button appears only when the list is empty and its filter is active, for
            // example after searching for text that no entry contains.
            if (entries.isEmpty() && query.isNotEmpty()) TextButton({ viewModel.query.value = "" }, content = Slots.clearSearchLabel)
            if (entries.isEmpty() && dayRange != null) TextButton({ viewModel.dayRange.value = null }, content = Slots.clearFilterLabel)
            LazyColumn {
                items(entries) { entry ->
                    ListItem(
                        headlineContent = { Text(entry.text, maxLines = 3) },
                        overlineContent = { Text(formatDate(entry.createdAt)) },
                        trailingContent = {
                            MoreMenu(
                                "Действия",
                                Slots.editMenuItem to { onEdit(entry.id) },
                                Slots.exportMenuItem to { exportToPdf(listOf(entry), "entry-${entry.id}") },
                                Slots.deleteMenuItem to { viewModel.delete(entry) },
                            )
                        },
                    )
                }
            }
        }
    }

    if (dateDialog) {
        // This is remembered inside the if, so it is dropped when the dialog closes. Each time the
        // dialog opens, it starts with no selection.
        val state = rememberDateRangePickerState()
        // Confirm applies the picked range, reset clears the date filter, and cancel only closes
        // the dialog.
        DatePickerDialog(
            { dateDialog = false },
            {
                TextButton({
                    // The picker reports UTC midnights, so dividing by DAY_MILLIS gives epoch
                    // days: a start of 19000 * DAY_MILLIS becomes day 19000. With no end picked,
                    // the range is that single day. With no start picked, the filter stays as it
                    // was.
                    state.selectedStartDateMillis?.let { start ->
                        viewModel.dayRange.value = start / DAY_MILLIS..(state.selectedEndDateMillis ?: start) / DAY_MILLIS
                    }
                    dateDialog = false
                }, content = Slots.applyLabel)
            },
            dismissButton = {
                TextButton({ viewModel.dayRange.value = null; dateDialog = false }, content = Slots.resetLabel)
                TextButton({ dateDialog = false }, content = Slots.cancelLabel)
            },
        ) {
            // weight(1f) lets the picker fill the dialog height the buttons leave free.
            DateRangePicker(state, Modifier.weight(1f), title = Slots.dateFilterTitle, headline = Slots.emptyContent)
        }
    }
    // Profile and statistics both show their text through this one dialog.
    info?.let { Dialog(onDismissRequest = { info = null }) { Card { Text(it, Modifier.padding(24.dp)) } } }
}

/**
 * Each pair holds a label composable and its action. The description is the icon's content
 * description, and the tests use it to find the button.
 */
@Composable
private fun MoreMenu(description: String, vararg items: Pair<@Composable () -> Unit, () -> Unit>) {
    var open by remember { mutableStateOf(false) }
    Box {
        Icon(Icons.Default.MoreVert, description, Modifier.clickable { open = true })
        DropdownMenu(open, { open = false }) {
            // The menu closes before the action runs.
            items.forEach { (text, onClick) -> DropdownMenuItem(text, { open = false; onClick() }) }
        }
    }
}

/**
 * Icon and label for a menu row. The icon has no content description; the text beside it names the
 * action.
 */
@Composable
fun MenuItemContent(iconRes: DrawableResource, text: String, textColor: Color = MaterialTheme.colorScheme.onSurface) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(iconRes), null, Modifier.padding(end = 12.dp))
        Text(text, color = textColor)
    }
}
