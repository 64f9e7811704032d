package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import kotlin.math.max
import kotlin.math.min

// Accumulates the drag delta as a fraction of the height and reports it clamped to 0..1.
internal fun beadDragUpdate(
    density: Density,
    setOffset: (Float) -> Unit,
    scope: BoxWithConstraintsScope,
    tempOffset: MutableFloatState,
): (Float) -> Unit = { delta ->
    tempOffset.floatValue = tempOffset.floatValue + delta / with(density) { scope.maxHeight.toPx() }
    setOffset(max(0f, min(1f, tempOffset.floatValue)))
}
