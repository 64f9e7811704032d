/*
 * Loads app-wide and per-operation settings once when the process starts, before any activity is
 * created.
 */
package app.web.jumpei_adachi.soroban

import android.app.Application
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.SubSettings
import kotlinx.coroutines.runBlocking

/**
 * 全体にかかわる設定をロードするためのクラスです
 */
class SorobanApplication : Application() {
    /**
     * 全体の設定情報をロードします
     */
    override fun onCreate() {
        super.onCreate()

        // ロード
        runBlocking {
            // runBlocking holds the main thread until all five loads finish in this order, so
            // later readers of these settings see loaded values, and slow loads delay startup.
            AppSettings.load(applicationContext)
            AddSettings.load(applicationContext)
            SubSettings.load(applicationContext)
            MulSettings.load(applicationContext)
            DivSettings.load(applicationContext)
        }
    }
}
