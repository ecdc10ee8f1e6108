// The start: runs the back-end stand-in and the launcher screen under Robolectric (the Android host
// here), then prints what the screen shows. Signs nothing in.
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import backend.StubBackend
import com.app.foodmandu.App
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppLauncher {
    /**
     * Resolves the activity that the app's own package declares as its launcher and builds it with
     * Robolectric's setup(), which takes it through create, start, resume and visible. It then
     * prints the screen's title and the text its views show. Either `!!` fails the test if the
     * package has no launch intent or the intent names no component.
     */
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // asSubclass throws ClassCastException if the launcher component is not an Activity, so
        // the test fails there.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java),
            Intent(launch)).setup().get()
        println("Screen: ${activity.javaClass.simpleName} \"${activity.title}\"")
        print(activity.window.decorView, "  ")
    }

    /**
     * Walks the view tree depth-first. EditText must be checked before TextView because it extends
     * TextView. Views that are neither text nor groups print nothing. The indent is passed on
     * unchanged, so the output is flat; for example, an EditText with hint "Phone" and no text
     * prints "  [Phone: ]".
     */
    private fun print(view: View, indent: String) {
        when (view) {
            is EditText -> println("$indent[${view.hint}: ${view.text}]")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
            is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it), indent) }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The port comes from the first argument, or 8080 if there is none. A non-numeric
            // argument throws NumberFormatException before the server starts.
            val server = StubBackend.start(args.firstOrNull()?.toInt() ?: 8080)
            // The property is set before JUnitCore runs the test in this same JVM, so it is
            // already in place while the launcher activity is built.
            System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
            println("Back-end stand-in on http://127.0.0.1:${server.port}/; OTP for 9800000001: ${server.otpFor("9800000001")}")
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // The server is stopped before System.exit, and the exit code is 1 if any test failed.
            server.stop()
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
