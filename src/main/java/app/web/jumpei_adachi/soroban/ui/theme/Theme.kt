/*
 * Applies MaterialTheme, with its default colours, typography and shapes, to the given content.
 */
package app.web.jumpei_adachi.soroban.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun SorobanTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
