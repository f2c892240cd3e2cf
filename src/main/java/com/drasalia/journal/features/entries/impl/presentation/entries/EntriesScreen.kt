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
import com.drasalia.journal.features.entries.impl.presentation.entries.`ComposableSingletons$EntriesScreenKt` as Lambdas
import org.jetbrains.compose.resources.*
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import java.text.SimpleDateFormat

internal fun formatDate(millis: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm").format(millis)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EntriesScreen(onAdd: () -> Unit, onEdit: (String) -> Unit, onSignOut: () -> Unit, viewModel: EntriesViewModel = koinViewModel()) {
    val entries by viewModel.entries.collectAsState()
    val query by viewModel.query.collectAsState()
    val dayRange by viewModel.dayRange.collectAsState()
    val allEntries by koinInject<EntriesFeatureApi>().let { remember(it) { it.getEntries() } }.collectAsState(emptyList())
    var info by remember { mutableStateOf<String?>(null) }
    var dateDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(Lambdas.`lambda$-1125635647`, actions = {
                MoreMenu(
                    "Меню",
                    Lambdas.`lambda$2130316554` to { info = "Профиль\n\n${viewModel.userId}" },
                    Lambdas.`lambda$1153560139` to { info = "Статистика\n\nЗаписей: ${allEntries.size}" },
                    Lambdas.`lambda$176803724` to { exportToPdf(entries, "entries-${System.currentTimeMillis()}") },
                    Lambdas.`lambda$-799952691` to onSignOut,
                )
            })
        },
        floatingActionButton = { FloatingActionButton(onAdd, content = Lambdas.`lambda$-754248371`) },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            OutlinedTextField(
                query, { viewModel.query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                placeholder = Lambdas.`lambda$1263242855`, leadingIcon = Lambdas.`lambda$-912673466`,
                trailingIcon = { Icon(Icons.Default.DateRange, "Фильтр по датам", Modifier.clickable { dateDialog = true }) },
            )
            if (entries.isEmpty() && query.isNotEmpty()) TextButton({ viewModel.query.value = "" }, content = Lambdas.`lambda$429082804`)
            if (entries.isEmpty() && dayRange != null) TextButton({ viewModel.dayRange.value = null }, content = Lambdas.`lambda$506592861`)
            LazyColumn {
                items(entries) { entry ->
                    ListItem(
                        headlineContent = { Text(entry.text, maxLines = 3) },
                        overlineContent = { Text(formatDate(entry.createdAt)) },
                        trailingContent = {
                            MoreMenu(
                                "Действия",
                                Lambdas.`lambda$1132144269` to { onEdit(entry.id) },
                                Lambdas.`lambda$-1880052476` to { exportToPdf(listOf(entry), "entry-${entry.id}") },
                                Lambdas.`lambda$1827523077` to { viewModel.delete(entry) },
                            )
                        },
                    )
                }
            }
        }
    }

    if (dateDialog) {
        val state = rememberDateRangePickerState()
        DatePickerDialog(
            { dateDialog = false },
            {
                TextButton({
                    state.selectedStartDateMillis?.let { start ->
                        viewModel.dayRange.value = start / DAY_MILLIS..(state.selectedEndDateMillis ?: start) / DAY_MILLIS
                    }
                    dateDialog = false
                }, content = Lambdas.`lambda$-463743536`)
            },
            dismissButton = {
                TextButton({ viewModel.dayRange.value = null; dateDialog = false }, content = Lambdas.`lambda$1758398264`)
                TextButton({ dateDialog = false }, content = Lambdas.`lambda$1140517661`)
            },
        ) {
            DateRangePicker(state, Modifier.weight(1f), title = Lambdas.`lambda$1375888503`, headline = Lambdas.`lambda$326625662`)
        }
    }
    info?.let { Dialog(onDismissRequest = { info = null }) { Card { Text(it, Modifier.padding(24.dp)) } } }
}

@Composable
private fun MoreMenu(description: String, vararg items: Pair<@Composable () -> Unit, () -> Unit>) {
    var open by remember { mutableStateOf(false) }
    Box {
        Icon(Icons.Default.MoreVert, description, Modifier.clickable { open = true })
        DropdownMenu(open, { open = false }) {
            items.forEach { (text, onClick) -> DropdownMenuItem(text, { open = false; onClick() }) }
        }
    }
}

@Composable
fun MenuItemContent(iconRes: DrawableResource, text: String, textColor: Color = MaterialTheme.colorScheme.onSurface) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(iconRes), null, Modifier.padding(end = 12.dp))
        Text(text, color = textColor)
    }
}
