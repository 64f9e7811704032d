/*
 * Plays whole practices of each question type through the UI. Each practice starts with the play
 * button and waits out a 3-2-1 count down. It then reads every question from the model, works out
 * the answer, and sets it on the rods by dragging beads. It checks the sound for each answer and
 * the finish state, and that the stopwatch then stands still. A final test puts a question into
 * the model directly to check which rod readings it accepts.
 */
package app.web.jumpei_adachi.soroban

import android.media.SoundPool
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PracticeTest : AppTest() {
    /**
     * Reads the private soundPool field by reflection and wraps it in Robolectric's shadow, which
     * records the resources played.
     */
    private fun sounds() = shadowOf(
        SorobanViewModel::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(model()) as SoundPool
    )

    private fun stopwatchText(): String {
        // Sleeps 300 ms of real time and then waits for Compose before reading the text.
        Thread.sleep(300)
        rule.waitForIdle()
        // The stopwatch is taken to be the one node whose text looks like digits, a dot and one
        // digit, such as 12.3. fetchSemanticsNode fails if no node or several nodes match.
        val stopwatch = SemanticsMatcher("stopwatch") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { Regex("\\d+\\.\\d").matches(it.text) } == true
        }
        return rule.onNode(stopwatch).fetchSemanticsNode().config[SemanticsProperties.Text].single().text
    }

    /** Plays a practice from the play button to the finish, answering on the rods. */
    private fun practice(type: QuestionerType, questions: Int, resets: Boolean) {
        AppSettings.selectedQuestionerType.value = type
        clickPlay()
        // Each count-down number must be on screen before 1000 ms of simulated time moves to the
        // next one.
        for (count in listOf("3", "2", "1")) {
            rule.onNodeWithText(count).assertExists()
            advance(1000)
        }
        var total = 0L
        repeat(questions) { index ->
            val question = (model().state.value as SorobanViewModel.State.Playing).question
            rule.onNodeWithText(question.text).assertExists()
            val terms = question.text.split(" ")
            // A single term is an amount added to the running total. For example, total 15 and
            // text −7 give 8. Otherwise the middle term picks a product or a quotient.
            val answer = when {
                terms.size == 1 -> total + terms[0].toLong()
                terms[1] == "*" -> terms[0].toLong() * terms[2].toLong()
                else -> terms[0].toLong() / terms[2].toLong()
            }
            assertTrue(answer >= 0)
            // Sets the whole answer on the rods, so for addition and subtraction the rods go from
            // the old total to the new one.
            setRods(answer)
            total = answer
            // Multiplication and division questions clear the rods after a correct answer, while
            // addition and subtraction leave it there for the next term.
            assertEquals(if (resets) 0L else answer, rodsNumber())
            // This check skips the last answer, because it moves the state to Finishing instead.
            if (index < questions - 1) {
                assertTrue(model().state.value is SorobanViewModel.State.Playing)
                assertTrue(sounds().wasResourcePlayed(R.raw.decision29))
            }
        }
        assertEquals(SorobanViewModel.State.Finishing, model().state.value)
        rule.onNodeWithText("\u7d42\u4e86").assertExists()
        assertTrue(sounds().wasResourcePlayed(R.raw.decision26))
        // Finishing lasts until 1000 ms of simulated time have passed, and then becomes Finished
        // with the play button back.
        advance(1000)
        assertEquals(SorobanViewModel.State.Finished, model().state.value)
        assertEquals(1, playButton().size)
        val time = stopwatchText()
        advance(2000)
        assertEquals(time, stopwatchText())
    }

    @Test
    fun addition() {
        // With the reset default of 5 for numberOfMouths, an addition practice has 5 questions.
        practice(QuestionerType.ADD, 5, resets = false)
    }

    @Test
    fun additionAndSubtraction() {
        SubSettings.numberOfMouths.value = 6
        // Six questions to match numberOfMouths; subtraction also keeps a running total.
        practice(QuestionerType.SUB, 6, resets = false)
    }

    @Test
    fun multiplication() {
        MulSettings.numberOfQuestions.value = 3
        MulSettings.numberOfMultiplierDigits.value = 2
        // Two multiplier digits with the default single digit for the rest.
        practice(QuestionerType.MUL, 3, resets = true)
    }

    @Test
    fun division() {
        DivSettings.numberOfQuestions.value = 3
        DivSettings.numberOfDivisorDigits.value = 2
        practice(QuestionerType.DIV, 3, resets = true)
    }

    @Test
    fun trailingZerosOfTheRodsCountButInnerZerosDoNot() {
        // The state is set straight in the model, skipping the count down, so only the rods decide
        // whether this question counts as solved.
        val question = Question(12, 0, "12", false)
        model().state.value = SorobanViewModel.State.Playing(question)
        // On four rods, 102 reads as 0102, which leaves the question unsolved.
        setRods(102)
        assertEquals(SorobanViewModel.State.Playing(question), model().state.value)
        // The reading 120 moves the state away from Playing, yet decision26 is not played.
        setRods(120)
        assertNotEquals(SorobanViewModel.State.Playing(question), model().state.value)
        assertFalse(sounds().wasResourcePlayed(R.raw.decision26))
    }
}
