/*
 * Measures elapsed time with a monotonic clock and keeps the start and end marks in Compose state.
 * A null end mark means the stopwatch is running, so elapsed reads the live clock; otherwise it
 * returns the frozen difference between the two marks.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.time.Duration
import kotlin.time.TimeSource

// ストップウォッチのための独自クラスを定義
class SorobanStopwatch {
    private val timeSource = TimeSource.Monotonic
    private val startTime = mutableStateOf(timeSource.markNow())
    /**
     * Starting equal to startTime makes a fresh stopwatch read zero until start is called.
     */
    private val endTime: MutableState<TimeSource.Monotonic.ValueTimeMark?> = mutableStateOf(startTime.value)

    // 経過時間を算出 (Durationクラスを返す)
    val elapsed: Duration get() = if(endTime.value == null)
        startTime.value.elapsedNow() else endTime.value!! - startTime.value

    // スタートボタン
    fun start() {
        startTime.value = timeSource.markNow()
        endTime.value = null
    }

    // ストップボタン
    fun stop() {
        endTime.value = timeSource.markNow()
    }

    // リセットボタン
    fun reset() {
        startTime.value = timeSource.markNow()
        endTime.value = startTime.value
    }
}
