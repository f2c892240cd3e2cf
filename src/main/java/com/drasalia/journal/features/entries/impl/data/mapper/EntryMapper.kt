/*
 * Field-for-field conversions between the database row type and the domain Entry, in both
 * directions.
 */
package com.drasalia.journal.features.entries.impl.data.mapper

import com.drasalia.journal.data.database.dao.entries.EntryEntity
import com.drasalia.journal.features.entries.api.models.Entry

fun EntryEntity.toModel() = Entry(id, userId, text, createdAt, deleted)

fun Entry.toEntity() = EntryEntity(id, userId, text, createdAt, deleted)
