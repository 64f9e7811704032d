/*
 * Wraps a stop function so it can be passed as a no-argument callback.
 */
package app.web.jumpei_adachi.soroban

/**
 * 停止処理を呼び出す関数
 */
internal class StopCallback(
    private val stop: () -> Unit
) : () -> Unit {

    override fun invoke() = stop()
}
