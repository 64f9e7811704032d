/*
 * Holds ready-made Compose lambdas that other code passes in as content: the root view inside the
 * app theme, four decorative icons, the content for each game state, and the stopwatch view.
 * stateContent needs an AnimatedContentScope and stopwatchContent needs an
 * AnimatedVisibilityScope, so each must be given to the matching animated container. stateContent
 * shows the count-down number or the question text in the abacus2 font. When finishing it shows a
 * fixed, smaller text in the default font. In any other state, such as Free or Finished, it shows
 * a blank 1 dp strip.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.web.jumpei_adachi.soroban.ui.theme.SorobanTheme

/**
 * The members are internal, so only code in this module can reach them, and the object holds no
 * state beyond these lambdas.
 */
object MainActivityComposables {

    /**
     * Each value is built once and reused, so callers pass the same lambda instance on every
     * recomposition.
     */
    internal val rootView: @Composable () -> Unit = {
        RootView()
    }

    /**
     * Wraps the root view in the app theme; rootView must stay defined above this line, because
     * object properties initialise in order.
     */
    internal val appContent: @Composable () -> Unit = {
        SorobanTheme(content = rootView)
    }

    /**
     * None of the icon lambdas refers to another val, so unlike rootView and appContent they can
     * be reordered freely.
     */
    internal val playIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.PlayArrow, contentDescription = null)
    }

    /**
     * A null contentDescription makes these icons decorative, so accessibility services do not
     * announce them; the enclosing control must carry the label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * Uses the outlined Undo vector; Icon takes any ImageVector, so another glyph needs only its
     * import.
     */
    internal val resetIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Undo, contentDescription = null)
    }

    /**
     * Outlined like resetIcon, while the play and back icons use the filled set.
     */
    internal val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Tune, contentDescription = null)
    }

    // Content shown for each game state
    internal val stateContent: @Composable AnimatedContentScope.(SorobanViewModel.State) -> Unit = { targetState ->
        when (targetState) {
            is SorobanViewModel.State.CountDown -> {
                // CountDown and Playing share padding, size, font and alignment, so the text stays
                // in place when the state changes.
                Text(
                    targetState.number.toString(),
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    fontSize = 36.sp,
                    fontFamily = FontFamily(Font(R.font.abacus2, FontWeight.W400, FontStyle.Normal)),
                    textAlign = TextAlign.Center
                )
            }
            is SorobanViewModel.State.Playing -> {
                // Shows the question text exactly as the model holds it. PracticeTest finds this
                // text on screen and splits it on single spaces to work out the answer, so any
                // change to its layout must be matched there.
                Text(
                    targetState.question.text,
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    fontSize = 36.sp,
                    fontFamily = FontFamily(Font(R.font.abacus2, FontWeight.W400, FontStyle.Normal)),
                    textAlign = TextAlign.Center
                )
            }
            is SorobanViewModel.State.Finishing -> {
                // Finishing uses a smaller size and the default font family.
                Text(
                    "\u7d42\u4e86",
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
            }
            else -> {
                // Every other state shows a blank full-width strip 1 dp high.
                Box(modifier = Modifier.fillMaxWidth().height(1.dp)) {}
            }
        }
    }

    /**
     * Content of an AnimatedVisibility block.
     */
    internal val stopwatchContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        StopwatchView()
    }
}
