/*
 * Drives the settings screens through their visible texts. The tests open settings from the main
 * top bar, switch the question type with the type buttons and check which items each type lists.
 * They pick numbers on the selection screen and check the settings objects, then open the app-wide
 * page and set the rod count.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTest() {
    private fun openSettings() {
        // When no practice runs, the second top bar button opens settings.
        clickTopBar(1)
        rule.waitForIdle()
        // The type heading must be on screen before the tests go on.
        rule.onNodeWithText("たいぷ").assertExists()
    }

    private fun clickText(text: String) {
        // onNodeWithText needs exactly one matching node, so a text shown twice would make the
        // click fail.
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** Opens a setting's number screen, chooses a number and goes back to the list. */
    private fun choose(item: String, number: Int) {
        clickText(item)
        // The number list is lazy, so the row must be scrolled into view before it exists to be
        // clicked.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(number.toString()))
        clickText(number.toString())
        // The back arrow on the number screen returns to the list.
        clickTopBar(0)
        rule.waitForIdle()
    }

    @Test
    fun eachTypeButtonSelectsItsTypeAndShowsItsItems() {
        openSettings()
        // mapOf keeps insertion order, so the buttons are clicked in the order subtraction,
        // multiplication, division, addition.
        val items = mapOf(
            "ひきざん" to (QuestionerType.SUB to listOf("口数", "桁数")),
            "かけざん" to (QuestionerType.MUL to listOf("問題数", "被乗数の桁数", "乗数の桁数")),
            "わりざん" to (QuestionerType.DIV to listOf("問題数", "除数の桁数", "商の桁数")),
            "たしざん" to (QuestionerType.ADD to listOf("口数", "桁数")),
        )
        for ((button, expected) in items) {
            clickText(button)
            assertEquals(expected.first, AppSettings.selectedQuestionerType.value)
            expected.second.forEach { rule.onNodeWithText(it).assertExists() }
        }
        // Addition is chosen last, so a division-only item must be gone.
        rule.onNodeWithText("除数の桁数").assertDoesNotExist()
    }

    @Test
    fun aChosenNumberChangesTheSettingAndTheListShowsIt() {
        openSettings()
        // ADD is selected at start, so this item changes AddSettings.numberOfMouths.
        choose("口数", 12)
        assertEquals(12, AddSettings.numberOfMouths.value)
        // The list shows the chosen value next to its item.
        rule.onNodeWithText("12").assertExists()
        clickText("ひきざん")
        // Addition and subtraction use the same item labels; the selected type decides which
        // settings object changes.
        choose("桁数", 3)
        assertEquals(3, SubSettings.numberOfDigits.value)
        clickText("かけざん")
        choose("乗数の桁数", 8)
        // The assertions pin that this item changes numberOfMultiplicandDigits and leaves
        // numberOfMultiplierDigits at its default 1.
        assertEquals(8, MulSettings.numberOfMultiplicandDigits.value)
        assertEquals(1, MulSettings.numberOfMultiplierDigits.value)
        clickText("わりざん")
        choose("問題数", 30)
        assertEquals(30, DivSettings.numberOfQuestions.value)
        // Back on the list, 30 must appear once, as the value of the question count.
        rule.onAllNodesWithText("30").assertCountEquals(1)
    }

    @Test
    fun sixRodsGiveASorobanOfSixRods() {
        openSettings()
        // On the settings page, the second top bar button opens the app-wide page, whose heading
        // is checked next.
        clickTopBar(1)
        rule.onNodeWithText("あぷり").assertExists()
        choose("そろばんの桁数", 6)
        assertEquals(6, AppSettings.numberOfRods.value)
        // Two backs: from the app-wide page to settings, then to the main screen with its two top
        // bar buttons.
        clickTopBar(0)
        clickTopBar(0)
        assertEquals(2, topBarButtons().size)
        // Rod 5 is the rightmost of six: pushing bead 2 up carries bead 1 with it, giving 2.
        // Moving rod 0's upper bead down gives 5 in the leftmost place, so the rods read 500002.
        dragBead(5, 2, -1.5f)
        dragBead(0, 0, 1.5f)
        assertEquals(500002L, rodsNumber())
    }
}
