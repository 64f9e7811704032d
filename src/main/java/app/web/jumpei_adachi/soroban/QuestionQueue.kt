/*
 * Hands out questions first-in, first-out from a copy of the given list.
 */
package app.web.jumpei_adachi.soroban

/**
 * [Question]のキュー
 */
class QuestionQueue(questions: List<Question>) {

    private var queue = ArrayDeque(questions)

    val isNotEmpty get() = queue.isNotEmpty()

    /**
     * Throws NoSuchElementException when empty, so check isNotEmpty first.
     */
    fun dequeue(): Question = queue.removeFirst()
}
