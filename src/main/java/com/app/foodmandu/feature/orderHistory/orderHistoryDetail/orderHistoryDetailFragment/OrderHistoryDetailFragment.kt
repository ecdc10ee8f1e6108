/*
 * Shows one order's id, status and total, with a cancel button. The presenter is attached once the
 * view exists and starts the load there. It is detached and destroyed with the view, so pending
 * requests are cleared. The load result and the cancel result both render through showOrder.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.foodmandu.R
import com.google.gson.JsonObject

// Shows one order (arguments "orderId" and "userId") and cancels it; attaches its presenter while its view exists.
class OrderHistoryDetailFragment : Fragment(), OrderHistoryDetailView {
    private val presenter = OrderHistoryDetailPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_history_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // A missing argument becomes an empty string, and cancelling with it then throws
        // NumberFormatException in the presenter's toInt().
        val orderId = arguments?.getString("orderId").orEmpty()
        view.requireViewById<Button>(R.id.cancelOrderButton).setOnClickListener {
            presenter.cancelOrder(requireContext(), orderId, "Changed my mind")
        }
        presenter.loadOrder(orderId, arguments?.getString("userId").orEmpty())
    }

    override fun onDestroyView() {
        presenter.detachView()
        presenter.destroy()
        super.onDestroyView()
    }

    private fun setText(id: Int, text: CharSequence?) {
        view?.requireViewById<TextView>(id)?.text = text
    }

    override fun showOrder(order: Any?) {
        // Needs a JsonObject with orderId, status and total; any other type throws
        // ClassCastException, and a missing field throws NullPointerException.
        val body = order as JsonObject
        setText(R.id.orderIdText, getString(R.string.label_order, body.get("orderId").asString))
        setText(R.id.orderStatusText, getString(R.string.label_order_status, body.get("status").asString))
        setText(R.id.orderTotalText, getString(R.string.label_order_total, body.get("total").asDouble))
        // Clears any earlier error message after a successful render.
        showError(null)
    }

    override fun showOrderCancelled(order: Any?) = showOrder(order)

    override fun showError(message: String?) = setText(R.id.statusText, message)
}
