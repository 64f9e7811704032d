package app.web.jumpei_adachi.soroban

import androidx.activity.compose.BackHandler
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Composable
fun RootView() {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "main",
    ) {
        composable("main") {
            mainRoute(navController)
        }
        // One controller serves every settings route below. Each callback's route string must
        // match a composable route exactly, or navigate fails.
        val settingsController = SettingsController(
            addNumberOfMouths = { navController.navigate("add/numberOfMouths") },
            addNumberOfDigits = { navController.navigate("add/numberOfDigits") },
            subtractNumberOfMouths = { navController.navigate("sub/numberOfMouths") },
            subtractNumberOfDigits = { navController.navigate("sub/numberOfDigits") },
            multiplyNumberOfQuestions = { navController.navigate("mul/numberOfQuestions") },
            multiplyNumberOfMultiplierDigits = { navController.navigate("mul/numberOfMultiplierDigits") },
            multiplyNumberOfMultiplicandDigits = { navController.navigate("mul/numberOfMultiplicandDigits") },
            divideNumberOfQuestions = { navController.navigate("div/numberOfQuestions") },
            divideNumberOfDivisorDigits = { navController.navigate("div/numberOfDivisorDigits") },
            divideNumberOfQuotientDigits = { navController.navigate("div/numberOfQuotientDigits") },
            back = navController::popBackStack,
            openAppSettings = { navController.navigate("appSettings") },
            openNumberOfRods = { navController.navigate("appSettings/numberOfRods") },
        )
        composable("settings") { settingsRoute(settingsController) }
        composable("add/numberOfMouths") { addNumberOfMouthsRoute(controller = settingsController) }
        composable("add/numberOfDigits") { addNumberOfDigitsRoute(controller = settingsController) }
        composable("sub/numberOfMouths") { subNumberOfMouthsRoute(controller = settingsController) }
        composable("sub/numberOfDigits") { subNumberOfDigitsRoute(controller = settingsController) }
        composable("mul/numberOfQuestions") { mulNumberOfQuestionsRoute(controller = settingsController) }
        composable("mul/numberOfMultiplierDigits") { mulNumberOfMultiplierDigitsRoute(controller = settingsController) }
        composable("mul/numberOfMultiplicandDigits") { mulNumberOfMultiplicandDigitsRoute(controller = settingsController) }
        composable("div/numberOfQuestions") { divNumberOfQuestionsRoute(controller = settingsController) }
        composable("div/numberOfDivisorDigits") { divNumberOfDivisorDigitsRoute(controller = settingsController) }
        composable("div/numberOfQuotientDigits") { divNumberOfQuotientDigitsRoute(controller = settingsController) }
        composable("appSettings") { appSettingsRoute(controller = settingsController) }
        composable("appSettings/numberOfRods") { appSettingsNumberOfRodsRoute(controller = settingsController) }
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
    // The Unit key loads sounds once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadSounds(context)
    }
    BackHandler(onBack = sorobanBack())
    var playCount by remember { mutableStateOf(0) }
    // A fresh scope is created each time playCount changes
    val scope = remember(playCount) { CoroutineScope(Dispatchers.Main) }
    // This scope is kept apart from the play scope. Stop cancels only the play scope, so
    // animations launched here keep running.
    val animationScope = rememberCoroutineScope()
    Scaffold(
        floatingActionButton = {
            AnimatedVisibility(
                visible = model.isPlayButtonVisible(),
                enter = slideInHorizontally(initialOffsetX = sorobanSlideIn()),
                exit = slideOutHorizontally(targetOffsetX = sorobanSlideOut()),
            ) {
                playButton(scope, animationScope, model)
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Cancel first so that no play coroutine keeps running after the model stops. Then
            // bump playCount, because a cancelled scope cannot start new work and the play button
            // needs a fresh scope.
            SorobanTopBar(
                stop = {
                    scope.cancel()
                    model.stop()
                    playCount += 1
                },
                openSettings = openSettings,
            )
            // The weight makes the frame take all height left between the top and bottom bars.
            SorobanFrame(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                content2 = frameContent2(model),
                content3 = frameContent3(model),
                content4 = frameContent4(animationScope, model),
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
    // viewModel() without arguments resolves through the current ViewModelStoreOwner. Within one
    // nav destination it returns the same SorobanViewModel as SorobanScreen's default.
    val model = viewModel<SorobanViewModel>()
    val coroutineScope = rememberCoroutineScope()
    Box(contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AnimatedVisibility(
                visible = model.isBackButtonVisible(),
            ) {
                // The wrapper is rebuilt whenever a different stop instance arrives, so the button
                // never calls an outdated lambda.
                IconButton(onClick = remember(stop) { { stop() } }) {
                    backIcon()
                }
            }
            Spacer(Modifier.weight(1F))
            IconButton(
                onClick = {
                    coroutineScope.launch { animateTopBar(model = model) }
                },
            ) { restartIcon() }
            AnimatedVisibility(
                visible = model.isSettingsButtonVisible(),
            ) {
                Row {
                    IconButton(onClick = openSettings) {
                        settingsIcon()
                    }
                }
            }
        }
        // A transition runs each time model.state changes, and stateContent renders the incoming
        // state.
        AnimatedContent(
            targetState = model.state.value,
            transitionSpec = stateTransition(),
        ) {
            stateContent()
        }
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
        // The trailing spacer keeps the stopwatch pinned to the start edge whether it is visible
        // or not.
        AnimatedVisibility(visible = model.isStopwatchVisible(), enter = fadeIn(), exit = fadeOut()) {
            stopwatchContent()
        }
        Spacer(modifier = Modifier.weight(1F))
    }
}

@Preview(showBackground = true)
@Composable
fun SorobanViewPreview() {
}
