/*
 * A function object that navigates the held controller to the "settings" route each time it is
 * called.
 */
package app.web.jumpei_adachi.soroban

import androidx.navigation.NavHostController

class NavigateToSettings(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("settings")
    }

}
