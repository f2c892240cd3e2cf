/*
 * The storage contract that EntryRepository calls. Every read takes the user id, so each lookup
 * stays within one user.
 */
package com.drasalia.journal.features.entries.impl.data.datasource.common

import com.drasalia.journal.features.entries.api.models.Entry
import kotlinx.coroutines.flow.Flow

interface CommonEntriesDataSource {
    fun getEntries(userId: String): Flow<List<Entry>>

    suspend fun getEntryById(id: String, userId: String): Entry?

    suspend fun insertEntry(entry: Entry)

    suspend fun updateEntry(entry: Entry)
}
