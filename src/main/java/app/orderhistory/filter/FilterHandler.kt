/*
 * Sends a previously-ordered vendors result to the filter view; any id other than 0 shows a
 * Throwable's message instead.
 */
package app.orderhistory.filter

import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterView

// Id 0 lists the vendors, id 1 shows the error.
class FilterHandler(private val view: OrderHistoryFilterView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = if (id == 0) view.showVendors(o) else view.showError((o as? Throwable)?.message)
}
