/*
 * Base class for the UI tests. Each subclass launches MainActivity through a Compose rule on a
 * 411×891 dp xxhdpi screen and restores the shared settings after every test. It also gets helpers
 * that find the SorobanViewModel, advance the main looper's clock, click buttons picked by their
 * position, and read or set the number on the rods. The bead helpers recompute the soroban's
 * geometry from the current layout and read the model's current bead offsets. That way a drag
 * always starts where the bead is drawn now, even after earlier moves.
 */
package app.web.jumpei_adachi.soroban

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelStore
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Runs the real SorobanApplication and MainActivity under Robolectric and drives the screen as a
 * user does: clicks on buttons and drags on beads at the places where the soroban draws them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    /**
     * The rule starts a fresh MainActivity before each test; rule.activity and rule.density used
     * below come from it.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The settings are app-wide objects in one store: each test leaves both at their defaults. */
    @After
    fun clearSettings() {
        // Empties the Preferences store so the next test's app start finds nothing saved.
        // runBlocking waits until the edit is written.
        runBlocking { rule.activity.dataStore.edit { it.clear() } }
        // The settings objects keep their values in memory across tests, so clearing the store
        // alone would leave this test's choices in place.
        resetSettings()
    }

    /**
     * SettingsPersistenceTest also calls this to stand for a new process whose in-memory settings
     * start from these values. Tests such as MainScreenTest rely on 4 rods.
     */
    fun resetSettings() {
        AppSettings.selectedQuestionerType.value = QuestionerType.ADD
        AppSettings.numberOfRods.value = 4
        AddSettings.numberOfMouths.value = 5
        AddSettings.numberOfDigits.value = 1
        SubSettings.numberOfMouths.value = 5
        SubSettings.numberOfDigits.value = 1
        MulSettings.numberOfQuestions.value = 5
        MulSettings.numberOfMultiplierDigits.value = 1
        MulSettings.numberOfMultiplicandDigits.value = 1
        DivSettings.numberOfQuestions.value = 5
        DivSettings.numberOfDivisorDigits.value = 1
        DivSettings.numberOfQuotientDigits.value = 1
    }

    /** The main screen's SorobanViewModel, as the navigation back stack holds it. */
    fun model(): SorobanViewModel {
        // Reaches the view model through the navigation library's own holder, since it lives in a
        // store tied to a back stack entry rather than in the activity's store.
        val activityStore = rule.activity.viewModelStore
        // The holder is matched by simple class name, and single() throws unless exactly one such
        // view model is in the activity's store.
        val navModel = activityStore.keys().map { activityStore[it]!! }
            .single { it.javaClass.simpleName == "NavControllerViewModel" }
        // Reflection on the private viewModelStores field. If the library renamed that field,
        // getDeclaredField would throw NoSuchFieldException.
        val stores = navModel.javaClass.getDeclaredField("viewModelStores")
            .apply { isAccessible = true }.get(navModel) as Map<*, *>
        // Looks through every back stack entry's store; single() fails if none holds a
        // SorobanViewModel or if more than one does.
        return stores.values.map { it as ViewModelStore }
            .flatMap { store -> store.keys().map { store[it] } }
            .filterIsInstance<SorobanViewModel>().single()
    }

    /**
     * Moves simulated time forward by millis and then lets Compose settle. Delays and animations
     * on the main looper move only through calls like this one.
     */
    fun advance(millis: Long) {
        // Advances the looper's clock by the given span and runs the tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Waits until Compose has recomposed and laid out after those tasks, so semantics read
        // next are current.
        rule.waitForIdle()
    }

    /** Clickable nodes, top to bottom, then left to right. */
    fun buttons(): List<SemanticsNode> = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

    /**
     * A fetched SemanticsNode cannot be clicked itself, so the click goes through a matcher for
     * the same semantics id. That id only matches while the node is still in the tree.
     */
    fun click(node: SemanticsNode) = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /**
     * The top row is every clickable node whose top equals the topmost one's; with no clickable
     * node at all, first() throws.
     */
    fun topBarButtons() = buttons().let { all -> all.filter { it.boundsInRoot.top == all.first().boundsInRoot.top } }

    /**
     * Only clickable nodes in the lower half of the root count as the play button, which keeps the
     * top bar and the beads out.
     */
    fun playButton() = buttons().filter { it.boundsInRoot.top > rootHeight() / 2 }

    /**
     * single() throws unless exactly one button sits in the lower half, so this also checks that
     * the screen has one.
     */
    fun clickPlay() = click(playButton().single())

    /** Back arrow and undo while playing; undo and settings when free. */
    fun clickTopBar(index: Int) = click(topBarButtons()[index])

    /**
     * Height of the root in pixels, about 2673 on this 891 dp xxhdpi screen.
     */
    private fun rootHeight() = rule.onRoot().fetchSemanticsNode().size.height

    /** The soroban's unit (half a rod's width) and its top left corner, as SorobanFrame lays it out. */
    private fun frame(): Triple<Float, Float, Float> {
        // Repeats the soroban's fitting step: fill the width, and shrink to the available height
        // if the height would overflow.
        val root = rule.onRoot().fetchSemanticsNode().size
        // The drawing area starts at the bottom of the top bar buttons.
        val areaTop = topBarButtons().first().boundsInRoot.bottom
        // The area ends 64 dp above the bottom of the root; 64 dp is 192 px at xxhdpi density 3.
        val areaHeight = root.height - with(rule.density) { 64f * density } - areaTop
        // sorobanWidth and sorobanHeight are in units, so ratio is width over height.
        val ratio = sorobanWidth() / sorobanHeight()
        // As an example, a 1233 px root with a ratio of 0.5 would need 2466 px of height.
        var width = root.width.toFloat()
        var height = width / ratio
        // If the area is only 2000 px high, the height becomes 2000 and the width 1000, leaving
        // (1233 − 1000) / 2 = 116.5 px on each side.
        if (height > areaHeight) {
            height = areaHeight
            width = height * ratio
        }
        // Returns the unit in pixels plus the left and top of the soroban, each centred in the
        // leftover space.
        return Triple(width / sorobanWidth(), (root.width - width) / 2, areaTop + (areaHeight - height) / 2)
    }

    /**
     * Gives the screen point of a bead's centre. Index 0 is the upper bead and 1 to 4 are the
     * lower beads from the beam down.
     */
    fun beadCenter(rod: Int, bead: Int): Offset {
        // Recomputed on every call, so a layout change such as a new rod count is always taken
        // into account.
        val (unit, left, top) = frame()
        // The animated offset, in bead heights, where one bead height is one unit. A lower bead
        // rests at 1 and the upper bead at 0.
        val offset = model().beads[rod][bead].value
        // Upper bead: 0.75 units, or 1.75 once moved down. Lower bead n: 2 + n plus its offset, so
        // bead 1 is at 4.0 at rest and at 3.0 when pushed up.
        val y = if (bead == 0) 0.75f + offset else 2.5f + bead - 0.5f + offset
        // Rod centres fall at odd units, since a rod is two units wide: rod 0 is at 1 unit and rod
        // 3 at 7 units.
        return Offset(left + (2 * rod + 1) * unit, top + y * unit)
    }

    /** Drags a bead by the given number of bead heights, in small steps as a finger moves. */
    fun dragBead(rod: Int, bead: Int, beads: Float) {
        // The start is taken before the drag, from the offset the model holds now.
        val start = beadCenter(rod, bead)
        // A positive count of beads drags down and a negative one drags up. For example, −1.5
        // beads with a 100 px unit gives ten moves of −15 px, 150 px in total.
        val step = beads * frame().first / 10
        rule.onRoot().performTouchInput {
            down(start)
            repeat(10) { moveBy(Offset(0f, step)) }
            up()
        }
        // Lets the bead settle and the model update before any later reading.
        rule.waitForIdle()
    }

    /**
     * Reads the digit on one rod from the model's offsets, not from the screen.
     */
    fun digit(rod: Int): Int {
        val beads = model().beads[rod]
        // The upper bead adds 5 once it is past halfway down, and each lower bead pushed more than
        // halfway up adds 1. For example, offsets [1, 0, 1, 1, 1] give 5 + 1 = 6.
        return (if (beads[0].value > 0.5f) 5 else 0) + (1 until 5).count { beads[it].value < 0.5f }
    }

    /** The number that the beads show, read left to right. */
    fun rodsNumber() = (0 until AppSettings.numberOfRods.value).fold(0L) { value, rod -> value * 10 + digit(rod) }

    /** Sets a number on the rods by dragging the beads that must move, as a user does. */
    fun setRods(number: Long) {
        // Digits beyond the rod count are dropped, because the loop stops at rod 0 whatever rest
        // holds.
        var rest = number
        // Works from the rightmost rod, the units, toward the left, taking one decimal digit per
        // rod.
        for (rod in AppSettings.numberOfRods.value - 1 downTo 0) {
            val digit = (rest % 10).toInt()
            rest /= 10
            // The upper bead is dragged only if it is on the wrong side for this digit: down 1.5
            // to add five, up 1.5 to take it away.
            if ((digit >= 5) != (digit(rod) >= 5)) dragBead(rod, 0, if (digit >= 5) 1.5f else -1.5f)
            // For example, digit 7 gives lower 2, and digit 4 gives lower 4.
            val lower = digit % 5
            // digit(rod) is read again here, after any upper bead move, which leaves the lower
            // beads as they were.
            if (lower != digit(rod) % 5) {
                // Dragging bead lower+1 down pushes it and every bead below it away from the beam.
                // When lower is 4 there is no such bead, so this step is skipped.
                if (lower < 4) dragBead(rod, lower + 1, 1.5f)
                // Dragging bead number lower up pushes it and every bead above it to the beam. For
                // example, lower 2 means bead 2 goes up with bead 1, while beads 3 and 4 stay
                // down.
                if (lower > 0) dragBead(rod, lower, -1.5f)
            }
        }
    }
}
