/*
 * The editor screen: a full-height text field bound to the view model's text, and a save button
 * that returns through onBack.
 */
package com.drasalia.journal.features.entries.impl.presentation.create

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CreateEntryScreen(onBack: () -> Unit, viewModel: CreateEntryViewModel = koinViewModel()) {
    // After composition, so the loaded text is kept.
    LaunchedEffect(viewModel) { viewModel.load() }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // weight(1f) makes the field take whatever height the button leaves free.
        OutlinedTextField(viewModel.text, { viewModel.text = it }, Modifier.fillMaxWidth().weight(1f))
        // The button is disabled while the text is empty or only whitespace, so blank entries
        // cannot be saved. onBack runs only after the save finishes.
        Button({ viewModel.save(onBack) }, enabled = viewModel.text.isNotBlank()) { Text("Сохранить") }
    }
}
