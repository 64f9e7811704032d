/*
 * Keeps the chosen questioner type and rod count as Compose state, loading them from the
 * preferences DataStore and saving them back under fixed keys.
 */
package app.web.jumpei_adachi.soroban.settings

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.web.jumpei_adachi.soroban.dataStore
import kotlinx.coroutines.flow.first

object AppSettings {
    var selectedQuestionerType = mutableStateOf(QuestionerType.ADD)
    val numberOfRods = mutableStateOf(4)

    suspend fun load(context: Context) {
        val preferences = context.dataStore.data.first()

        // The enum is stored with toString and read back with valueOf, so both must give the same
        // text. An unknown stored name throws IllegalArgumentException, which is caught so the
        // current value stays.
        preferences[stringPreferencesKey("selectedQuestionerType")]?.let {
            try {
                this.selectedQuestionerType.value = QuestionerType.valueOf(it)
            } catch (e: IllegalArgumentException) {
            }
        }

        preferences[intPreferencesKey("numberOfRods")]?.let {
            this.numberOfRods.value = it
        }
    }

    suspend fun save(context: Context) {
        context.dataStore.edit { settings ->
            settings[stringPreferencesKey("selectedQuestionerType")] = this.selectedQuestionerType.value.toString()
            settings[intPreferencesKey("numberOfRods")] = this.numberOfRods.value
        }
    }
}
