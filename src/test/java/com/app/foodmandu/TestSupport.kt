/*
 * Shared helpers for the Robolectric tests. They start one StubBackend and publish its port
 * through the api.base.url system property. They sign in or out by writing or removing the stored
 * access token. They drive the main looper until a condition holds. result subscribes to a Single,
 * waits through await, and returns either the emitted value or the error, so callers check the
 * type.
 */
package com.app.foodmandu

import android.os.Looper
import backend.StubBackend
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.util.prefs.Prefs
import io.reactivex.Single
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

// The back-end stand-in, started once per test run; the app's base-URL setting points at it.
object TestBackend {
    const val PHONE = "9800000001"

    val server: StubBackend by lazy {
        // Port 0 lets the system choose a free port, and the property is set the moment the server
        // is up.
        StubBackend.start(0).also { System.setProperty("api.base.url", "http://127.0.0.1:${it.port}/") }
    }

    // Logs in through the app's own login request, which stores the access token.
    fun signIn(phone: String = PHONE) {
        val otp = server.otpFor(phone)
        result(LoginRepository().login(phone, otp))
    }

    fun signOut() = Prefs.remove(Prefs.KEY_ACCESS_TOKEN)
}

// Runs the main looper until the condition holds, as the app's results arrive on the main thread.
fun await(condition: () -> Boolean) {
    // A thousand rounds of 10 ms give roughly ten seconds before the test fails.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("Timed out")
}

// The value a request emits, or its error.
fun result(single: Single<*>): Any {
    var outcome: Any? = null
    // Storing the error too means a failed request also ends the wait instead of timing out.
    single.subscribe({ outcome = it }, { outcome = it })
    await { outcome != null }
    return outcome!!
}
