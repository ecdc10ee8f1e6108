/*
 * Whatever the id, forwards the value's Throwable message to showError, or null when the value
 * isn't a Throwable.
 */
package orderdetailview

import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView

// Id 3 shows a failed cancel.
class OrderDetailViewCallback(private val view: OrderHistoryDetailView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = view.showError((o as? Throwable)?.message)
}
