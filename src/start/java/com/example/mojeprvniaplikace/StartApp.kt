/*
 * Runs the app's launch headless under Robolectric. main hands StartScreens to JUnit, and
 * StartScreens starts the launcher activity, then follows each activity the app starts in turn.
 * For every screen it prints the class, the title and the visible texts, and writes a PNG of the
 * window under target when the window has a size. The process exits with 0 only when the run has
 * no failures, so a script can check the exit code.
 */
package com.example.mojeprvniaplikace

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start: opens the app as a user's first start would, outside `mvn test`. */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore honours the class's @RunWith, so Robolectric builds its Android environment
        // before start runs.
        val result = JUnitCore.runClasses(StartScreens::class.java)
        // Failures are printed rather than rethrown, so every stack trace reaches the console
        // before System.exit ends the process.
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Native graphics mode makes decorView.draw paint real pixels. The qualifiers fix a 360 by 640 dp
 * screen at xhdpi density.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreens {
    @Test
    fun start() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The first hop names MainActivity explicitly, the way a launcher tap resolves it.
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, "com.example.mojeprvniaplikace.MainActivity")
        var hop = 0
        // At most five screens are shown, so a chain of activities that keep starting others still
        // ends.
        while (intent != null && hop < 5) {
            // Explicit intents carry the class name. Implicit ones are resolved through the
            // package manager and kept only when the match lies in this app's package; any other
            // outcome gives null.
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)
                ?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
            if (name == null) { println("== (leaves the app: $intent)"); break }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            // Settling before show lets posted work and results from other threads land before the
            // texts are read and drawn.
            settle()
            hop++
            show(hop, activity)
            // Takes and removes the next intent the app started. Null means nothing was started,
            // which ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /**
     * Twenty rounds of idling with a 50 ms sleep give other threads about a second to post
     * results, and each idle runs what they posted.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun show(hop: Int, activity: Activity) {
        val decor = activity.window.decorView
        println("== ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        // Uses the support action bar's title when there is one, otherwise the activity title.
        println("title: ${(activity as? AppCompatActivity)?.supportActionBar?.title ?: activity.title}")
        texts(decor).forEach { println("  $it") }
        // A view that is not laid out has a zero size, and createBitmap would throw for it, so
        // such screens get texts only.
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // The hop number keeps the files of successive screens apart even when the same class
            // repeats, as in target/start-1-MainActivity.png. The path is relative to the working
            // directory.
            val png = File("target/start-$hop-${activity.javaClass.simpleName}.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("png: ${png.absolutePath}")
        }
    }

    /**
     * Walks the tree depth first and yields one "ClassName: text" line per TextView whose trimmed
     * text is non-empty. A hidden view makes isShown false for its whole subtree, so that subtree
     * is skipped.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let {
            "${v.javaClass.simpleName}: $it" })
        // Children are visited in index order, so the lines follow the order in which the layout
        // holds its views.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
