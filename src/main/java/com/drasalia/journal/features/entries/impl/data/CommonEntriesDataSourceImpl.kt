/*
 * Adapts EntriesDao to the CommonEntriesDataSource contract by turning database entities into
 * Entry models on reads (toModel) and Entry models into entities on writes (toEntity).
 */
package com.drasalia.journal.features.entries.impl.data

import com.drasalia.journal.data.database.dao.entries.EntriesDao
import com.drasalia.journal.features.entries.api.models.Entry
import com.drasalia.journal.features.entries.impl.data.datasource.common.CommonEntriesDataSource
import com.drasalia.journal.features.entries.impl.data.mapper.toEntity
import com.drasalia.journal.features.entries.impl.data.mapper.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CommonEntriesDataSourceImpl(
    private val entriesDao: EntriesDao
) : CommonEntriesDataSource {
    
    override fun getEntries(userId: String): Flow<List<Entry>> {
        // The outer map transforms each list the DAO flow emits, and the inner map converts every
        // entity in it, so an empty list stays empty.
        return entriesDao.getEntries(userId).map { entities -> entities.map { it.toModel() } }
    }

    override suspend fun getEntryById(id: String, userId: String): Entry? {
        // A null from the DAO passes through as null without calling toModel.
        return entriesDao.getEntryById(id, userId)?.toModel()
    }

    override suspend fun insertEntry(entry: Entry) {
        entriesDao.insertEntry(entry.toEntity())
    }

    override suspend fun updateEntry(entry: Entry) {
        entriesDao.updateEntry(entry.toEntity())
    }
}
