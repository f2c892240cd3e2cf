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

fun appModule(databaseUrl: String) = module {
    single { SignInService() }
    single { EntriesDao(databaseUrl) }
}

fun main() {
    journalDir.mkdirs()
    val koin = startKoin { modules(entriesModule, nonJsEntriesModule, appModule("jdbc:sqlite:$journalDir/journal.db")) }.koin
    application {
        Window(::exitApplication, title = "Дневник") {
            MaterialTheme { koin.get<EntriesFeatureApi>().EntriesNavigation(::exitApplication) }
        }
    }
}
