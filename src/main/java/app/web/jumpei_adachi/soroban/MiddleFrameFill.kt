/*
 * Paints one opaque color across the entire DrawScope, with no outline.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val drawMiddleFrame: DrawScope.() -> Unit = {
    drawRect(Color(0.192f, 0.165f, 0.148f))
}
