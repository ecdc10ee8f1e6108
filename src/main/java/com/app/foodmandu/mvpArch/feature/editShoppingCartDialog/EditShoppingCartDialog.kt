/*
 * A dialog fragment that edits one cart line's quantity through EditShoppingCartDialogPresenter.
 * newInstance stores the cart id, starting quantity and list position in the arguments.
 * onViewCreated fills the input and wires the save button to changeQuantity, and the presenter
 * replies through showProgress, onQuantityChanged or showError. The presenter is created with the
 * fragment and outlives its views: it is attached in onViewCreated, detached in onDestroyView and
 * destroyed in onDestroy.
 */
package com.app.foodmandu.mvpArch.feature.editShoppingCartDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.app.foodmandu.R
import com.google.gson.JsonObject

// Changes the quantity of one cart line; the host screen hears of the new quantity.
class EditShoppingCartDialog : AppCompatDialogFragment(), EditShoppingCartDialogView {
    // The screen that opened the dialog and shows the cart line at position.
    interface Host {
        /**
         * Receives the position from the arguments and the quantity read from the response.
         */
        fun onCartQuantityChanged(position: Int, quantity: Int)
    }

    private val presenter = EditShoppingCartDialogPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_edit_shopping_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments exist only when the dialog is built by newInstance; without them this line
        // throws.
        val args = arguments!!
        val quantityInput = view.requireViewById<EditText>(R.id.quantityInput)
        // This happens only on first creation, so after a rotation the field keeps what the user
        // typed rather than the original quantity.
        if (savedInstanceState == null) quantityInput.setText(args.getInt(ARG_QUANTITY).toString())
        presenter.attachView(this)
        view.requireViewById<Button>(R.id.saveButton).setOnClickListener {
            // A blank or non-numeric quantity is sent as 0, which the back end refuses with its message.
            presenter.changeQuantity(args.getInt(ARG_CART_ID), quantityInput.text.toString().toIntOrNull() ?: 0, args.getInt(ARG_POSITION))
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun showProgress() = showStatus(getString(R.string.msg_saving_quantity))

    override fun onQuantityChanged(cartLine: Any?) {
        // The payload must be a JsonObject with an Int quantity, or this line throws. The host
        // receives the quantity from the response, which need not be the one typed.
        val quantity = (cartLine as JsonObject).get("quantity").asInt
        (activity as? Host)?.onCartQuantityChanged(arguments!!.getInt(ARG_POSITION), quantity)
        // If the activity is not a Host, the change goes unreported, but the dialog still closes.
        dismiss()
    }

    override fun showError(message: String?) = showStatus(message)

    private fun showStatus(message: CharSequence?) {
        // After onDestroyView, view is null, so late messages are dropped.
        view?.requireViewById<TextView>(R.id.statusText)?.text = message
    }

    companion object {
        private const val ARG_CART_ID = "cart_id"
        private const val ARG_QUANTITY = "quantity"
        private const val ARG_POSITION = "position"

        @JvmStatic
        fun newInstance(cartId: Int, quantity: Int, position: Int) = EditShoppingCartDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_CART_ID, cartId)
                putInt(ARG_QUANTITY, quantity)
                putInt(ARG_POSITION, position)
            }
        }
    }
}
