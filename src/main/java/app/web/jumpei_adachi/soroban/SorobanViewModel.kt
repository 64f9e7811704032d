/*
 * Runs a soroban drill: it moves the screen through free, countdown, playing, finishing and
 * finished states, serves questions from a queue built by the questioner picked in settings, and
 * reads the beads back as a number to check answers. Each rod's beads are Animatable floats.
 * setNumber and setEntireNumber animate them to a value, moveBead snaps them when the user drags,
 * and digit with checkAnswer turns them back into a number. checkAnswer does nothing outside the
 * Playing state, so play must run first. Sounds come from loadSounds and are freed in onCleared.
 */
package app.web.jumpei_adachi.soroban

import android.content.Context
import android.media.SoundPool
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.web.jumpei_adachi.soroban.questioner.AddQuestioner
import app.web.jumpei_adachi.soroban.questioner.DivQuestioner
import app.web.jumpei_adachi.soroban.questioner.MulQuestioner
import app.web.jumpei_adachi.soroban.questioner.Questioner
import app.web.jumpei_adachi.soroban.questioner.SubQuestioner
import app.web.jumpei_adachi.soroban.settings.AddSettings
import app.web.jumpei_adachi.soroban.settings.AppSettings
import app.web.jumpei_adachi.soroban.settings.DivSettings
import app.web.jumpei_adachi.soroban.settings.MulSettings
import app.web.jumpei_adachi.soroban.settings.QuestionerType
import app.web.jumpei_adachi.soroban.settings.SubSettings
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class SorobanViewModel : ViewModel() {
    private val soundPool = SoundPool.Builder().setMaxStreams(3).build()
    @Suppress("SpellCheckingInspection")
    private var soundCorrect: Int? = null
    @Suppress("SpellCheckingInspection")
    private var soundFinished: Int? = null

    /**
     * Each sound is loaded only while its id is null, so repeated calls keep the first ids instead
     * of loading the files again.
     */
    fun loadSounds(context: Context) {
        if (soundCorrect == null) {
            soundCorrect = soundPool.load(context, R.raw.decision29, 1)
        }
        if (soundFinished == null) {
            soundFinished = soundPool.load(context, R.raw.decision26, 1)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // After release the pool and its loaded sound ids can no longer be played.
        soundPool.release()
    }

    /**
     * CountDown carries the number shown, which play sets to 3, then 2, then 1.
     */
    sealed interface State {
        object Free : State
        data class CountDown(val number: Int) : State
        data class Playing(val question: Question) : State
        object Finishing : State
        object Finished : State
    }

    /**
     * This is a Compose state holder, so composables that read state.value recompose when it
     * changes.
     */
    var state = mutableStateOf<State>(State.Free)

    val stopwatch = SorobanStopwatch()

    /**
     * This placeholder only gives questionQueue a starting value; play replaces both before any
     * question is served.
     */
    private var questioner: Questioner = AddQuestioner(1, 1)

    private var questionQueue = questioner.generateQuestionQueue()

    /**
     * Suspends for about three seconds. The queue is built after the countdown and the stopwatch
     * starts only after the first question is shown, so the countdown is not timed. Passing true
     * keeps the first question silent.
     */
    suspend fun play() {
        questioner = generateQuestioner()

        state.value = State.CountDown(3)
        delay(1000)
        state.value = State.CountDown(2)
        delay(1000)
        state.value = State.CountDown(1)
        delay(1000)

        questionQueue = questioner.generateQuestionQueue()
        nextQuestion(true)

        stopwatch.start()
    }

    private fun generateQuestioner(): Questioner {
        // Settings are read on every play, so changes take effect from the next round.
        return when (AppSettings.selectedQuestionerType.value) {
            QuestionerType.ADD -> AddQuestioner(
                AddSettings.numberOfMouths.value,
                AddSettings.numberOfDigits.value
            )
            QuestionerType.SUB -> SubQuestioner(
                SubSettings.numberOfMouths.value,
                SubSettings.numberOfDigits.value
            )
            QuestionerType.MUL -> MulQuestioner(
                MulSettings.numberOfQuestions.value,
                MulSettings.numberOfMultiplierDigits.value,
                MulSettings.numberOfMultiplicandDigits.value
            )
            QuestionerType.DIV -> DivQuestioner(
                DivSettings.numberOfQuestions.value,
                DivSettings.numberOfDivisorDigits.value,
                DivSettings.numberOfQuotientDigits.value
            )
        }
    }

    fun stop() {
        state.value = State.Free
        stopwatch.stop()
    }

    /**
     * Holds 18 rods of 5 beads each. Index 0 is the bead worth 5 and starts at 0f; indices 1 to 4
     * are worth 1 each and start at 1f. Per setNumber, the 5-bead counts at 1f and a 1-bead counts
     * at 0f.
     */
    val beads: List<List<Animatable<Float, AnimationVector1D>>> = List(18) { _ ->
        listOf(Animatable(0f), Animatable(1f), Animatable(1f), Animatable(1f), Animatable(1f))
    }

    // 算盤の玉をリセット（初期数に戻す）
    suspend fun resetSorobanWithAnimation() {
        val targetValue = when (val currentState = state.value) {
            is State.Playing -> currentState.question.initialNumber
            else -> 0L
        }
        setEntireNumber(targetValue)
    }

    private suspend fun setEntireNumber(targetValue: Long) {
        coroutineScope {
            var value = targetValue
            // Fills rods from the rightmost leftward, taking the lowest decimal digit each time.
            // With 7 rods and 305, rod 6 gets 5, rod 5 gets 0, rod 4 gets 3 and rods 0 to 3 get 0.
            // Digits beyond the rod count are dropped.
            for (i in AppSettings.numberOfRods.value - 1 downTo 0) {
                val digit = (value % 10).toInt()
                value /= 10
                launch { setNumber(i, digit) }
            }
        }
    }

    internal suspend fun setNumber(rodIndex: Int, targetValue: Int) {
        coroutineScope {
            launch {
                // For 7, the 5-bead goes to 1f, beads 1 and 2 go to 0f (7 % 5 = 2), and beads 3
                // and 4 go to 1f.
                beads[rodIndex][0].animateTo(if (targetValue >= 5) 1f else 0f)
            }
            for (i in 1 until 5) {
                launch {
                    beads[rodIndex][i].animateTo(if (i <= (targetValue % 5)) 0f else 1f)
                }
            }
        }
    }

    // 動かした玉に合わせて同じ桁の他の玉を押し出す
    fun moveBead(rodIndex: Int, beadIndex: Int, targetValue: Float) {
        // snapTo suspends, so the snaps run on viewModelScope: at once on the main thread, or once
        // a running animation of the bead has let go of it, without blocking the main thread.
        viewModelScope.launch {
            beads[rodIndex][beadIndex].snapTo(targetValue)
            // The 5-bead moves alone. For a 1-bead, lower indices take the min of their upper
            // neighbour and higher indices take the max of their lower one, so values stay
            // non-decreasing from 1 to 4. Snapping bead 3 to 0f also pulls beads 1 and 2 to 0f.
            if (beadIndex > 0) {
                for (i in beadIndex - 1 downTo 1) {
                    beads[rodIndex][i].snapTo(min(beads[rodIndex][i].value, beads[rodIndex][i + 1].value))
                }
                for (i in beadIndex + 1 until 5) {
                    beads[rodIndex][i].snapTo(max(beads[rodIndex][i].value, beads[rodIndex][i - 1].value))
                }
            }
        }
    }

    private fun digit(rodIndex: Int): Int {
        var value = 0
        // The 0.5 threshold counts a half-dragged bead by whichever end it is nearer.
        value += if (beads[rodIndex][0].value > 0.5f) 5 else 0
        for (i in 1 until 5) {
            value += if (beads[rodIndex][i].value < 0.5f) 1 else 0
        }
        return value
    }

    suspend fun checkAnswer() {
        coroutineScope {
            val currentState = state.value
            if (currentState is State.Playing) {
                var value = 0L
                // Reads the rods left to right as one decimal number, using only the first
                // numberOfRods rods.
                for (i in 0 until AppSettings.numberOfRods.value) {
                    value *= 10
                    value += digit(i)
                }

                // 末尾の0を取り除きながら答えと比較する
                var answer = value
                // Strips trailing zeros between comparisons, so an answer placed further left
                // still matches. For an answer of 12, a reading of 1200 is tried as 1200, then
                // 120, then 12. The loop stops at a nonzero last digit or once the value reaches
                // 0.
                while (true) {
                    if (answer == currentState.question.answer) {
                        if (currentState.question.resetsAfterSolved) {
                            // Because the reset is launched inside coroutineScope, checkAnswer
                            // returns only after the reset animation finishes.
                            launch { resetSorobanWithAnimation() }
                        }
                        nextQuestion(false)
                        break
                    }
                    if (answer % 10L != 0L) {
                        break
                    } else {
                        answer /= 10
                    }
                    if (answer <= 0L) {
                        break
                    }
                }
            }
        }
    }

    /**
     * An empty queue ends the round. The correct sound plays only for answered questions, not for
     * the first one.
     */
    private fun nextQuestion(first: Boolean) {
        if (questionQueue.isNotEmpty) {
            state.value = State.Playing(questionQueue.dequeue())
            if (!first) {
                soundCorrect?.let { soundPool.play(it, 1f, 1f, 0, 0, 1f) }
            }
        } else {
            finish()
        }
    }

    private fun finish() {
        state.value = State.Finishing
        soundFinished?.let { soundPool.play(it, 1f, 1f, 0, 0, 1f) }
        stopwatch.stop()
        // Finishing lasts one second before Finished, on viewModelScope so the caller does not
        // wait.
        viewModelScope.launch {
            delay(1000)
            state.value = State.Finished
        }
    }

    fun isBackButtonVisible() = state.value != State.Free
    fun isSettingsButtonVisible() = state.value == State.Free
    fun isPlayButtonVisible() = state.value == State.Free || state.value == State.Finished
    /**
     * The stopwatch is hidden during Free and CountDown and shown from the first question through
     * Finished.
     */
    fun isStopwatchVisible() = state.value is State.Playing || state.value == State.Finishing || state.value == State.Finished

}
