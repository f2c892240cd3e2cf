/*
 * Koin definition kept apart from entriesModule, providing the entries data source.
 */
package com.drasalia.journal.features.entries.impl.di

import com.drasalia.journal.features.entries.impl.data.CommonEntriesDataSourceImpl
import com.drasalia.journal.features.entries.impl.data.datasource.common.CommonEntriesDataSource
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val nonJsEntriesModule = module {
    // Requests for CommonEntriesDataSource receive this one shared implementation.
    singleOf(::CommonEntriesDataSourceImpl) { bind<CommonEntriesDataSource>() }
}
