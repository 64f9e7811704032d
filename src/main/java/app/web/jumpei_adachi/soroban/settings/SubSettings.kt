/*
 * Holds the subtraction drill settings, numberOfMouths and numberOfDigits, as Compose state and
 * saves them to the app's preferences DataStore. load copies in only the keys that are present,
 * which keeps the defaults of 5 and 1 until a save has run. Keys use the "sub" prefix, for example
 * "sub.numberOfDigits".
 */
package app.web.jumpei_adachi.soroban.settings

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

import app.web.jumpei_adachi.soroban.dataStore

import kotlinx.coroutines.flow.first

object SubSettings {
    var numberOfMouths = mutableStateOf(5)
    var numberOfDigits = mutableStateOf(1)

    suspend fun load(context: Context) {
        val preferences = context.dataStore.data.first()
        // A missing key gives null, so let is skipped and the current value stays.
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMouths")]?.let {
            numberOfMouths.value = it
        }
        preferences[intPreferencesKey("${KEY_PREFIX}.numberOfDigits")]?.let {
            numberOfDigits.value = it
        }
    }

    suspend fun save(context: Context) {
        context.dataStore.edit { preferences ->
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfMouths")] = numberOfMouths.value
            preferences[intPreferencesKey("${KEY_PREFIX}.numberOfDigits")] = numberOfDigits.value
        }
    }

    private const val KEY_PREFIX = "sub"
}
