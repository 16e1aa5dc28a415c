package br.com.pridalia.possitefandroid

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): Robolectric, as the host, boots the manifest's Application and
 * opens the launcher, or the activity named by -Dactivity (with -Daction and -Dextra.<key>=<value>
 * string extras, as another app's intent would), then prints the texts on the screen and writes a
 * PNG screenshot (-Dscreenshot, default target/screen.png). Run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun start() {
        val name = System.getProperty("activity") ?: "LauncherInformationActivity"
        val className = if (name.contains('.')) name else "br.com.pridalia.possitefandroid.view.activity.$name"
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(className) as Class<out Activity>
        // The user of this terminal has granted the app the permissions it asks for.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val intent = Intent(app, activityClass)
        System.getProperty("action")?.let { intent.action = it }
        System.getProperties().stringPropertyNames().filter { it.startsWith("extra.") }
            .forEach { intent.putExtra(it.removePrefix("extra."), System.getProperty(it)) }

        // Frames are drawn only as the clock moves on (Screens.Setup), so an endless spinner can't hold the run.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        repeat((System.getProperty("wait") ?: "20").toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        texts(root).forEach { println(it) }

        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screen.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text))
            .filter { it.isNotBlank() } + node.children.flatMap { semanticsTexts(it) }
}
