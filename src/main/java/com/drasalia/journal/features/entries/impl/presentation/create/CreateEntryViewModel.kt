/*
 * Holds the editor's text and the route's entry id. load fills the text from storage, and save
 * writes it back.
 */
package com.drasalia.journal.features.entries.impl.presentation.create

import androidx.compose.runtime.*
import androidx.lifecycle.*
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import kotlinx.coroutines.launch

class CreateEntryViewModel(private val repository: EntryRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * This is null when the route was opened without an id, and then save inserts a new entry.
     */
    private val id: String? = savedStateHandle["id"]
    var text by mutableStateOf("")

    suspend fun load() {
        // If this user has no stored entry with the id, the field is set to empty.
        id?.let { text = repository.getEntry(it)?.text.orEmpty() }
    }

    fun save(onSaved: () -> Unit) {
        viewModelScope.launch {
            repository.saveEntry(id, text)
            // Runs only if saveEntry returns without throwing.
            onSaved()
        }
    }
}
