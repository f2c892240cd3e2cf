package com.drasalia.journal.data.database.entities

data class EntryEntity(
    val id: String,
    val userId: String,
    val text: String,
    val createdAt: Long,
    val deleted: Boolean,
)
