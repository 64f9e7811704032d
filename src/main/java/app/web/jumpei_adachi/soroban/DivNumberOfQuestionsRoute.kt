/*
 * Renders DivNumberOfQuestionsSettingsScreen as a navigation destination, passing on the settings
 * controller that the route received at construction.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class DivNumberOfQuestionsRoute(private val settingsController: SettingsController) {

    /**
     * Parameters take the shape of a destination body: an animation scope and its back-stack
     * entry.
     */
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        DivNumberOfQuestionsSettingsScreen(
            settingsController
        )
    }
}
