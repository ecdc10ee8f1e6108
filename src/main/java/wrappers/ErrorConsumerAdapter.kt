/*
 * Passes its target and id to CallbackAdapter and adds nothing.
 */
package wrappers

import app.privomex.apicall.CallbackAdapter

class ErrorConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
