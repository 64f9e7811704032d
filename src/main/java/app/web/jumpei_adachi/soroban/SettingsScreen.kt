/*
 * Builds the Compose settings screens for the soroban questions. The main screen has a segmented
 * row that picks addition, subtraction, multiplication or division, and below it a list of that
 * type's numeric settings. A second screen lists the app-wide rod count, and each setting has its
 * own detail screen. Each list row reads its value from a settings object and, when clicked, calls
 * the matching open function on SettingsController. Each detail screen gives NumberSelectionScreen
 * a title, the current value, a lambda that writes the choice back into the same field, an
 * inclusive range and controller.back. The list and detail screens share data only through those
 * settings objects.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings

/**
 * The opt-in is needed for the experimental Material3 components used here. This main screen
 * combines the type picker with the list for whichever type is stored in
 * AppSettings.selectedQuestionerType.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(controller: SettingsController) {
    // Scaffold passes innerPadding to the content, and applying it to the Box keeps the list from
    // sitting under the TopAppBar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("たいぷ") },
                navigationIcon = {
                    IconButton(onClick = controller.back) {
                        // onClick takes controller.back as is, so back must be a function value.
                        // The same value is reused on every detail screen below.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = controller.openAppSettings) {
                        // In this file, the app-wide settings screen can only be opened from this
                        // action button.
                        Icon(Icons.Filled.Settings, contentDescription = null)
                    }
                },
            )
        },
        content = { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // The order of this list sets both the order of the segments and the index used
                // for their shapes. A new QuestionerType needs an entry here and a branch in both
                // when blocks below.
                val questionerTypes = listOf(QuestionerType.ADD, QuestionerType.SUB, QuestionerType.MUL, QuestionerType.DIV)
                Column {
                    // Selects which kind of question the settings below apply to
                    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                        // itemShape uses index and count (4 here) to round only the outer corners:
                        // the left end of index 0 and the right end of index 3.
                        questionerTypes.forEachIndexed { index, type ->
                            SegmentedButton(
                                selected = AppSettings.selectedQuestionerType.value == type,
                                onClick = { AppSettings.selectedQuestionerType.value = type },
                                shape = SegmentedButtonDefaults.itemShape(index = index, count = questionerTypes.size),
                            ) {
                                Text(
                                    when (type) {
                                        QuestionerType.ADD -> "たしざん"
                                        QuestionerType.SUB -> "ひきざん"
                                        QuestionerType.MUL -> "かけざん"
                                        QuestionerType.DIV -> "わりざん"
                                    }
                                )
                            }
                        }
                    }
                    // Only the selected type's list is composed. Tapping another segment writes
                    // the new type, and this branch then shows that type's rows in place of the
                    // old ones.
                    when (AppSettings.selectedQuestionerType.value) {
                        QuestionerType.ADD -> AddSettingsScreen(controller)
                        QuestionerType.SUB -> SubSettingsScreen(controller)
                        QuestionerType.MUL -> MulSettingsScreen(controller)
                        QuestionerType.DIV -> DivSettingsScreen(controller)
                    }
                }
            }
        })
}

@Composable
fun AddSettingsScreen(controller: SettingsController) {
    // remember(controller) keeps the same click lambda across recompositions and makes a new one
    // only when a different controller is passed. The inner braces make the remembered value a
    // lambda, so openAddNumberOfMouths runs on click and not during composition.
    ListItem(
        headlineContent = { Text("口数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openAddNumberOfMouths() } }),
        supportingContent = { Text(AddSettings.numberOfMouths.value.toString()) },
    )
    // This row uses the same remembered-lambda pattern as the row above, but for the digit count.
    ListItem(
        headlineContent = { Text("桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openAddNumberOfDigits() } }),
        supportingContent = { Text(AddSettings.numberOfDigits.value.toString()) },
    )
}

@Composable
fun AddNumberOfMouthSettingsScreen(controller: SettingsController) {
    // changedField is the write-back path. For example, choosing 5 runs
    // AddSettings.numberOfMouths.value = 5, and the Add list row then reads 5 from that same
    // field.
    NumberSelectionScreen(
        title = "口数",
        currentValue = AddSettings.numberOfMouths.value,
        changedField = { AddSettings.numberOfMouths.value = it },
        entryRange = 1..30,
        back = controller.back
    )
}

@Composable
fun AddNumberOfDigitsSettingsScreen(controller: SettingsController) {
    // The inclusive range 1..10 offers ten values for the digit count, while the count setting
    // above uses 1..30.
    NumberSelectionScreen(
        title = "桁数",
        currentValue = AddSettings.numberOfDigits.value,
        changedField = { AddSettings.numberOfDigits.value = it },
        entryRange = 1..10,
        back = controller.back
    )
}

/**
 * This screen has the same layout as the Add list but reads SubSettings, so a change to
 * subtraction values never alters the addition values.
 */
@Composable
fun SubSettingsScreen(controller: SettingsController) {
    ListItem(
        headlineContent = { Text("口数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openSubNumberOfMouths() } }),
        supportingContent = { Text(SubSettings.numberOfMouths.value.toString()) },
    )
    ListItem(
        headlineContent = { Text("桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openSubNumberOfDigits() } }),
        supportingContent = { Text(SubSettings.numberOfDigits.value.toString()) },
    )
}

@Composable
fun SubNumberOfMouthSettingsScreen(controller: SettingsController) {
    // This screen writes only SubSettings.numberOfMouths and uses the same 1..30 range as the
    // addition count.
    NumberSelectionScreen(
        title = "口数",
        currentValue = SubSettings.numberOfMouths.value,
        changedField = { SubSettings.numberOfMouths.value = it },
        entryRange = 1..30,
        back = controller.back
    )
}

@Composable
fun SubNumberOfDigitsSettingsScreen(controller: SettingsController) {
    NumberSelectionScreen(
        title = "桁数",
        currentValue = SubSettings.numberOfDigits.value,
        changedField = { SubSettings.numberOfDigits.value = it },
        entryRange = 1..10,
        back = controller.back
    )
}

/**
 * Each of the three rows shows a MulSettings field and opens the controller function with the
 * matching name. The labels are bound to fields by these names, not by their position in the list.
 */
@Composable
fun MulSettingsScreen(controller: SettingsController) {
    ListItem(
        headlineContent = { Text("問題数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openMulNumberOfQuestions() } }),
        supportingContent = { Text(MulSettings.numberOfQuestions.value.toString()) },
    )
    ListItem(
        headlineContent = { Text("被乗数の桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openMulNumberOfMultiplierDigits() } }),
        supportingContent = { Text(MulSettings.numberOfMultiplierDigits.value.toString()) },
    )
    ListItem(
        headlineContent = { Text("乗数の桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openMulNumberOfMultiplicandDigits() } }),
        supportingContent = { Text(MulSettings.numberOfMultiplicandDigits.value.toString()) },
    )
}

@Composable
fun MulNumberOfQuestionsSettingsScreen(controller: SettingsController) {
    // The question count for multiplication uses the 1..30 range that the count settings use
    // elsewhere.
    NumberSelectionScreen(
        title = "問題数",
        currentValue = MulSettings.numberOfQuestions.value,
        changedField = { MulSettings.numberOfQuestions.value = it },
        entryRange = 1..30,
        back = controller.back
    )
}

@Composable
fun MulNumberOfMultiplierDigitsSettingsScreen(controller: SettingsController) {
    // Both multiplication digit settings are limited to 1..8, which is narrower than the 1..10
    // used for addition and subtraction.
    NumberSelectionScreen(
        title = "被乗数の桁数",
        currentValue = MulSettings.numberOfMultiplierDigits.value,
        changedField = { MulSettings.numberOfMultiplierDigits.value = it },
        entryRange = 1..8,
        back = controller.back
    )
}

@Composable
fun MulNumberOfMultiplicandDigitsSettingsScreen(controller: SettingsController) {
    NumberSelectionScreen(
        title = "乗数の桁数",
        currentValue = MulSettings.numberOfMultiplicandDigits.value,
        changedField = { MulSettings.numberOfMultiplicandDigits.value = it },
        entryRange = 1..8,
        back = controller.back
    )
}
/**
 * This list shows three DivSettings fields in the same row pattern as the Mul list, each opening
 * its own controller screen.
 */
@Composable
fun DivSettingsScreen(controller: SettingsController) {
    ListItem(
        headlineContent = { Text("問題数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openDivNumberOfQuestions() } }),
        supportingContent = { Text(DivSettings.numberOfQuestions.value.toString()) },
    )
    ListItem(
        headlineContent = { Text("除数の桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openDivNumberOfDivisorDigits() } }),
        supportingContent = { Text(DivSettings.numberOfDivisorDigits.value.toString()) },
    )
    ListItem(
        headlineContent = { Text("商の桁数") },
        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openDivNumberOfQuotientDigits() } }),
        supportingContent = { Text(DivSettings.numberOfQuotientDigits.value.toString()) },
    )
}

@Composable
fun DivNumberOfQuestionsSettingsScreen(controller: SettingsController) {
    // Changing this value writes only DivSettings.numberOfQuestions. The multiplication question
    // count is a separate field.
    NumberSelectionScreen(
        title = "問題数",
        currentValue = DivSettings.numberOfQuestions.value,
        changedField = { DivSettings.numberOfQuestions.value = it },
        entryRange = 1..30,
        back = controller.back
    )
}

@Composable
fun DivNumberOfDivisorDigitsSettingsScreen(controller: SettingsController) {
    // The divisor digit count is limited to the inclusive range 1..8, and the quotient digit count
    // below uses the same range.
    NumberSelectionScreen(
        title = "除数の桁数",
        currentValue = DivSettings.numberOfDivisorDigits.value,
        changedField = { DivSettings.numberOfDivisorDigits.value = it },
        entryRange = 1..8,
        back = controller.back
    )
}

@Composable
fun DivNumberOfQuotientDigitsSettingsScreen(controller: SettingsController) {
    NumberSelectionScreen(
        title = "商の桁数",
        currentValue = DivSettings.numberOfQuotientDigits.value,
        changedField = { DivSettings.numberOfQuotientDigits.value = it },
        entryRange = 1..8,
        back = controller.back
    )
}

/**
 * This app-wide screen has a back button but no actions and shows a single row, the rod count
 * stored in AppSettings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSettingsScreen(controller: SettingsController) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("あぷり") },
                navigationIcon = {
                    IconButton(onClick = controller.back) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        content = { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                Column {
                    // This row reads AppSettings.numberOfRods, the same field that
                    // NumberOfRodsSettingsScreen writes, so the number shown here is the last
                    // value chosen there.
                    ListItem(
                        headlineContent = { Text("そろばんの桁数") },
                        modifier = Modifier.clickable(onClick = remember(controller) { { controller.openNumberOfRods() } }),
                        supportingContent = { Text(AppSettings.numberOfRods.value.toString()) },
                    )
                }
            }
        })
}

@Composable
fun NumberOfRodsSettingsScreen(controller: SettingsController) {
    // The rod count allows 1..18, the widest digit range in this file. Its value lives in
    // AppSettings, not in a per-type settings object.
    NumberSelectionScreen(
        title = "そろばんの桁数",
        currentValue = AppSettings.numberOfRods.value,
        changedField = { AppSettings.numberOfRods.value = it },
        entryRange = 1..18,
        back = controller.back
    )
}
