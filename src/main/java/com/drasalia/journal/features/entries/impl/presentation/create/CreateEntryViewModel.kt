package com.drasalia.journal.features.entries.impl.presentation.create

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import kotlinx.coroutines.launch

class CreateEntryViewModel(private val repository: EntryRepository) : ViewModel() {
    var text by mutableStateOf("")
    private var id: String? = null

    fun load(id: String?) {
        this.id = id
        if (id != null) viewModelScope.launch { repository.getEntry(id)?.let { text = it.text } }
    }

    fun save(onSaved: () -> Unit) {
        viewModelScope.launch {
            repository.saveEntry(id, text)
            onSaved()
        }
    }
}
