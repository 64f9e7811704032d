package app.web.jumpei_adachi.soroban

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

// Hexagonal outline of a bead.
internal val beadShapePath: Path.(Size, LayoutDirection) -> Unit = { size, _ ->
    val width = size.width
    val height = size.height
    val left = 0.4f * width
    moveTo(left, 0f)
    val right = 0.6f * width
    lineTo(right, 0f)
    val middle = 0.5f * height
    lineTo(width, middle)
    lineTo(right, height)
    lineTo(left, height)
    lineTo(0f, middle)
    close()
}
