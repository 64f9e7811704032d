/*
 * Fills the whole DrawScope area with a single opaque solid color.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val drawLowerRod: DrawScope.() -> Unit = {
    drawRect(Color(0.571f, 0.275f, 0.075f))
}
