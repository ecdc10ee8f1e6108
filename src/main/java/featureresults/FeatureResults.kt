/*
 * Named variants of shared handlers that add no behaviour: the result handlers emit exactly like
 * RepositorySuccessCallback, ShoppingCartCallback only offers other argument orders, and the
 * adapters pass their target and id to CallbackAdapter. CartConfirmResultHandler also fits where a
 * ResponseCallback is wanted, since its invoke already has that function type.
 */
package featureresults

import app.privomex.apicall.CallbackAdapter
import com.app.foodmandu.feature.shared.base.BaseRepository
import io.reactivex.SingleEmitter
import repositorycallback.ResponseCallback
import repositoryresult.RepositorySuccessCallback

class CartConfirmResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) :
    RepositorySuccessCallback(emitter, repository, id), ResponseCallback

class DirectionMapResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id)

class FeedbackResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id)

// Success handler (emitter, repository, id) or (repository, emitter, id); error handler (emitter, id).
class ShoppingCartCallback(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id) {
    /**
     * Same as the primary constructor, with emitter and repository swapped.
     */
    constructor(repository: BaseRepository?, emitter: SingleEmitter<Any>?, id: Int) : this(emitter, repository, id)
    constructor(emitter: SingleEmitter<Any>?, id: Int) : this(emitter, null, id)
}

class RepositoryConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)

class RepositoryConsumerRelay(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
