/*
 * Keeps journal entries in one SQLite table over a single JDBC connection. Every read and write
 * goes through query, which runs on the IO dispatcher while holding a lock on the connection. Each
 * write then bumps a counter flow. getEntries turns every counter value into a fresh query, so
 * open collectors see each change.
 */
package com.drasalia.journal.data.database.dao.entries

import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import java.sql.DriverManager

data class EntryEntity(val id: String, val userId: String, val text: String, val createdAt: Long, val deleted: Boolean)

class EntriesDao(url: String) {
    private val connection = DriverManager.getConnection(url)
    /**
     * This is the write counter. StateFlow emits only values that differ from the last one, and
     * each write adds one, so every write re-runs the listing queries. The starting value of 0
     * gives collectors their first result.
     */
    private val changes = MutableStateFlow(0)

    init {
        // The columns are untyped. Their order must match the positional INSERT and the column
        // indexes read in query: 1 text, 2 createdAt, 3 deleted, 4 id, 5 userId.
        connection.createStatement().execute("CREATE TABLE IF NOT EXISTS entries (text, createdAt, deleted, id PRIMARY KEY, userId)")
    }

    fun getEntries(userId: String) =
        changes.map { query("SELECT * FROM entries WHERE userId = ? AND deleted = 0 ORDER BY createdAt DESC", userId) }

    /**
     * This has no deleted filter, so soft-deleted rows can still be fetched by id.
     */
    suspend fun getEntryById(id: String, userId: String) =
        query("SELECT * FROM entries WHERE id = ? AND userId = ?", id, userId).firstOrNull()

    suspend fun insertEntry(entry: EntryEntity) = write("INSERT INTO entries VALUES (?, ?, ?, ?, ?)", entry)

    suspend fun updateEntry(entry: EntryEntity) =
        write("UPDATE entries SET text = ?, createdAt = ?, deleted = ? WHERE id = ? AND userId = ?", entry)

    private suspend fun write(sql: String, entry: EntryEntity) {
        // Parameters are bound in the order text, createdAt, deleted, id, userId. That order fits
        // both the INSERT's column order and the UPDATE's placeholders.
        with(entry) { query(sql, text, createdAt, deleted, id, userId) }
        changes.update { it + 1 }
    }

    private suspend fun query(sql: String, vararg values: Any) = withContext(Dispatchers.IO) {
        synchronized(connection) {
            connection.prepareStatement(sql).use { statement ->
                values.forEachIndexed { index, value -> statement.setObject(index + 1, value) }
                // execute returns false for INSERT and UPDATE, so those statements yield an empty
                // list instead of reading rows.
                val rows = if (statement.execute()) statement.resultSet else return@use emptyList()
                buildList {
                    while (rows.next()) rows.run { add(EntryEntity(getString(4), getString(5), getString(1), getLong(2), getBoolean(3))) }
                }
            }
        }
    }
}
