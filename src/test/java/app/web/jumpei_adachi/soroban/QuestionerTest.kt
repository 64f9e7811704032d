/*
 * Checks two question generators directly, without the UI. The subtraction queue must keep its
 * running total at zero or above, and every division must be exactly divisor times quotient.
 */
package app.web.jumpei_adachi.soroban

import app.web.jumpei_adachi.soroban.questioner.DivQuestioner
import app.web.jumpei_adachi.soroban.questioner.SubQuestioner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric like the rest: Kotlin's Random looks up android.os.Build when it finds it. */
@RunWith(RobolectricTestRunner::class)
class QuestionerTest {
    /**
     * Drains a queue into a list by calling dequeue until isNotEmpty is false.
     */
    private fun QuestionQueue.all() = generateSequence { if (isNotEmpty) dequeue() else null }.toList()

    @Test
    fun subtractionNeverGoesBelowZero() {
        // The questions are random, so 200 queues are generated to give a negative total many
        // chances to show.
        repeat(200) {
            // The first argument is the number of questions, as the size check shows.
            val questions = SubQuestioner(20, 2).generateQuestionQueue().all()
            assertEquals(20, questions.size)
            var total = 0L
            for (question in questions) {
                // Each question starts from the previous answer, and its answer is that total plus
                // the question's signed amount.
                assertEquals(total, question.initialNumber)
                total += question.text.toLong()
                assertEquals(total, question.answer)
                assertTrue(total >= 0)
            }
        }
    }

    @Test
    fun aDivisionsDividendIsDivisorTimesQuotient() {
        // Asks for 200 questions with a 2-digit divisor and a 3-digit quotient; the answer is the
        // quotient.
        for (question in DivQuestioner(200, 2, 3).generateQuestionQueue().all()) {
            // Division text has the form dividend / divisor, with one space on each side of the
            // slash.
            val (dividend, divisor) = question.text.split(" / ").map { it.toLong() }
            assertTrue(divisor in 10..99 && question.answer in 100..999)
            assertEquals(divisor * question.answer, dividend)
            assertTrue(question.resetsAfterSolved)
        }
    }
}
