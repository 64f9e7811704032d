/*
 * Holds the multiplication drill settings as Compose state and keeps them in the app's preferences
 * DataStore. load reads a single snapshot and replaces a value only when its key exists, so
 * missing keys leave the defaults in place: 5 questions and one digit each for multiplier and
 * multiplicand. save stores every value back under keys such as "mul.numberOfMultiplierDigits".
 */
package app.web.jumpei_adachi.soroban.settings

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

import app.web.jumpei_adachi.soroban.dataStore

import kotlinx.coroutines.flow.first

object MulSettings {
    var numberOfQuestions = mutableStateOf(5)
    var numberOfMultiplierDigits = mutableStateOf(1)
    var numberOfMultiplicandDigits = mutableStateOf(1)

    suspend fun load(context: Context) {
        val preferences = context.dataStore.data.first()
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuestions")]?.let {
            numberOfQuestions.value = it
        }
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMultiplierDigits")]?.let {
            numberOfMultiplierDigits.value = it
        }
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMultiplicandDigits")]?.let {
            numberOfMultiplicandDigits.value = it
        }
    }

    suspend fun save(context: Context) {
        // edit applies all three writes as one transaction, so a reader never sees only some of
        // them updated.
        context.dataStore.edit { preferences ->
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfQuestions")] =
                numberOfQuestions.value
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMultiplierDigits")] =
                numberOfMultiplierDigits.value
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMultiplicandDigits")] =
                numberOfMultiplicandDigits.value
        }
    }

    /**
     * The "mul" prefix keeps these keys apart from the division and subtraction keys in the same
     * store.
     */
    private const val KEY_PREFIX = "mul"
}
