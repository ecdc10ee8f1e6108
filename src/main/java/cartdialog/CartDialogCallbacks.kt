/*
 * Connects cart dialog Rx results to its view through an adapter type for Rx callbacks and a
 * handler that passes on the changed line or the error message.
 */
package cartdialog

import app.privomex.apicall.CallbackAdapter
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView

class CartDialogCallbackAdapter(target: (Any?) -> Any?, id: Int) : CallbackAdapter(target, id)

// Id 2 passes the changed cart line, id 3 the error.
class CartDialogViewCallback(private val view: EditShoppingCartDialogView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = if (id == 2) view.onQuantityChanged(o) else view.showError((o as? Throwable)?.message)
}
