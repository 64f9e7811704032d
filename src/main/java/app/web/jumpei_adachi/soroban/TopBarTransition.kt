/*
 * Describes how the top bar animates when the view model's State changes: the new bar slides up
 * from below while fading in, as the old bar slides up and out while fading out.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

/**
 * トップバーの遷移アニメーション
 */
internal object TopBarTransition :
    ((AnimatedContentTransitionScope<SorobanViewModel.State>) -> ContentTransform) {

    override fun invoke(
        scope: AnimatedContentTransitionScope<SorobanViewModel.State>
    ): ContentTransform {
        // The slide lambdas receive the content's full height, so full starts the new bar one
        // height below and -full moves the old bar one height above; clip = false lets content
        // draw outside its bounds while the size changes.
        return with(scope) {
            (
                slideInVertically { full -> full } + fadeIn(initialAlpha = 0f)
            ) togetherWith (
                slideOutVertically { full -> -full } + fadeOut(targetAlpha = 0f)
            ) using SizeTransform(clip = false)
        }
    }
}
