/*
 * Connects RxJava Single subscriptions to the response handling in RepositorySuccessCallback,
 * which emits each value or error. HostSearchSource starts the universal search call only when its
 * Single is subscribed, and sends both outcomes through one callback.
 */
package emittercallback

import android.content.Context
import com.app.foodmandu.apiInterface.ApiClient
import com.app.foodmandu.feature.shared.base.BaseRepository
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import repositoryresult.RepositorySuccessCallback

// Passes an error, or a result when built with its repository, to the emitter.
open class EmitterCallback(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) :
    RepositorySuccessCallback(emitter, repository, id) {
    constructor(emitter: SingleEmitter<Any>?, id: Int) : this(emitter, null, id)
    /**
     * With a repository, the id is always 0.
     */
    constructor(emitter: SingleEmitter<Any>?, repository: BaseRepository) : this(emitter, repository, 0)
}

// Universal search: asks the back end for vendors and products matching the query.
class HostSearchSource(val context: Context, val query: String?) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val callback = EmitterCallback(emitter, 3)
        // setDisposable ties the call to the emitter, so disposing the outer Single disposes the
        // call too.
        emitter.setDisposable(ApiClient.api.universalSearch(query).subscribe(callback::invoke, callback::invoke))
    }
}
