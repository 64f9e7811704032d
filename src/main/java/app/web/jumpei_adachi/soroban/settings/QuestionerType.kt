/*
 * Lists the four question kinds, and toLocalizedString maps each one to a fixed Japanese label.
 */
package app.web.jumpei_adachi.soroban.settings

enum class QuestionerType {
    ADD, SUB, MUL, DIV;

    fun toLocalizedString(): String {
        return when (this) {
            ADD -> "加算"
            SUB -> "加減算"
            MUL -> "乗算"
            DIV -> "除算"
        }
    }
}
