/*
 * Tests how beads move when dragged on the drawn soroban. A lower bead pushes its neighbours on
 * the side it moves toward, while the upper bead moves alone. A drag far past a rod's end leaves
 * the beads at their limits. A drag during the animated reset must neither hang the main thread
 * nor stop the reset.
 */
package app.web.jumpei_adachi.soroban

import android.os.SystemClock
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

class SorobanFrameTest : AppTest() {
    /**
     * Index 0 is the upper bead and 1 to 4 the lower beads. At rest a rod is [0, 1, 1, 1, 1].
     */
    private fun offsets(rod: Int) = model().beads[rod].map { it.value }

    @Test
    fun lowerBeadsPushTheirSideAndTheUpperBeadMovesAlone() {
        // Bead 3 moved up takes beads 1 and 2 with it, while bead 4 stays down, so the digit is 3.
        dragBead(2, 3, -1.5f)
        assertEquals(listOf(0f, 0f, 0f, 0f, 1f), offsets(2))
        // Bead 2 moved down pushes bead 3 back down, leaving only bead 1 up.
        dragBead(2, 2, 1.5f)
        assertEquals(listOf(0f, 0f, 1f, 1f, 1f), offsets(2))
        // The upper bead moves alone, adding 5 and giving 6 on rod 2. With four rods that reads as
        // 0060.
        dragBead(2, 0, 1.5f)
        assertEquals(listOf(1f, 0f, 1f, 1f, 1f), offsets(2))
        // The untouched neighbour rod must still be at rest.
        assertEquals(listOf(0f, 1f, 1f, 1f, 1f), offsets(1))
        assertEquals(60L, rodsNumber())
    }

    @Test
    fun aDragFarPastTheRodsEndKeepsTheBeadOnTheRod() {
        // Even eight bead heights up leaves every lower bead at offset 0, pushed together against
        // the beam.
        dragBead(0, 4, -8f)
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f), offsets(0))
        dragBead(0, 1, 8f)
        assertEquals(listOf(0f, 1f, 1f, 1f, 1f), offsets(0))
        dragBead(0, 0, -8f)
        assertEquals(0f, offsets(0)[0])
    }

    /**
     * On a device the reset animation runs on the main thread, frame by frame: the compose test's
     * own dispatcher does not, so the reset is started here on the main looper, as the app does.
     */
    @Test
    fun aBeadDraggedDuringTheResetAnimationMovesWithoutFreezingTheApp() {
        // Moves rod 3's upper bead down, so the reset has something to animate back.
        dragBead(3, 0, 1.5f)
        // Each frame waits 16 ms on the paused main looper, so advance() drives the animation
        // frame by frame. Frame times are uptime in nanoseconds.
        val frames = object : MonotonicFrameClock {
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
                delay(16)
                return onFrame(SystemClock.uptimeMillis() * 1_000_000L)
            }
        }
        val model = model()
        // Dispatchers.Main runs on the same main looper as the UI, as on a device.
        val reset = CoroutineScope(Dispatchers.Main + frames).launch { model.resetSorobanWithAnimation() }
        // 48 ms is three frames, so the reset is still animating when the drag starts.
        advance(48)
        assertTrue(model.beads[3][0].isRunning)
        val main = Thread.currentThread()
        // If the drag blocks the main thread for 5 s of real time, the watchdog interrupts it and
        // the test fails instead of hanging. The finally block stops the watchdog when the drag
        // returns.
        val watchdog = thread { try { Thread.sleep(5000); main.interrupt() } catch (_: InterruptedException) {} }
        try { dragBead(3, 0, 1.5f) } finally { watchdog.interrupt() }
        advance(100)
        assertTrue(reset.isCompleted)
        // The reset finished, yet the upper bead stays at 1 from the drag made during it, while
        // the lower beads are at rest.
        assertEquals(listOf(1f, 1f, 1f, 1f, 1f), offsets(3))
    }
}
