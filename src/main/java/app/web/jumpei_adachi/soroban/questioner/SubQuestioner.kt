/*
 * Builds a chain of mixed addition and subtraction terms whose running total never goes below
 * zero. A coin flip picks the sign on each pass, and a subtraction that cannot fit is retried
 * instead of counted.
 */
package app.web.jumpei_adachi.soroban.questioner

import app.web.jumpei_adachi.soroban.Question
import app.web.jumpei_adachi.soroban.QuestionQueue
import kotlin.math.min
import kotlin.random.Random

class SubQuestioner(
    val numberOfMouths: Int,
    val numberOfDigits: Int
) : Questioner {
    override fun generateQuestionQueue(): QuestionQueue {
        val questionList = mutableListOf<Question>()
        var current = 0L
        // This is a while loop rather than repeat because skipped passes add nothing, and it ends
        // only once numberOfMouths questions exist.
        while (questionList.size < numberOfMouths) {
            if (Random.nextBoolean()) {
                val newValue = randomLong(numberOfDigits)
                val next = current + newValue
                questionList.add(Question(next, current, "$newValue", false))
                current = next
                continue
            }

            // when numberOfDigits == 1;
            // 1..9 ... valid
            // 0 ... not valid
            // when numberOfDigits == 2;
            // 10..99 ... valid
            // 0..9 ... not valid
            if (current < pow(10L, numberOfDigits - 1)) {
                continue
            }

            // The exclusive upper bound min(current + 1, 10^digits) keeps the term no larger than
            // current, so the total stays at zero or above. For example, 2 digits with current 35
            // give 10..35.
            val newValue = Random.nextLong(
                pow(10L, numberOfDigits - 1),
                min(current + 1L, pow(10L, numberOfDigits))
            )
            val next = current - newValue
            questionList.add(Question(next, current, "-$newValue", false))
            current = next
        }

        return QuestionQueue(questionList)
    }

    private fun randomLong(numberOfDigits: Int): Long {
        val min = pow(10L, numberOfDigits - 1)
        val max = pow(10L, numberOfDigits)
        return Random.nextLong(min, max)
    }

    private fun pow(a: Long, b: Int): Long {
        if (b == 0) return 1
        return pow(a, b - 1) * a
    }
}
