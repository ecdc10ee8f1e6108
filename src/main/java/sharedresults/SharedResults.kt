/*
 * More named variants that add no behaviour: the two error handlers emit with no repository, the
 * three result handlers emit like RepositorySuccessCallback, and the two adapters pass their
 * target and id to CallbackAdapter.
 */
package sharedresults

import app.privomex.apicall.CallbackAdapter
import emittercallback.EmitterCallback
import io.reactivex.SingleEmitter
import repositoryresult.RepositorySuccessCallback

class EmitterErrorHandler(emitter: SingleEmitter<Any>?, id: Int) : EmitterCallback(emitter, id)

class EmitterFailureHandler(emitter: SingleEmitter<Any>?, id: Int) : EmitterCallback(emitter, id)

class HomeResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id)

class OrderResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id)

class RestaurantResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) : RepositorySuccessCallback(emitter, repository, id)

class ResultConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)

class ResultConsumerRelay(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
