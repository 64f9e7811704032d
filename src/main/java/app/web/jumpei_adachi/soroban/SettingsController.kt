package app.web.jumpei_adachi.soroban

/**
 * 設定画面の遷移操作をまとめたクラス
 */
class SettingsController(
    val back: () -> Unit,
    val openAddNumberOfMouths: () -> Unit,
    val openAddNumberOfDigits: () -> Unit,
    val openSubNumberOfMouths: () -> Unit,
    val openSubNumberOfDigits: () -> Unit,
    val openMulNumberOfQuestions: () -> Unit,
    val openMulNumberOfMultiplierDigits: () -> Unit,
    val openMulNumberOfMultiplicandDigits: () -> Unit,
    val openDivNumberOfQuestions: () -> Unit,
    val openDivNumberOfDivisorDigits: () -> Unit,
    val openDivNumberOfQuotientDigits: () -> Unit,
    val openAppSettings: () -> Unit,
    val openNumberOfRods: () -> Unit,
)
