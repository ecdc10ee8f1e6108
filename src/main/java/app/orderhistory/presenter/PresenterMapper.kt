/*
 * Feeds the access token, cast to String?, into the presenter repository's previously-ordered
 * vendors request.
 */
package app.orderhistory.presenter

import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterPresenter

// Id 26 turns the access token into the previously-ordered vendors request.
class PresenterMapper(private val presenter: OrderHistoryFilterPresenter, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = presenter.repository.getPreviouslyOrderedVendors(o as String?)
}
