/*
 * Passes its target and id to CallbackAdapter and adds nothing.
 */
package storesearch

import app.privomex.apicall.CallbackAdapter

class StoreSearchConsumerAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
