package br.com.pridalia.possitefandroid

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.activity.HomeActivity
import br.com.pridalia.possitefandroid.view.activity.MoreOptionsActivity
import br.com.quaneren.smartPOSService.printer.PrinterService
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Screens driven as a user drives them, one copy for every test. Each Robolectric test holds the
 * rule [Setup]; the choreographer is paused, so frames (and the loading spinner's endless
 * animation) only run as the clock moves on, and every wait is a bounded [idleUntil] that moves
 * it 20 ms a step. The payment client, the AGT client and Room answer on worker threads.
 */
object Screens {

    /** The rule every Robolectric test class holds: `@get:Rule val screens = Screens.Setup()`. */
    class Setup : ExternalResource() {
        override fun before() {
            ShadowChoreographer.setPaused(true)
            releaseComposeDispatcher()
            DeviceHost.install()
            // The printer stand-in keeps its lines and paper in statics, which outlive a test.
            PrinterService.clearPrintedLines()
            PrinterService.setPaperPresent(null)
        }
    }

    /**
     * Compose runs on one dispatcher for the main thread, which outlives a test, while Robolectric
     * empties the choreographer and the main looper after each test. The frame (or message) it
     * waited for at the end of the last test is gone, and it would never run a frame again: later
     * screens would not recompose. The frame callbacks of the last test's screens are dropped with
     * it; a lost message is posted again.
     */
    private fun releaseComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)!!) {
            (field("toRunOnFrame").get(dispatcher) as MutableList<*>).clear()
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) {
                Handler(Looper.getMainLooper()).post(field("dispatchCallback").get(dispatcher) as Runnable)
            }
        }
    }

    /** Runs the main looper for 20 ms of the clock, frames included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Idles until [read] gives a value and gives it; null after 500 steps (10 s). */
    fun <T : Any> waitFor(read: () -> T?): T? {
        repeat(500) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Idles until [done]; false if it never was. */
    fun idleUntil(done: () -> Boolean): Boolean = waitFor { true.takeIf { done() } } != null

    /** The intent of the next activity of class [to] the app starts; others (permission requests) are passed over. */
    fun started(to: Class<out Activity>): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == to.name } }
        assertTrue("${to.simpleName} not started", intent != null)
        return intent!!
    }

    /** The activity of class [to] the app started, built from its intent as the system does. */
    fun <T : Activity> open(to: Class<T>): T = Robolectric.buildActivity(to, started(to)).setup().get()

    /** Clicks the view [id] once it is on the screen. */
    fun click(activity: Activity, id: Int) {
        assertTrue(idleUntil { activity.findViewById<View>(id) != null })
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Clicks the view [id] and opens the activity of class [to] the click starts. */
    fun <T : Activity> click(from: Activity, id: Int, to: Class<T>): T {
        click(from, id)
        return open(to)
    }

    /** Home on an installed terminal, once it has loaded the configuration and configured the payment client. */
    fun home(): HomeActivity {
        InstalledTerminal.seed()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(idleUntil { get<PosSharedPreference>(PosSharedPreference::class.java).additionalPar != null })
        return home
    }

    /** Home → Mais opções. */
    fun moreOptions(): MoreOptionsActivity = click(home(), R.id.btnMoreOptions, MoreOptionsActivity::class.java)

    /** The Compose nodes (merged, as a user sees them) on the activity's window and in the dialogs its fragments show. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().mapNotNull { it.view }
        return (listOf(activity.window.decorView) + fragments).flatMap { composeRoots(it) }.distinct().flatMap { nodes(it) }
    }

    /** The Compose nodes inside [view]. */
    fun nodes(view: View): List<SemanticsNode> = composeRoots(view).flatMap { nodes(it) }

    private fun nodes(root: RootForTest): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the node shows or is described as. */
    fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text.trim() } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts the Compose screen shows. */
    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Waits for the screen to show [text] within one of its texts. */
    fun shows(activity: Activity, text: String): Boolean = idleUntil { texts(activity).any { it.contains(text) } }

    /** The first Compose node that shows [text]. */
    fun node(activity: Activity, text: String): SemanticsNode = nodes(activity).first { text in labels(it) }

    /** Waits for the Compose node that shows [text] to be enabled and gives it. */
    fun enabled(activity: Activity, text: String): SemanticsNode {
        val node = waitFor { node(activity, text).takeIf { SemanticsProperties.Disabled !in it.config } }
        assertTrue("\"$text\" not enabled", node != null)
        return node!!
    }

    /** Waits for the clickable Compose node that shows (or is described as) [text] and clicks it. */
    fun click(activity: Activity, text: String) {
        fun target() = nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && text in labels(it) }
        assertTrue("no \"$text\" in ${texts(activity)}", idleUntil { target() != null })
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [digits] on the numerical collection keyboard and confirms. */
    fun typeDigits(activity: Activity, digits: String) {
        digits.forEach { click(activity, it.toString()) }
        click(activity, "enter")
    }

    /** The last dialog shown, once there is one. */
    fun dialog(): Dialog {
        assertTrue("no dialog", idleUntil { ShadowDialog.getLatestDialog() != null })
        return ShadowDialog.getLatestDialog()
    }

    /** The message of a dialog. */
    fun message(dialog: Dialog): String = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** What the printer printed, once it has printed, one line a line. */
    fun printed(): String {
        assertTrue("nothing printed", idleUntil { PrinterService.getPrintedLines().isNotEmpty() })
        return PrinterService.getPrintedLines().joinToString("\n")
    }
}
