/*
 * Like Always200, maps any integer argument to 200 without reading it.
 */
package app.web.jumpei_adachi.soroban

internal object Always200Alt : Function1<Int, Int> {
    override fun invoke(it: Int) = 200
}
