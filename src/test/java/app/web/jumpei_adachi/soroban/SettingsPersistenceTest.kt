/*
 * Checks that settings survive a stop and a restart. Values set in memory must be saved when the
 * activity is stopped and loaded again when the application's onCreate runs. A stored type name
 * that matches no QuestionerType must leave the type in memory as it was.
 */
package app.web.jumpei_adachi.soroban

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsPersistenceTest : AppTest() {
    /**
     * The running SorobanApplication, whose onCreate is called again directly to stand for a
     * restart.
     */
    private val application get() = ApplicationProvider.getApplicationContext<SorobanApplication>()

    @Test
    fun settingsSavedAtStopAreLoadedAtTheNextStart() {
        // Every value differs from its resetSettings default, so a load that did nothing would
        // fail the check. For example, 9 rods against the default 4.
        val chosen = listOf(
            AppSettings.numberOfRods to 9, AddSettings.numberOfMouths to 7, AddSettings.numberOfDigits to 2,
            SubSettings.numberOfMouths to 8, SubSettings.numberOfDigits to 3, MulSettings.numberOfQuestions to 4,
            MulSettings.numberOfMultiplierDigits to 5, MulSettings.numberOfMultiplicandDigits to 6,
            DivSettings.numberOfQuestions to 10, DivSettings.numberOfDivisorDigits to 2, DivSettings.numberOfQuotientDigits to 3,
        )
        chosen.forEach { (setting, value) -> setting.value = value }
        AppSettings.selectedQuestionerType.value = QuestionerType.DIV
        // Moving the activity to CREATED stops it, which is the point where the values must be
        // saved.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // After this reset, only the store still holds the chosen values.
        resetSettings()
        // The restart runs in the same process, so the same store is read.
        application.onCreate()
        chosen.forEach { (setting, value) -> assertEquals(value, setting.value) }
        assertEquals(QuestionerType.DIV, AppSettings.selectedQuestionerType.value)
    }

    @Test
    fun aStoredTypeNameThatIsNoTypeLeavesTheType() {
        // Writes a name that is no QuestionerType straight into the store, under the key the type
        // is saved with.
        runBlocking { application.dataStore.edit { it[stringPreferencesKey("selectedQuestionerType")] = "POW" } }
        // MUL differs from the default ADD, so the check shows the bad name neither replaced nor
        // reset the type.
        AppSettings.selectedQuestionerType.value = QuestionerType.MUL
        application.onCreate()
        assertEquals(QuestionerType.MUL, AppSettings.selectedQuestionerType.value)
    }
}
