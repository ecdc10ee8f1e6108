/*
 * Lets one Kotlin function serve RxJava both as a result Consumer and as a flatMap Function.
 */
package app.privomex.apicall

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Hands an Rx value to its target, as a consumer or as a flatMap function.
open class CallbackAdapter(@JvmField val target: (Any?) -> Any?, @JvmField val id: Int) :
    Consumer<Any>, Function<Any, SingleSource<Any>> {
    override fun accept(o: Any) {
        target(o)
    }

    /**
     * The target must return a SingleSource, or this cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): SingleSource<Any> = target(o) as SingleSource<Any>
}
