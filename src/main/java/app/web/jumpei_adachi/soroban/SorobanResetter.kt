/*
 * Wraps the view model's animated reset as a suspending call, so it must run inside a coroutine.
 */
package app.web.jumpei_adachi.soroban

/**
 * そろばんをアニメーション付きでリセットする関数
 */
internal class SorobanResetter(private val viewModel: SorobanViewModel) {

    suspend operator fun invoke() {
        viewModel.resetSorobanWithAnimation()
    }
}
