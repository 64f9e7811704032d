/*
 * Builds animated-visibility content holding a floating action button with a play icon, whose
 * click starts playback and an animated soroban reset.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Play is launched in scope and the animated reset in animationScope, so they run as independent
 * jobs and each can be cancelled through its own scope without stopping the other.
 */
internal fun SorobanFabAnimatedContent(
    scope: CoroutineScope,
    animationScope: CoroutineScope,
    viewModel: SorobanViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    FloatingActionButton(
        onClick = {
            scope.launch { viewModel.play() }
            animationScope.launch { viewModel.resetSorobanWithAnimation() }
        },
        content = { Icon(Icons.Filled.PlayArrow, contentDescription = null) }
    )
}
