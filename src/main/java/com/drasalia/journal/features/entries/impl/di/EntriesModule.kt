/*
 * Koin definitions for the entries feature: singletons for the API implementation and repository,
 * and view models whose constructor arguments Koin resolves from loaded modules.
 */
package com.drasalia.journal.features.entries.impl.di

import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.EntriesFeatureApiImpl
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import com.drasalia.journal.features.entries.impl.presentation.create.CreateEntryViewModel
import com.drasalia.journal.features.entries.impl.presentation.entries.EntriesViewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val entriesModule = module {
    // bind exposes this same instance under the EntriesFeatureApi type, so callers can request the
    // interface.
    singleOf(::EntriesFeatureApiImpl) { bind<EntriesFeatureApi>() }
    singleOf(::EntryRepository)
    
    viewModelOf(::EntriesViewModel)
    viewModelOf(::CreateEntryViewModel)
}
