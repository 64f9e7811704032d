package app.web.jumpei_adachi.soroban

import org.junit.Assert.assertEquals
import org.junit.Test

class SorobanFrameTest : AppTest() {
    private fun offsets(rod: Int) = model().beads[rod].map { it.value }

    @Test
    fun lowerBeadsPushTheirSideAndTheUpperBeadMovesAlone() {
        dragBead(2, 3, -1.5f)
        assertEquals(listOf(0f, 0f, 0f, 0f, 1f), offsets(2))
        dragBead(2, 2, 1.5f)
        assertEquals(listOf(0f, 0f, 1f, 1f, 1f), offsets(2))
        dragBead(2, 0, 1.5f)
        assertEquals(listOf(1f, 0f, 1f, 1f, 1f), offsets(2))
        assertEquals(listOf(0f, 1f, 1f, 1f, 1f), offsets(1))
        assertEquals(60L, rodsNumber())
    }

    @Test
    fun aDragFarPastTheRodsEndKeepsTheBeadOnTheRod() {
        dragBead(0, 4, -8f)
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f), offsets(0))
        dragBead(0, 1, 8f)
        assertEquals(listOf(0f, 1f, 1f, 1f, 1f), offsets(0))
        dragBead(0, 0, -8f)
        assertEquals(0f, offsets(0)[0])
    }
}
