/*
 * Context helpers for toasts, for starting the app's activities and for the soft keyboard. Every
 * navigate function goes through the private navigate, which builds an explicit Intent, copies the
 * extras and can reset the task. The Home variants instead choose between that and finishing the
 * caller. Config and device data clear the task only when asked, installation clears it by
 * default, and menu config always clears it.
 */
package br.com.pridalia.possitefandroid.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import br.com.pridalia.possitefandroid.view.activity.ConfigActivity
import br.com.pridalia.possitefandroid.view.activity.DeviceDataActivity
import br.com.pridalia.possitefandroid.view.activity.HomeActivity
import br.com.pridalia.possitefandroid.view.activity.InstallationAgtActivity
import br.com.pridalia.possitefandroid.view.activity.MenuConfigActivity
import br.com.pridalia.possitefandroid.view.activity.MoreOptionsActivity
import br.com.pridalia.possitefandroid.view.activity.ReceiptActivity
import br.com.pridalia.possitefandroid.view.activity.ReportsActivity
import br.com.pridalia.possitefandroid.view.activity.ShowReportActivity
import br.com.pridalia.possitefandroid.view.activity.TransactionActivity

/**
 * Shows the toast at once and returns it.
 */
fun Context.showToast(text: String, duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(this, text, duration).apply { show() }
}

fun Context.navigateToHome() {
    "msitefBin_p2_Situat".apply {
        // The branch depends only on whether the fixed literal contains msitef. The finish branch
        // casts the receiver, so it must be an Activity or a ClassCastException is thrown.
        if (!this.contains("msitef")) {
            this@navigateToHome.navigate(HomeActivity::class.java, clearTask = true)
        } else {
            (this@navigateToHome as Activity).finish() // Finalizar o Host App, para fechar o modo MSITEF.
        }
    }
}

fun Context.navigateToHomeWithBundle(message: String) {
    "msitefBin_p2_Situat".apply {
        if (!this.contains("msitef")) {
            this@navigateToHomeWithBundle.navigate(HomeActivity::class.java, Bundle().apply {
                // The message is passed as a String extra under the show_snackbar key.
                putString("show_snackbar", message)
            }, clearTask = true)
        } else {
            (this@navigateToHomeWithBundle as Activity).finish() // Finalizar o Host App, para fechar o modo MSITEF.
        }
    }
}

fun Context.navigateToMoreOptions() = navigate(MoreOptionsActivity::class.java)

fun Context.navigateToConfig(clearTask: Boolean = false) =
    navigate(ConfigActivity::class.java, clearTask = clearTask)

fun Context.navigateToDeviceData(clearTask: Boolean) = navigate(
    DeviceDataActivity::class.java,
    clearTask = clearTask
)

fun Context.navigationToTransaction(bundle: Bundle) =
    navigate(TransactionActivity::class.java, bundle)

fun Context.navigateToReceipt(bundle: Bundle) = navigate(ReceiptActivity::class.java, bundle)

fun Context.navigateToInstallAgt(clearTask: Boolean = true, bundle: Bundle = Bundle()) =
    navigate(InstallationAgtActivity::class.java, bundle, clearTask)

fun Context.navigateToMenuConfig() = navigate(MenuConfigActivity::class.java, clearTask = true)

fun Context.navigateToReports() = navigate(ReportsActivity::class.java)

fun Context.navigateToShowReports(bundle: Bundle) =
    navigate(ShowReportActivity::class.java, bundle)

private fun Context.navigate(
    clazz: Class<*>,
    bundle: Bundle = Bundle(),
    clearTask: Boolean = false
) {
    val intent = Intent(this, clazz)
    if (clearTask) {
        // NEW_TASK with CLEAR_TASK makes the target the only activity in its task, so Back cannot
        // return to earlier screens.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }
    // Always applied; the default empty Bundle adds no extras.
    intent.putExtras(bundle)
    startActivity(intent)
}

fun Context.toogleSoftKeyBord(view: EditText, show: Boolean) {
    // Runs on the main thread 500 ms later, whatever thread calls this, so the view's window token
    // is read at that moment.
    Handler(Looper.getMainLooper()).postDelayed({
        // If the service is missing, the nullable cast gives null and the call is skipped.
        val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (show) {
            imm?.showSoftInput(view, 0)
        } else {
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }, 500)
}

fun Context.dismissKeyboard(activity: Activity) {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    var view = activity.currentFocus
    // Nothing happens when the activity has no focused view.
    if (view != null) {
        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }
}
