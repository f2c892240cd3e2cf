package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun InfoDialog(title: String, text: String, onDismiss: () -> Unit) {
    AlertDialog(onDismiss, { TextButton(onDismiss) { Text("OK") } }, title = { Text(title) }, text = { Text(text) })
}
