/*
 * Makes numberOfQuestions separate multiplication problems from two random operands of set digit
 * counts. Each one records the product as the first argument and 0 as the second.
 */
package app.web.jumpei_adachi.soroban.questioner

import app.web.jumpei_adachi.soroban.Question
import app.web.jumpei_adachi.soroban.QuestionQueue
import kotlin.random.Random

class MulQuestioner(
    val numberOfQuestions: Int,
    val numberOfMultiplierDigits: Int,
    val numberOfMultiplicandDigits: Int
) : Questioner {
    override fun generateQuestionQueue(): QuestionQueue {
        val questionList = mutableListOf<Question>()
        repeat(numberOfQuestions) {
            val multiplier = randomLong(numberOfMultiplierDigits)
            val multiplicand = randomLong(numberOfMultiplicandDigits)
            questionList.add(Question(multiplier * multiplicand, 0, "$multiplier * $multiplicand", true))
        }
        return QuestionQueue(questionList)
    }

    private fun randomLong(numberOfDigits: Int): Long {
        val min = pow(10L, numberOfDigits - 1)
        // The upper bound of nextLong is exclusive: for 3 digits min is 100 and max is 1000, so
        // the result runs 100..999.
        val max = pow(10L, numberOfDigits)
        return Random.nextLong(min, max)
    }

    /**
     * Raises a to b by recursion: pow(10, 3) multiplies 1 by 10 three times to get 1000.
     */
    private fun pow(a: Long, b: Int): Long {
        if (b == 0) return 1
        return pow(a, b - 1) * a
    }
}
