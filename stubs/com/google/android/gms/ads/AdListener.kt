// Stand-in for Google Mobile Ads, which is not served here: a listener that is never called.
package com.google.android.gms.ads

/**
 * Has no callbacks to override, unlike the library's AdListener.
 */
open class AdListener
