/*
 * Presenter for the store search screen; it holds the vendor id that every request carries.
 * Loading, searching and favourite changes go through runViewAction. changeCart subscribes on its
 * own: it fetches the access token, sends the cart change, and passes the returned line or the
 * error message to the view if one is still attached.
 */
package com.app.foodmandu.mvpArch.feature.storeSearch

import app.privomex.apicall.ApiRequestSubscriber
import app.repository.actions.ConsumerViewAction
import app.repository.actions.SingleRequestAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.VendorRepository
import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpView

interface StoreSearchView : MvpView {
    fun isActive(): Boolean
    fun showLoading()
    fun showSearchLoading()
    fun showSearchProgress()
    fun showItems(items: List<FoodItem>)
    fun showFavouriteUpdated(result: Any?)
    fun onCartChanged(cartLine: Any?)
    fun showError(message: String?)
}

class StoreSearchPresenter(@JvmField val vendorId: Int) : BasePresenter<StoreSearchView>() {
    @JvmField
    val vendorRepository = VendorRepository()

    @JvmField
    val shoppingCartRepository = ShoppingCartRepository()

    fun loadItems() = runViewAction(ConsumerViewAction(this, 0))

    fun search(query: String) = runViewAction(SingleRequestAction(this, 0, query, vendorId))

    // isFavourite is the new state: 1 adds the product to the favourites, 0 removes it.
    fun setFavourite(productId: Int, isFavourite: Int) =
        runViewAction(ApiRequestSubscriber(this, vendorId, productId, isFavourite, 14))

    // Adds the product to the cart, or sets the quantity of its cart line.
    fun changeCart(cartId: Int?, productId: Int?, quantity: String) {
        // A quantity that isn't a whole number, such as "2.5" or "", becomes null; a null cartId
        // asks for a new line.
        val foodCart = FoodCart(cartId, vendorId, productId, quantity.toIntOrNull())
        // The cart request waits for the token, runs on io and delivers on the main thread. The
        // subscription is added to compositeDisposable, and a null Single is never subscribed.
        getAccessToken().flatMap { shoppingCartRepository.changeCartItem(it, foodCart) }.applySchedulers()
            ?.subscribe({ line -> ifViewAttached { it.onCartChanged(line) } }, { e -> ifViewAttached { it.showError(e.message) } })
            ?.let(compositeDisposable::add)
    }
}
