/*
 * Shows an adaptive banner ad inside Compose. The banner's size comes from the current screen
 * width in dp, and a classic AdView is then hosted through AndroidView, which sends its single ad
 * request when the view is first created.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBannerView() {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    val adWidth = configuration.screenWidthDp
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    // The composable is fixed to the exact dp size the ad SDK reports, so the layout keeps the
    // banner's space whether or not an ad has arrived.
    val modifier = Modifier.size(adSize.width.dp, adSize.height.dp)

    AndroidView(
        modifier = modifier,
        factory = { context ->
            AdView(context).apply {
                setAdSize(adSize)
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                // Size and unit ID are set above first, because AdView needs both before a request
                // is loaded.
                loadAd(AdRequest.Builder().build())
                adListener = object : AdListener() {}
            }
        },
        update = { adView -> },
    )
}
