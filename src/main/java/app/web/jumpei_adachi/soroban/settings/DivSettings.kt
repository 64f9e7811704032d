/*
 * Holds the division drill settings as Compose state, restores them from the app's preferences
 * DataStore and writes them back. load reads one snapshot and overwrites only the values that are
 * stored, so a first run keeps the defaults of 5 questions and one digit each for divisor and
 * quotient. save writes all three values in one edit. Each key is prefixed, for example
 * "div.numberOfQuestions".
 */
package app.web.jumpei_adachi.soroban.settings

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

import app.web.jumpei_adachi.soroban.dataStore

import kotlinx.coroutines.flow.first

object DivSettings {
    var numberOfQuestions = mutableStateOf(5)
    var numberOfDivisorDigits = mutableStateOf(1)
    var numberOfQuotientDigits = mutableStateOf(1)

    suspend fun load(context: Context) {
        // first() reads the current stored snapshot once, suspending until it is available,
        // instead of going on collecting later changes.
        val preferences = context.dataStore.data.first()
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuestions")]?.let {
            numberOfQuestions.value = it
        }
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfDivisorDigits")]?.let {
            numberOfDivisorDigits.value = it
        }
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuotientDigits")]?.let {
            numberOfQuotientDigits.value = it
        }
    }

    suspend fun save(context:Context) {
        context.dataStore.edit { preferences ->
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuestions")] = numberOfQuestions.value
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfDivisorDigits")] = numberOfDivisorDigits.value
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuotientDigits")] = numberOfQuotientDigits.value
        }
    }

    private const val KEY_PREFIX = "div"
}
