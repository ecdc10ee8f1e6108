/*
 * Reuses CallbackAdapter unchanged for bottom sheet results.
 */
package bottomsheet

import app.privomex.apicall.CallbackAdapter

class ConsumerBottomSheetAction(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)
