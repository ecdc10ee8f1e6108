/*
 * Declares the quantity dialog's callbacks and a presenter whose changeQuantity passes itself, the
 * quantity, the position, the cart id and a fixed integer to ApiRequestSubscriber through
 * runViewAction.
 */
package com.app.foodmandu.mvpArch.feature.editShoppingCartDialog

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface EditShoppingCartDialogView : MvpView {
    fun showProgress()
    fun onQuantityChanged(cartLine: Any?)
    fun showError(message: String?)
}

class EditShoppingCartDialogPresenter : BasePresenter<EditShoppingCartDialogView>() {
    @JvmField
    val shoppingCartRepository = ShoppingCartRepository()

    /**
     * The three Ints reach ApiRequestSubscriber as quantity, position, cartId rather than in
     * parameter order, and swapping any of them still compiles.
     */
    fun changeQuantity(cartId: Int, quantity: Int, position: Int) =
        runViewAction(ApiRequestSubscriber(this, quantity, position, cartId, 3))
}
