/*
 * Common interface through which each operation's generator yields its question queue.
 */
package app.web.jumpei_adachi.soroban.questioner

import app.web.jumpei_adachi.soroban.QuestionQueue

interface Questioner {
    fun generateQuestionQueue(): QuestionQueue
}
