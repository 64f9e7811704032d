/*
 * One question with its answer, start number and reset flag; toString gives only its text.
 */
package app.web.jumpei_adachi.soroban

/**
 * ユーザーに出題する問題
 */
data class Question(
    val answer: Long,
    val initialNumber: Long,
    val text: String,
    val resetsAfterSolved: Boolean
) {

    override fun toString(): String = text
}
