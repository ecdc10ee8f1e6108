/*
 * Passes its target and id to CallbackAdapter and adds nothing of its own.
 */
package orderdetail

import app.privomex.apicall.CallbackAdapter

class OrderDetailConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
