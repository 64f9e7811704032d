/*
 * Checks the main screen at start and its top bar actions. The start has two top bar buttons, one
 * play button and four rods showing 0. The back arrow ends a running practice and stops the
 * stopwatch, and undo clears beads that were set.
 */
package app.web.jumpei_adachi.soroban

import app.web.jumpei_adachi.soroban.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainScreenTest : AppTest() {
    @Test
    fun startShowsTopBarSorobanAndPlayButton() {
        assertEquals(2, topBarButtons().size)
        assertEquals(1, playButton().size)
        assertEquals(4, AppSettings.numberOfRods.value)
        assertEquals(0L, rodsNumber())
        // Rod 3 is the rightmost of four, so pushing its first lower bead to the beam gives 1.
        dragBead(3, 1, -1.5f)
        assertEquals(1L, rodsNumber())
    }

    @Test
    fun backArrowStopsThePractice() {
        clickPlay()
        rule.waitForIdle()
        assertTrue(model().state.value is SorobanViewModel.State.CountDown)
        clickTopBar(0)
        advance(5000)
        assertEquals(SorobanViewModel.State.Free, model().state.value)
        assertEquals(1, playButton().size)
        // The stopwatch reading is taken after stopping, and it must stay the same over two more
        // seconds.
        val elapsed = model().stopwatch.elapsed
        advance(2000)
        assertEquals(elapsed, model().stopwatch.elapsed)
    }

    @Test
    fun undoReturnsTheBeadsToZero() {
        setRods(1703)
        assertEquals(1703L, rodsNumber())
        clickTopBar(0)
        rule.waitForIdle()
        assertEquals(0L, rodsNumber())
        // Setting 1703 moved rod 1's upper bead down for the 7, so undo must bring its offset back
        // to 0.
        assertEquals(0f, model().beads[1][0].value)
    }
}
