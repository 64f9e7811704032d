/*
 * Stops the soroban through the view model, cancels the given coroutine scope, then bumps a play
 * counter state.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class StopSorobanAndCount(
    private val viewModel: SorobanViewModel,
    private val scope: CoroutineScope,
    private val playCount: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.stop()
        // A cancelled scope cancels its running jobs and cannot start new work, so the next play
        // needs a fresh scope.
        scope.cancel()
        // Writing the MutableState, for example 0 to 1, notifies its Compose readers.
        playCount.value += 1
    }
}
