/*
 * Reads a bead's current value from the view model's beads grid, indexed first by mouth, then by
 * rod.
 */
package app.web.jumpei_adachi.soroban

/**
 * Beadの値（位置）を取得するクラス
 */
internal class BeadValueGetter(
    private val viewModel: SorobanViewModel
) : (Int, Int) -> Float {
    
    override fun invoke(mouth: Int, rod: Int): Float {
        return viewModel.beads[mouth][rod].value
    }
}
