package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

// Vertical position of a bead; offset is a fraction of the available height.
internal fun beadIntOffset(
    scope: BoxWithConstraintsScope,
    offset: () -> Float,
): Density.() -> IntOffset = {
    IntOffset(0, (scope.maxHeight * offset()).roundToPx())
}
