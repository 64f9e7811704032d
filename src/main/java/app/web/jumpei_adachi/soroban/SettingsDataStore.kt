package app.web.jumpei_adachi.soroban

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one Preferences DataStore of the app, shared by every settings object.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
