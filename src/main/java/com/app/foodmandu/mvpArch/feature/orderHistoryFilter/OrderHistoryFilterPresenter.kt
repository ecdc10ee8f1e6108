/*
 * Declares the vendor list callbacks and a presenter whose loadVendors wraps itself and a fixed
 * integer in an RxCallbackAdapter and passes it to runViewAction.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import app.orderhistory.adapters.RxCallbackAdapter
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryFilterRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface OrderHistoryFilterView : MvpView {
    fun showVendors(vendors: Any?)
    fun showError(message: String?)
}

class OrderHistoryFilterPresenter : BasePresenter<OrderHistoryFilterView>() {
    @JvmField
    val repository = OrderHistoryFilterRepository()

    fun loadVendors() = runViewAction(RxCallbackAdapter(this, 0))
}
