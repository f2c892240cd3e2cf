/*
 * The entries feature's entry point: a flow of stored entries and the composable that hosts its
 * screens.
 */
package com.drasalia.journal.features.entries.api

import androidx.compose.runtime.Composable
import com.drasalia.journal.features.entries.api.models.Entry
import kotlinx.coroutines.flow.Flow

interface EntriesFeatureApi {
    fun getEntries(): Flow<List<Entry>>

    @Composable
    fun EntriesNavigation(onSignOut: () -> Unit)
}
