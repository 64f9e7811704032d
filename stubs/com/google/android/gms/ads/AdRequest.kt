// Stand-in for Google Mobile Ads, which is not served here: a request that carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    /**
     * Only build() exists; the library's Builder also has setters, such as addKeyword.
     */
    class Builder {
        fun build() = AdRequest()
    }
}
