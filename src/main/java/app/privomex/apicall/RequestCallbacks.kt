/*
 * Callbacks that plug presenters and views into Rx chains, each choosing its work by id. Mapper
 * branches receive the access token from a flatMap and return a repository Single; the other
 * branches consume a result and update a view or show a toast. Private primary constructors with
 * public secondary ones set which fields each id has. Pairing an id with the wrong constructor
 * ends in a failed cast or a null assertion.
 */
package app.privomex.apicall

import android.content.Context
import android.widget.Toast
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.google.gson.JsonObject

// Id 0 turns the access token into the favourite-vendor request; id 21 shows a cancelled order.
class PresenterCallback private constructor(private val context: Context?, private val presenter: BasePresenter<*>,
                                            private val orderId: String?, private val vendorId: String?,
                                            private val action: String?, private val id: Int) : (Any?) -> Any? {
    /**
     * Favourite-vendor form: it has no context or order id, and action must be non-null when id 0
     * runs.
     */
    constructor(presenter: BasePresenter<*>, id: Int, vendorId: String?, action: String?) : this(null, presenter, null, vendorId, action, id)
    /**
     * Cancellation form: its presenter only fits the non-zero branch, since id 0 casts to
     * RestaurantDetailPresenter.
     */
    constructor(context: Context?, presenter: OrderHistoryDetailPresenter, orderId: String?, id: Int) : this(context, presenter, orderId, null, null, id)

    override fun invoke(o: Any?): Any? = when (id) {
        0 -> (presenter as RestaurantDetailPresenter).restaurantRepository.favouriteVendor(o as String?, vendorId, action!!)
        else -> {
            // A result that is not a JsonObject gives a null status, so order 42 toasts "Order 42:
            // null".
            val status = (o as? JsonObject)?.get("status")?.asString
            // Without a context no toast is shown, but the presenter is still told of the
            // cancellation.
            context?.let { Toast.makeText(it, "Order $orderId: $status", Toast.LENGTH_SHORT).show() }
            (presenter as OrderHistoryDetailPresenter).onOrderCancelled(o)
        }
    }
}

// Id 0 shows a changed favourite vendor; ids 6, 8 and 11 turn the access token into a cart or favourite request.
class ItemRequestCallback private constructor(private val presenter: BasePresenter<*>?, private val first: Int?,
                                              private val second: Int?, private val third: Int?,
                                              private val vendorId: String?, private val addToFavourites: Boolean?,
                                              private val view: RestaurantDetailView?, private val id: Int) : (Any?) -> Any? {
    constructor(presenter: BasePresenter<*>, first: Int?, second: Int?, third: Int?, id: Int) :
            this(presenter, first, second, third, null, null, null, id)
    /**
     * View form for id 0: the position is kept in first, and the presenter is null.
     */
    constructor(vendorId: String?, addToFavourites: Boolean?, position: Int?, view: RestaurantDetailView, id: Int) :
            this(null, position, null, null, vendorId, addToFavourites, view, id)

    /**
     * Any id other than 0, 6 and 8, such as 11, takes the store search branch.
     */
    override fun invoke(o: Any?): Any? = when (id) {
        // A null addToFavourites counts as false.
        0 -> view!!.showFavouriteUpdated(vendorId, addToFavourites == true, first)
        // first = quantity, second = position, third = cart id
        6 -> (presenter as EditShoppingCartDialogPresenter).shoppingCartRepository
            .changeCartItem(o as String?, FoodCart(third, null, null, first))
        // first = vendor id, second = product id, third = favourite state
        8 -> (presenter as StoreMenuFavouritePresenter).shoppingCartRepository
            .makeFoodFavourite(o as String?, FavouriteItem(first, second, third))
        else -> (presenter as StoreSearchPresenter).shoppingCartRepository
            .makeFoodFavourite(o as String?, FavouriteItem(first, second, third))
    }
}

// Id 4 shows a failed favourite-vendor request.
class ViewCallback(private val view: RestaurantDetailView, private val id: Int) : (Any?) -> Any? {
    /**
     * The id is not read: every input is shown as a failure, and an input that is not a Throwable
     * gives a null message.
     */
    override fun invoke(o: Any?): Any? = view.showError((o as? Throwable)?.message)
}
