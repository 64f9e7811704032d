/*
 * Builds a navigation destination body that renders MulNumberOfMultiplicandDigitsSettingsScreen
 * with the captured settings controller; the back stack entry argument is ignored.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal fun MulNumberOfMultiplicandDigitsDestination(
    settingsController: SettingsController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MulNumberOfMultiplicandDigitsSettingsScreen(settingsController)
}
