/*
 * Passes its target and id to CallbackAdapter and adds nothing.
 */
package loginadapters

import app.privomex.apicall.CallbackAdapter

class LoginConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
