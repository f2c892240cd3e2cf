package com.drasalia.journal

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.drasalia.journal.auth.SignInService
import com.drasalia.journal.data.database.dao.entries.EntriesDao
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.di.entriesModule
import com.drasalia.journal.features.entries.impl.di.nonJsEntriesModule
import com.drasalia.journal.features.entries.impl.presentation.entries.journalDir
import org.koin.compose.koinInject
import org.koin.core.context.startKoin
import org.koin.dsl.module

fun appModule(databaseUrl: String) = module {
    single { SignInService() }
    single { EntriesDao(databaseUrl) }
}

fun main() {
    journalDir.mkdirs()
    startKoin { modules(entriesModule, nonJsEntriesModule, appModule("jdbc:sqlite:${journalDir.resolve("journal.db")}")) }
    application {
        Window(::exitApplication, title = "Дневник") {
            MaterialTheme { koinInject<EntriesFeatureApi>().EntriesNavigation(onSignOut = ::exitApplication) }
        }
    }
}
