/*
 * Returns the constant 200 for every integer argument, which is ignored.
 */
package app.web.jumpei_adachi.soroban

internal object Always200 : Function1<Int, Int> {
    override fun invoke(it: Int) = 200
}
