package app.web.jumpei_adachi.soroban

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.SubSettings
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent{
            MainScreen()
        }
        MobileAds.initialize(this)
    }

    override fun onStop() {
        super.onStop()
        // Persist all settings before the activity goes to the background
        runBlocking{
            // runBlocking holds the main thread until every save returns. Saves run in this order,
            // and one that throws skips all those after it.
            AppSettings.save(this@MainActivity)
            AddSettings.save(this@MainActivity)
            SubSettings.save(this@MainActivity)
            MulSettings.save(this@MainActivity)
            DivSettings.save(this@MainActivity)
        }
    }
}
