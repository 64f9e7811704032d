/*
 * Shows the shared stopwatch's elapsed seconds beside a timer icon. The stopwatch lives in the
 * SorobanViewModel returned by viewModel(). A polling coroutine copies its elapsed value into
 * local state every 100 ms, and that state change is what triggers recomposition.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

// ストップウォッチを表示するためのComposable
@Composable
fun StopwatchView() {
    val model = viewModel<SorobanViewModel>()
    var currentTime by remember { mutableStateOf(0.toDuration(DurationUnit.SECONDS)) }

    // Keyed on Unit, the loop starts once on first composition and is cancelled when the view
    // leaves the composition.
    LaunchedEffect(Unit) {
        while(true) {
            currentTime = model.stopwatch.elapsed
            delay(100)
        }
    }

    // Truncates to whole milliseconds and then converts to seconds; for example, 1234 ms gives
    // 1.234, which the format shows as 1.2.
    val second = currentTime.inWholeMilliseconds / 1000.0

    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Outlined.Timer, contentDescription = null)
        Text(
            text = "%.1f".format(second),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
        )
    }
}
