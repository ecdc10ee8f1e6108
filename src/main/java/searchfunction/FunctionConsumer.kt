/*
 * Passes its target and id to CallbackAdapter and adds nothing.
 */
package searchfunction

import app.privomex.apicall.CallbackAdapter

class FunctionConsumer(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
