/*
 * Renders AddNumberOfDigitsSettingsScreen as a navigation destination, handing it the settings
 * controller supplied when the route was built.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class AddNumberOfDigitsRoute(private val settingsController: SettingsController) {

    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AddNumberOfDigitsSettingsScreen(
            settingsController
        )
    }
}
