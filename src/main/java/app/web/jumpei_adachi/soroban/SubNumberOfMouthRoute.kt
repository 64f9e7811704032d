/*
 * Renders SubNumberOfMouthSettingsScreen as a navigation destination, handing it the settings
 * controller supplied when the route was built.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class SubNumberOfMouthRoute(private val settingsController: SettingsController) {

    /**
     * Parameters take the shape of a destination body: an animation scope and its back-stack
     * entry.
     */
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SubNumberOfMouthSettingsScreen(
            settingsController
        )
    }
}
