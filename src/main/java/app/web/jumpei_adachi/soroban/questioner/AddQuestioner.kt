/*
 * Builds a chain of addition terms with a running total. Each of the numberOfMouths steps draws a
 * random number of exactly numberOfDigits digits and records the total after the term and the
 * total before it.
 */
package app.web.jumpei_adachi.soroban.questioner

import app.web.jumpei_adachi.soroban.Question
import app.web.jumpei_adachi.soroban.QuestionQueue
import kotlin.random.Random

class AddQuestioner(
    val numberOfMouths: Int,
    val numberOfDigits: Int
) : Questioner {
    override fun generateQuestionQueue(): QuestionQueue {
        val questionList = mutableListOf<Question>()
        var sum = 0L
        repeat(numberOfMouths) {
            // With numberOfDigits 2 this draws 10..99, so every term keeps its full digit count.
            val newValue = randomLong(numberOfDigits)
            val nextSum = sum + newValue
            questionList.add(Question(nextSum, sum, "$newValue", false))
            sum = nextSum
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
