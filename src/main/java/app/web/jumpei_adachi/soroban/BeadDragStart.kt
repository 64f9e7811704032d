package app.web.jumpei_adachi.soroban

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

// Starts a drag from the bead's current offset.
internal fun beadDragStart(
    offset: () -> Float,
    isDragging: MutableState<Boolean>,
    tempOffset: MutableFloatState,
): suspend CoroutineScope.(Offset) -> Unit = { _ ->
    isDragging.value = true
    tempOffset.floatValue = offset()
}
