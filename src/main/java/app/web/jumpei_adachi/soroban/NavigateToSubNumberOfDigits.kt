/*
 * Navigates to the "sub/numberOfDigits" route, pushing it onto the controller's back stack.
 */
package app.web.jumpei_adachi.soroban

import androidx.navigation.NavHostController

internal class NavigateToSubNumberOfDigits(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() = navController.navigate("sub/numberOfDigits")
}
