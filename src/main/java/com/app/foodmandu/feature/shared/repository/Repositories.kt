/*
 * Feature repositories that wrap each API call in a Single that starts only when subscribed, so
 * every subscription sends its own request. Each Single is built by one of two request sources,
 * chosen with a numeric kind, and each source is handed the repository's own disposables.
 */
package com.app.foodmandu.feature.shared.repository

import android.location.Location
import app.privomex.apicall.ApiRequestSubscriber
import app.privomex.apicall.RepositoryRequestSubscriber
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.CancelOrderRequest
import com.app.foodmandu.model.checkout.CheckoutValidate
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate

class CheckOutRepository : BaseRepository() {
    fun validateCheckout(orderId: String?, request: CheckoutValidate): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, orderId, request, compositeDisposable, 6))
}

class DeleteAccountRepository : BaseRepository() {
    fun deleteAccount(token: String?, request: DeleteAccountRequest): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, request, compositeDisposable, 7))
}

class HomeRepository : BaseRepository() {
    fun getCityStatus(token: String?, location: Location): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, location, compositeDisposable, 8))
}

class OrderRepository : BaseRepository() {
    fun getOrderDetail(orderId: String?, userId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, orderId, userId, compositeDisposable, 9))

    fun reorder(orderId: String?, request: ReOrderDataClass): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, orderId, request, compositeDisposable, 10))

    /**
     * Uses the token read from preferences when the source is built, since no token is passed in.
     */
    fun cancelOrder(request: CancelOrderRequest): Single<Any> = SingleCreate(RepositoryRequestSubscriber(this, 27, request, compositeDisposable))
}

/**
 * favouriteVendor puts the vendor id and the action into a map, which becomes the payload for kind
 * 0.
 */
class RestaurantRepository : BaseRepository() {
    fun getVendorTiming(token: String?, vendorId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, vendorId, compositeDisposable, 11))

    // action is "Add" or "Remove".
    fun favouriteVendor(token: String?, vendorId: String?, action: String): Single<Any> =
        SingleCreate(RepositoryRequestSubscriber(this, 0, mapOf("vendorId" to vendorId, "action" to action), compositeDisposable, token))
}

class VendorRepository : BaseRepository() {
    fun getVendorAvailability(token: String?, orderId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, orderId, compositeDisposable, 12))

    /**
     * Kind 28 takes the bare vendor id as its payload.
     */
    fun getStoreItems(token: String?, vendorId: Int?): Single<Any> =
        SingleCreate(RepositoryRequestSubscriber(this, 28, vendorId, compositeDisposable, token))

    /**
     * Kind 1 reads vendorId and query back out of this map, so the keys must match.
     */
    fun searchStore(token: String?, vendorId: Int?, query: String?): Single<Any> =
        SingleCreate(RepositoryRequestSubscriber(this, 1, mapOf("vendorId" to vendorId, "query" to query), compositeDisposable, token))
}
