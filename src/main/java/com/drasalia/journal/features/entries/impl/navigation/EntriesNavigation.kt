package com.drasalia.journal.features.entries.impl.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.*
import androidx.navigation.navArgument
import com.drasalia.journal.features.entries.impl.presentation.create.CreateEntryScreen
import com.drasalia.journal.features.entries.impl.presentation.entries.EntriesScreen

@Composable
fun EntriesNavigation(onSignOut: () -> Unit) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = "entries") {
        composable("entries") {
            EntriesScreen(
                onAdd = { navController.navigate("create") },
                onEdit = { navController.navigate("create?id=$it") },
                onSignOut = onSignOut,
            )
        }
        composable("create?id={id}", listOf(navArgument("id") { nullable = true })) {
            CreateEntryScreen(navController::popBackStack)
        }
    }
}
