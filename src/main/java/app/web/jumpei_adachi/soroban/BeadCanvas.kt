package app.web.jumpei_adachi.soroban

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws a bead: the whole hexagon, then a darker lower half.
internal val drawBead: DrawScope.() -> Unit = {
    val width = size.width
    val height = size.height
    val path = Path()
    val left = width * 0.4f
    path.moveTo(left, 0f)
    val right = width * 0.6f
    path.lineTo(right, 0f)
    val middle = height * 0.5f
    path.lineTo(width, middle)
    path.lineTo(right, height)
    path.lineTo(left, height)
    path.lineTo(0f, middle)
    path.close()
    drawPath(path, SolidColor(Color(0.68f, 0.381f, 0.194f)))
    val lowerPath = Path()
    lowerPath.moveTo(0f, middle)
    lowerPath.lineTo(width, middle)
    lowerPath.lineTo(right, height)
    lowerPath.lineTo(left, height)
    lowerPath.close()
    drawPath(lowerPath, SolidColor(Color(0.293f, 0.098f, 0f)))
}
