// Stand-in for Google Mobile Ads, which is not served here: loads nothing and shows a plain
// grey placeholder banner with the word "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AdView(context: Context) : TextView(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * The size is dropped; the library's AdView sizes its banner from it.
     */
    fun setAdSize(size: AdSize) {
    }

    fun loadAd(request: AdRequest) {
    }
}
