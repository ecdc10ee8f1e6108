/*
 * Declares the favourite toggle callbacks, including a network check the view must answer, and a
 * presenter that passes the flag, itself, the vendor id and the position to ApiRequestSubscriber
 * through runViewAction.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.RestaurantRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface RestaurantDetailView : MvpView {
    fun isNetworkAvailable(): Boolean
    fun showProgress()
    fun showFavouriteUpdated(vendorId: String?, isFavourite: Boolean, position: Int?)
    fun showError(message: String?)
}

class RestaurantDetailPresenter : BasePresenter<RestaurantDetailView>() {
    @JvmField
    val restaurantRepository = RestaurantRepository()

    // add true marks the vendor as a favourite, false removes it.
    fun setFavourite(add: Boolean, vendorId: String, position: Int?) =
        runViewAction(ApiRequestSubscriber(add, this, vendorId, position))
}
