/*
 * Works as an Rx callback and as a Single source whose subscription deletes the stored access
 * token and then emits true.
 */
package accountsource

import app.privomex.apicall.CallbackAdapter
import com.app.foodmandu.util.prefs.Prefs
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

// As a source, id 18 clears the stored session; as a consumer it forwards to its target.
class RxLambda(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id), SingleOnSubscribe<Any> {
    /**
     * The identity target passes each value through unchanged.
     */
    constructor(id: Int) : this({ it }, id)

    override fun subscribe(emitter: SingleEmitter<Any>) {
        Prefs.remove(Prefs.KEY_ACCESS_TOKEN)
        emitter.onSuccess(true)
    }
}
