/*
 * Loads one order and cancels it for the detail view. Loading subscribes to the repository
 * directly and reports only while a view is attached. Cancelling hands a request, a context and
 * the order id to a shared view action.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.content.Context
import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.OrderRepository
import com.app.foodmandu.model.CancelOrderRequest
import com.hannesdorfmann.mosby3.mvp.MvpView

interface OrderHistoryDetailView : MvpView {
    fun showOrder(order: Any?)
    fun showOrderCancelled(order: Any?)
    fun showError(message: String?)
}

class OrderHistoryDetailInteractor(@JvmField val orderRepository: OrderRepository)

class OrderHistoryDetailPresenter : BasePresenter<OrderHistoryDetailView>() {
    @JvmField
    val interactor = OrderHistoryDetailInteractor(OrderRepository())

    fun loadOrder(orderId: String, userId: String) {
        // No schedulers are applied here.
        interactor.orderRepository.getOrderDetail(orderId, userId)
            .subscribe({ order -> ifViewAttached { it.showOrder(order) } }, { e -> ifViewAttached { it.showError(e.message) } })
            .let(compositeDisposable::add)
    }

    fun onOrderCancelled(order: Any?) = ifViewAttached { it.showOrderCancelled(order) }

    /**
     * orderId must be numeric: "42" becomes 42 in the request, and anything else throws
     * NumberFormatException.
     */
    fun cancelOrder(context: Context, orderId: String, reason: String) =
        runViewAction(ApiRequestSubscriber(this, CancelOrderRequest(orderId.toInt(), reason), context, orderId))
}
