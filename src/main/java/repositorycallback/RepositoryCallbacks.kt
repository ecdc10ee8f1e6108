/*
 * Handlers around the shared response logic: two of them extend result() to save data from a
 * successful body before invoke emits it, and the rest are named variants of existing handlers or
 * of CallbackAdapter. The token saved here is what Util.isLoggedIn checks.
 */
package repositorycallback

import app.privomex.apicall.CallbackAdapter
import com.app.foodmandu.model.response.ageRange.AgeRange
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import emittercallback.EmitterCallback
import io.reactivex.SingleEmitter
import repositoryresult.RepositorySuccessCallback

interface ResponseCallback : (Any?) -> Any?

interface ResponseHandler : (Any?) -> Any?

class EmitterErrorCallback(emitter: SingleEmitter<Any>?, id: Int) : EmitterCallback(emitter, id)

// Stores the access token of a successful login before emitting the response.
class LoginResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id) {
    /**
     * super.result has already turned failed responses into exceptions, so only a successful
     * JsonObject body that has access_token is saved.
     */
    override fun result(o: Any?): Any? = super.result(o).also {
        if (it is JsonObject && it.has("access_token")) Prefs.putString(Prefs.KEY_ACCESS_TOKEN, it.get("access_token").asString)
    }
}

/**
 * The repository comes first, and the id is fixed at 0.
 */
class ProfileResultHandler(repository: Any?, emitter: SingleEmitter<Any>?) : RepositorySuccessCallback(emitter, repository, 0)

// Id 1 saves the age range the back end confirmed, with its 18+ flag.
class EmitterResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id) {
    override fun result(o: Any?): Any? = super.result(o).also {
        // The body is parsed as AgeRange, and saveAgeRange writes the 18+ flag along with it.
        if (id == 1 && it is JsonObject) PrefUtils.saveAgeRange(Gson().fromJson(it, AgeRange::class.java))
    }
}

class RequestConsumer(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)

class ResponseConsumer(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)

class ViewConsumer(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
