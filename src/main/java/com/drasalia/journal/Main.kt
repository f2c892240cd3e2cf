/*
 * Starts Koin with the entries modules and two singletons, the sign-in service and the
 * SQLite-backed DAO. It then opens a window that shows the entries navigation. Closing the window
 * and signing out both end the application.
 */
package com.drasalia.journal

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.*
import com.drasalia.journal.auth.SignInService
import com.drasalia.journal.data.database.dao.entries.EntriesDao
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.di.*
import com.drasalia.journal.features.entries.impl.presentation.entries.journalDir
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Koin's global context can be started only once until stopKoin is called, which is why the tests
 * stop it after each run before calling this again.
 */
fun startJournal(databaseUrl: String) = startKoin {
    modules(entriesModule, nonJsEntriesModule, module { single { SignInService() }; single { EntriesDao(databaseUrl) } })
}.koin

fun main() {
    // The folder is created first because SQLite cannot create a database file inside a missing
    // folder. apply returns the File, and its path goes into the URL.
    val koin = startJournal("jdbc:sqlite:${journalDir.apply { mkdirs() }}/journal.db")
    application {
        Window(::exitApplication, title = "Дневник") {
            MaterialTheme { koin.get<EntriesFeatureApi>().EntriesNavigation(::exitApplication) }
        }
    }
}
