/*
 * Turns the view model's answer check into a plain callback that returns at once, running the
 * check in a new coroutine on the given animation scope.
 */
package app.web.jumpei_adachi.soroban

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 答えのチェックをコルーチンで開始する関数
 */
internal class CheckAnswerLauncher(
    private val animationScope: CoroutineScope,
    private val viewModel: SorobanViewModel
) : () -> Unit {

    override fun invoke() {
        animationScope.launch { viewModel.checkAnswer() }
    }
}
