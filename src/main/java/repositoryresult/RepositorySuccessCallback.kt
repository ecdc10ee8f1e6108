/*
 * Turns whatever a Retrofit call delivered into one emission on a Single: result() classifies it
 * as a value or an error, and invoke() emits it. Subclasses override result() and call super
 * first.
 */
package repositoryresult

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.SingleEmitter
import retrofit2.Response

// Emits the response body, or an error with the server's message when the response failed.
open class RepositorySuccessCallback(@JvmField val emitter: SingleEmitter<Any>?, @JvmField val repository: Any?,
                                     @JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val result = result(o)
        // tryOnError avoids a crash when the emitter is already disposed; a null result emits
        // nothing but is still returned.
        if (result is Throwable) emitter?.tryOnError(result) else if (result != null) emitter?.onSuccess(result)
        return result
    }

    // A throwable passes as it is; a failed or empty response becomes an error.
    protected open fun result(o: Any?): Any? {
        if (o !is Response<*>) return o
        val body = o.body()
        if (o.isSuccessful && body != null) return body
        val text = o.errorBody()?.string()
        // An error body that isn't JSON, or has no message, yields for example Request failed
        // (404).
        val message = try {
            Gson().fromJson(text, JsonObject::class.java).get("message").asString
        } catch (e: Exception) {
            "Request failed (${o.code()})"
        }
        return Exception(message)
    }
}
