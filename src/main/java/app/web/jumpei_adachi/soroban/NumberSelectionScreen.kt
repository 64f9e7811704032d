/*
 * Shows a full-screen list for picking one integer from a range. It has a top bar with the title
 * and a back arrow, and one row with a radio button for each number. Tapping a row or its radio
 * button passes that number to changedField. The screen keeps no state of its own, so the mark
 * moves only when the caller recomposes it with a new currentValue.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lists the numbers of entryRange; the current value is marked and a chosen number goes to
 * changedField.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberSelectionScreen(
    title: String,
    currentValue: Int,
    changedField: (Int) -> Unit,
    entryRange: IntRange,
    back: () -> Unit,
) {
    // The Scaffold's innerPadding goes to the LazyColumn as contentPadding, so the first rows
    // start below the top bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = back) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        content = { innerPadding ->
            LazyColumn(contentPadding = innerPadding) {
                // The whole range becomes a list. For example, 1..30 gives 30 rows, and an empty
                // range gives none. A currentValue outside the range marks no row. LazyColumn
                // composes only the visible rows, which is why SettingsTest scrolls to a number
                // before clicking it.
                items(entryRange.toList()) { number ->
                    ListItem(
                        headlineContent = { Text(number.toString()) },
                        modifier = Modifier.clickable { changedField(number) },
                        leadingContent = {
                            RadioButton(selected = number == currentValue, onClick = { changedField(number) })
                        },
                    )
                }
            }
        })
}
