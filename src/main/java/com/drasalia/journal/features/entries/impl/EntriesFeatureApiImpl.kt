/*
 * Implements EntriesFeatureApi by delegation: the entry list comes straight from EntryRepository,
 * and the navigation UI comes from the EntriesNavigation composable in the navigation package.
 */
package com.drasalia.journal.features.entries.impl

import androidx.compose.runtime.Composable
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.api.models.Entry
import com.drasalia.journal.features.entries.impl.data.repository.EntryRepository
import kotlinx.coroutines.flow.Flow

class EntriesFeatureApiImpl(
    private val repository: EntryRepository
) : EntriesFeatureApi {

    override fun getEntries(): Flow<List<Entry>> {
        return repository.getEntries()
    }

    @Composable
    override fun EntriesNavigation(onSignOut: () -> Unit) {
        // The call is fully qualified because this member has the same name, and an unqualified
        // call would resolve to this method and recurse.
        com.drasalia.journal.features.entries.impl.navigation.EntriesNavigation(
            onSignOut = onSignOut
        )
    }
}
