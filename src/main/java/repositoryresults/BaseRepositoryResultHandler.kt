/*
 * Emits response bodies and errors exactly as RepositorySuccessCallback does, under another name.
 */
package repositoryresults

import io.reactivex.SingleEmitter
import repositoryresult.RepositorySuccessCallback

class BaseRepositoryResultHandler(emitter: SingleEmitter<Any>?, repository: Any?, id: Int) :
    RepositorySuccessCallback(emitter, repository, id)
