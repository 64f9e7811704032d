/*
 * Makes numberOfQuestions separate division problems, each with its own random divisor and
 * quotient of fixed digit counts, and passes 0 as the second argument every time.
 */
package app.web.jumpei_adachi.soroban.questioner

import app.web.jumpei_adachi.soroban.Question
import app.web.jumpei_adachi.soroban.QuestionQueue
import kotlin.random.Random

class DivQuestioner(
    val numberOfQuestions: Int,
    val numberOfDivisorDigits: Int,
    val numberOfQuotientDigits: Int
) : Questioner {
    override fun generateQuestionQueue(): QuestionQueue {
        val questionList = mutableListOf<Question>()
        repeat(numberOfQuestions) {
            val divisor = randomLong(numberOfDivisorDigits)
            val quotient = randomLong(numberOfQuotientDigits)
            // The dividend is built as divisor times quotient, so every division comes out exact.
            // For example, divisor 12 and quotient 7 show "84 / 12", with 7 as the first argument.
            questionList.add(Question(quotient, 0, "${divisor * quotient} / $divisor", true))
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
