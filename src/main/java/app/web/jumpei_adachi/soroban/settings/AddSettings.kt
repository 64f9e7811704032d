/*
 * Holds the addition options as Compose state with defaults of 5 terms and 1 digit. They are read
 * from and written to the app's preferences DataStore under "add."-prefixed keys.
 */
package app.web.jumpei_adachi.soroban.settings

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.web.jumpei_adachi.soroban.dataStore
import kotlinx.coroutines.flow.first

object AddSettings {
    var numberOfMouths = mutableStateOf(5)
    var numberOfDigits = mutableStateOf(1)

    suspend fun load(context: Context) {
        // Takes only the first stored snapshot, and a missing key leaves the current value as it
        // was.
        val preferences = context.dataStore.data.first()
        preferences[intPreferencesKey("add.numberOfMouths")]?.let {
            this.numberOfMouths.value = it
        }
        preferences[intPreferencesKey("add.numberOfDigits")]?.let {
            this.numberOfDigits.value = it
        }
    }

    suspend fun save(context: Context) {
        // Both values go in one edit call, so they are written together.
        context.dataStore.edit { settings ->
            settings[intPreferencesKey("add.numberOfMouths")] = numberOfMouths.value
            settings[intPreferencesKey("add.numberOfDigits")] = numberOfDigits.value
        }
    }
}
