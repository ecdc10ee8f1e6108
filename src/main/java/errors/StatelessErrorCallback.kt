package errors

import android.util.Log

// An error callback with no emitter: the error is only logged.
class StatelessErrorCallback(private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = Log.w("Request", "Request $id failed", o as? Throwable)
}
