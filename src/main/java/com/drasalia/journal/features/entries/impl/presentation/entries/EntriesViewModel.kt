package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.lifecycle.*
import com.drasalia.journal.features.entries.api.models.Entry
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import java.time.*

class EntriesViewModel(private val repository: EntryRepository) : ViewModel() {
    val query = MutableStateFlow("")
    val dayRange = MutableStateFlow<LongRange?>(null)

    // The range counts days since the epoch; an entry falls on its local calendar day.
    val entries = combine(repository.getEntries(), query, dayRange) { entries, query, days ->
        entries.filter {
            it.text.contains(query, ignoreCase = true) &&
                (days == null || Instant.ofEpochMilli(it.createdAt).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay() in days)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val userId get() = repository.userId

    fun delete(entry: Entry) {
        viewModelScope.launch { repository.deleteEntry(entry) }
    }
}
