package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.compose.material3.*
import androidx.compose.runtime.Composable

@Composable
fun InfoDialog(title: String, text: String, onDismiss: () -> Unit) {
    AlertDialog(onDismiss, { TextButton(onDismiss) { Text("OK") } }, title = { Text(title) }, text = { Text(text) })
}
