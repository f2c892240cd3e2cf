/*
 * The domain entry. deleted defaults to false, so new entries start visible.
 */
package com.drasalia.journal.features.entries.api.models

data class Entry(val id: String, val userId: String, val text: String, val createdAt: Long, val deleted: Boolean = false)
