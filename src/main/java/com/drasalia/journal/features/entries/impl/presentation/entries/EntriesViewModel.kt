/*
 * Holds the list screen's search text and day range as flows. It combines them with the user's
 * stored entries to produce the filtered list the screen shows.
 */
package com.drasalia.journal.features.entries.impl.presentation.entries

import androidx.lifecycle.*
import com.drasalia.journal.features.entries.api.models.Entry
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import java.util.TimeZone

const val DAY_MILLIS = 86_400_000L

class EntriesViewModel(private val repository: EntryRepository) : ViewModel() {
    val query = MutableStateFlow("")

    // Epoch days, inclusive; an entry counts on its local day.
    val dayRange = MutableStateFlow<LongRange?>(null)

    /**
     * Collection starts eagerly when the view model is created and lasts until viewModelScope
     * ends. Until the first result arrives, the value is an empty list. An empty query matches
     * every text.
     */
    val entries = combine(repository.getEntries(), query, dayRange) { entries, query, days ->
        entries.filter {
            // The zone offset at the entry's own instant is added before dividing. Example: 23:30
            // UTC in a UTC+3 zone is 02:30 the next day, one epoch day later.
            it.text.contains(query, ignoreCase = true) &&
                (days == null || (it.createdAt + TimeZone.getDefault().getOffset(it.createdAt)) / DAY_MILLIS in days)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val userId get() = repository.userId

    fun delete(entry: Entry) {
        // Marks the entry as deleted instead of removing it.
        viewModelScope.launch { repository.deleteEntry(entry) }
    }
}
