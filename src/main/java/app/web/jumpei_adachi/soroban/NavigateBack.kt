/*
 * Pops the back stack; the empty let turns popBackStack's Boolean result into Unit.
 */
package app.web.jumpei_adachi.soroban

import androidx.navigation.NavHostController

internal class NavigateBack(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() = navController.popBackStack().let {  }
}
