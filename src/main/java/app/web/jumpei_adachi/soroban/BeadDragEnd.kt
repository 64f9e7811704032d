package app.web.jumpei_adachi.soroban

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max
import kotlin.math.min

// Commits the clamped offset, resets the drag state and notifies the caller.
internal fun beadDragEnd(
    setOffset: (Float) -> Unit,
    onEnded: () -> Unit,
    isDragging: MutableState<Boolean>,
    tempOffset: MutableFloatState,
): suspend CoroutineScope.(Float) -> Unit = { _ ->
    isDragging.value = false
    setOffset(max(0f, min(1f, tempOffset.floatValue)))
    tempOffset.floatValue = 0f
    onEnded()
}
