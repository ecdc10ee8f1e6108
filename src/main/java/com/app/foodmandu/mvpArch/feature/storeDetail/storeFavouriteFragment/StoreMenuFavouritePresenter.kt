/*
 * Presenter for changing a store-menu product's favourite state: setFavourite hands the vendor,
 * the product and the wanted state to runViewAction, and the view interface takes either the
 * updated result or an error message.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface StoreMenuFavouriteView : MvpView {
    fun showFavouriteUpdated(result: Any?)
    fun showError(message: String?)
}

class StoreMenuFavouritePresenter : BasePresenter<StoreMenuFavouriteView>() {
    @JvmField
    val shoppingCartRepository = ShoppingCartRepository()

    // isFavourite is the new state: 1 adds the product to the favourites, 0 removes it.
    fun setFavourite(vendorId: Int, productId: Int, isFavourite: Int) =
        runViewAction(ApiRequestSubscriber(this, vendorId, productId, isFavourite, 13))
}
