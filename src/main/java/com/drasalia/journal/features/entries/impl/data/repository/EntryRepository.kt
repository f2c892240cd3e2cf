/*
 * Turns screen actions into data-source calls for the signed-in user. Every call passes the
 * current user id. New entries get a random UUID and the current time, and deleting only sets the
 * deleted flag.
 */
package com.drasalia.journal.features.entries.impl.data.repository

import com.drasalia.journal.auth.SignInService
import com.drasalia.journal.features.entries.api.models.Entry
import com.drasalia.journal.features.entries.impl.data.datasource.common.CommonEntriesDataSource
import java.util.UUID

class EntryRepository(private val dataSource: CommonEntriesDataSource, private val signInService: SignInService) {
    /**
     * This is a getter, so each call reads the sign-in service's id at that moment.
     */
    val userId get() = signInService.userId

    fun getEntries() = dataSource.getEntries(userId)

    suspend fun getEntry(id: String) = dataSource.getEntryById(id, userId)

    suspend fun saveEntry(id: String?, text: String) = if (id == null) {
        dataSource.insertEntry(Entry(UUID.randomUUID().toString(), userId, text, System.currentTimeMillis()))
    } else {
        // Editing changes only the text and keeps createdAt. When no entry with this id belongs to
        // the user, nothing is written and the result is null.
        getEntry(id)?.let { dataSource.updateEntry(it.copy(text = text)) }
    }

    suspend fun deleteEntry(entry: Entry) = dataSource.updateEntry(entry.copy(deleted = true))
}
