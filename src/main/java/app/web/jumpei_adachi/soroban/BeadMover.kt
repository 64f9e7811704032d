/*
 * Exposes the view model's bead move as a plain (mouth, rod, endValue) function, so callers need
 * no view model.
 */
package app.web.jumpei_adachi.soroban

/**
 * Beadを移動させるクラス
 */
internal class BeadMover(
    private val viewModel: SorobanViewModel
) : (Int, Int, Float) -> Unit {
    
    override fun invoke(mouth: Int, rod: Int, endValue: Float) {
        viewModel.moveBead(mouth, rod, endValue)
    }
}
