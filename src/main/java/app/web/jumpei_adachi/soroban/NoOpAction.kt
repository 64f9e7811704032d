/*
 * Zero-argument action that does nothing and returns Unit when invoked.
 */
package app.web.jumpei_adachi.soroban

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
