/*
 * Hosts two routes: the list, where the graph starts, and the editor. Adding opens the editor with
 * no id, while editing passes the entry id as a query argument. After saving, the editor pops back
 * to the list.
 */
package com.drasalia.journal.features.entries.impl.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import androidx.navigation.compose.*
import com.drasalia.journal.features.entries.impl.presentation.create.CreateEntryScreen
import com.drasalia.journal.features.entries.impl.presentation.entries.EntriesScreen

@Composable
fun EntriesNavigation(onSignOut: () -> Unit) {
    val navController = rememberNavController()
    NavHost(navController, "entries") {
        composable("entries") {
            EntriesScreen({ navController.navigate("create") }, { navController.navigate("create?id=$it") }, onSignOut)
        }
        // The id argument is nullable. Plain "create" leaves it null for a new entry, while
        // "create?id=42" gives "42". The editor's view model reads it by this name.
        composable("create?id={id}", listOf(navArgument("id") { nullable = true })) {
            CreateEntryScreen(navController::popBackStack)
        }
    }
}
