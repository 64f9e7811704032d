/*
 * Hosts the app's Compose UI: the activity installs the root content, and when stopped it saves
 * every settings group. RootView maps route strings to screens and shares one SettingsController.
 * MainScreen stacks the banner above the soroban screen, and that screen's top and bottom bars
 * look up the same SorobanViewModel to decide which controls are visible. Work launched from the
 * floating button runs in a replaceable scope that the stop button cancels, while answer checking
 * and reset use scopes bound to composition.
 */
package app.web.jumpei_adachi.soroban

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.SubSettings
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = MainActivityComposables.appContent)
        MobileAds.initialize(this)
    }

    /**
     * runBlocking holds the main thread until every save has returned. The five groups are saved
     * one after another, and all of them finish before onStop returns.
     */
    override fun onStop() {
        super.onStop()
        // Persist all settings before the activity goes to the background
        runBlocking{
            AppSettings.save(this@MainActivity)
            AddSettings.save(this@MainActivity)
            SubSettings.save(this@MainActivity)
            MulSettings.save(this@MainActivity)
            DivSettings.save(this@MainActivity)
        }
    }
}

@Composable
fun RootView() {
    val navController = rememberNavController()
    // Navigation matches on these plain route strings, so the navigation helpers and the
    // registrations below must spell each route identically.
    NavHost(
        navController = navController,
        startDestination = "main",
    ) {
        composable("main") {
            // The route object yields content that takes the AnimatedContentScope and the
            // NavBackStackEntry, so both are forwarded explicitly.
            MainRoute(navController).invoke(this, it)
        }
        // Every settings route shares this one controller, and each of its callbacks is built from
        // the same navController.
        val settingsController = SettingsController(
            openAddNumberOfMouths = NavigateToAddNumberOfMouths(navController),
            openAddNumberOfDigits = NavigateToAddNumberOfDigits(navController),
            openSubNumberOfMouths = NavigateToSubNumberOfMouths(navController),
            openSubNumberOfDigits = NavigateToSubNumberOfDigits(navController),
            openMulNumberOfQuestions = NavigateToMulNumberOfQuestions(navController),
            openMulNumberOfMultiplierDigits = NavigateToMulNumberOfMultiplierDigits(navController),
            openMulNumberOfMultiplicandDigits = NavigateToMulNumberOfMultiplicandDigits(navController),
            openDivNumberOfQuestions = NavigateToDivNumberOfQuestions(navController),
            openDivNumberOfDivisorDigits = NavigateToDivNumberOfDivisorDigits(navController),
            openDivNumberOfQuotientDigits = NavigateToDivNumberOfQuotientDigits(navController),
            back = NavigateBack(navController),
            openAppSettings = NavigateToAppSettings(navController),
            openNumberOfRods = NavigateToAppSettingsNumberOfRods(navController),
        )
        composable("settings") { SettingsRoute(settingsController).invoke(this, it) }
        composable("add/numberOfMouths") { AddNumberOfMouthRoute(settingsController).invoke(this, it) }
        composable("add/numberOfDigits") { AddNumberOfDigitsRoute(settingsController).invoke(this, it) }
        composable("sub/numberOfMouths") { SubNumberOfMouthRoute(settingsController).invoke(this, it) }
        composable("sub/numberOfDigits") { SubNumberOfDigitsRoute(settingsController).invoke(this, it) }
        composable("mul/numberOfQuestions") { MulNumberOfQuestionsRoute(settingsController).invoke(this, it) }
        composable("mul/numberOfMultiplierDigits") { MulNumberOfMultiplierDigitsRoute(settingsController).invoke(this, it) }
        // This destination is passed directly as the content lambda instead of being invoked
        // inside one, so it must already have the content function type.
        composable("mul/numberOfMultiplicandDigits", content = MulNumberOfMultiplicandDigitsDestination(settingsController))
        composable("div/numberOfQuestions") { DivNumberOfQuestionsRoute(settingsController).invoke(this, it) }
        composable("div/numberOfDivisorDigits") { DivNumberOfDivisorDigitsRoute(settingsController).invoke(this, it) }
        composable("div/numberOfQuotientDigits") { DivNumberOfQuotientDigitsRoute(settingsController).invoke(this, it) }
        composable("appSettings") { AppSettingsRoute(settingsController).invoke(this, it) }
        composable("appSettings/numberOfRods") { NumberOfRodsRoute(settingsController).invoke(this, it) }
    }
}

@Composable
fun MainScreen(
    openSettings: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AdBannerView()
        SorobanScreen(openSettings = openSettings)
    }
}

@Composable
fun SorobanScreen(
    model: SorobanViewModel = viewModel(),
    openSettings: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so sounds load once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadSounds(context)
    }
    // While this screen is shown, system back presses go to this handler instead of closing the
    // activity.
    BackHandler(onBack = NoOpAction)
    // This counter exists only as the key below. Once a scope is cancelled it cannot run new work,
    // so stop bumps playCount to get a replacement. For example, stop cancels scope 0 and sets
    // playCount to 1, and the next composition hands scope 1 to the floating button.
    var playCount by remember { mutableStateOf(0) }
    // A fresh scope is created each time playCount changes
    val scope = remember(playCount) { CoroutineScope(Dispatchers.Main) }
    // This scope is cancelled only when the screen leaves composition, so stop does not interrupt
    // answer checks or the floating button's animations.
    val animationScope = rememberCoroutineScope()
    Scaffold(
        floatingActionButton = {
            AnimatedVisibility(
                visible = model.isPlayButtonVisible(),
                enter = slideInHorizontally(initialOffsetX = Always200),
                exit = slideOutHorizontally(targetOffsetX = Always200Alt),
                content = SorobanFabAnimatedContent(scope, animationScope, model),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The scope is cancelled first so that its running work ends before model.stop() runs.
            // The counter is bumped last, which triggers the recomposition that creates a fresh
            // scope.
            SorobanTopBar(
                stop = {
                    scope.cancel()
                    model.stop()
                    playCount += 1
                },
                openSettings = openSettings,
            )
            // Bead reads and writes both go through the same model. End-of-move handling receives
            // animationScope rather than the cancellable scope, so stop leaves it running.
            SorobanFrame(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                offset = BeadValueGetter(model),
                setOffset = BeadMover(model),
                onEnded = CheckAnswerLauncher(animationScope, model),
            )
            SorobanBottomBar()
        }
    }
}

@Composable
fun SorobanTopBar(
    stop: () -> Unit,
    openSettings: () -> Unit,
) {
    val model = viewModel<SorobanViewModel>()
    // Reset is launched here, independent of the play scope that stop cancels.
    val coroutineScope = rememberCoroutineScope()
    Box(contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AnimatedVisibility(
                visible = model.isBackButtonVisible(),
            ) {
                // The wrapper lambda is remembered per stop instance and is rebuilt only when
                // SorobanScreen passes a new one.
                IconButton(onClick = remember(stop) { { stop() } }, content = MainActivityComposables.backIcon)
            }
            Spacer(Modifier.weight(1F))
            IconButton(
                onClick = {
                    coroutineScope.launch { SorobanResetter(model)() }
                },
                content = MainActivityComposables.resetIcon,
            )
            AnimatedVisibility(
                visible = model.isSettingsButtonVisible(),
            ) {
                Row {
                    IconButton(onClick = openSettings, content = MainActivityComposables.settingsIcon)
                }
            }
        }
        // Reading state.value here subscribes this content to state changes, so each new state
        // animates in through TopBarTransition.
        AnimatedContent(
            targetState = model.state.value,
            transitionSpec = TopBarTransition,
            content = MainActivityComposables.stateContent,
        )
    }
}

@Composable
fun SorobanBottomBar() {
    val model = viewModel<SorobanViewModel>()
    Row(
        modifier = Modifier
            .padding(16.dp)
            .height(32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The stopwatch fades in and out with the model's visibility flag, and the spacer keeps it
        // pinned to the start of the row.
        AnimatedVisibility(
            visible = model.isStopwatchVisible(),
            enter = fadeIn(),
            exit = fadeOut(),
            content = MainActivityComposables.stopwatchContent,
        )
        Spacer(modifier = Modifier.weight(1F))
    }
}

@Preview(showBackground = true)
@Composable
fun SorobanViewPreview() {
}
