/*
 * Renders MainScreen and gives it a NavigateToSettings callback over the navigation controller, so
 * the screen can open settings while receiving only a plain function.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class MainRoute(private val navController: NavHostController) {

    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A fresh NavigateToSettings wrapper is built on each composition of this body.
        MainScreen(
            NavigateToSettings(navController)
        )
    }
}
