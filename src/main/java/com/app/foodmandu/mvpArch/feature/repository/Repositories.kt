/*
 * Each repository method wraps a request object in RxJava's SingleCreate, which accepts any
 * SingleOnSubscribe, and returns it as a Single<Any>. Nothing runs until a subscriber arrives, and
 * every subscription runs the source again, so subscribing twice sends the request twice. The
 * request objects receive the repository itself, the call's arguments, usually the inherited
 * compositeDisposable, and a trailing integer; the argument count and types decide which
 * constructor applies. Results are untyped, so consumers must cast them.
 */
package com.app.foodmandu.mvpArch.feature.repository

import app.privomex.apicall.ApiRequestSubscriber
import app.privomex.apicall.RepositoryRequestSubscriber
import app.repository.actions.SingleRequestAction
import com.app.foodmandu.apiInterface.ApiClient
import com.app.foodmandu.apiInterface.FoodmanduApiInterface
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.AddAddressDTO
import com.app.foodmandu.model.UpdateProfile
import com.app.foodmandu.model.changePassword.ChangePasswordRequest
import com.app.foodmandu.model.checkout.CheckoutOrderRequest
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate

class AddAddressRepository : BaseRepository() {
    fun addOrUpdateAddress(token: String?, address: AddAddressDTO): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, address, compositeDisposable, 15))
}

class AppInfoRepository : BaseRepository() {
    /**
     * This passes a version string where most methods pass the access token.
     */
    fun getAppInfo(version: String?): Single<Any> = SingleCreate(SingleRequestAction(this, 1, version, compositeDisposable))
}

class CartConfirmRepository : BaseRepository() {
    fun checkoutOrders(token: String?, request: CheckoutOrderRequest): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, request, compositeDisposable, 16))

    /**
     * With no trailing integer, this call selects a different ApiRequestSubscriber constructor
     * than checkoutOrders does.
     */
    fun getVoucherList(token: String?, vendorId: Int?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, vendorId, compositeDisposable))
}

class ChangePasswordRepository : BaseRepository() {
    fun changePassword(token: String?, request: ChangePasswordRequest): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, request, compositeDisposable, 18))
}

// Reverse geocoding goes to the maps service, which has its own client.
class DirectionMapRepository : BaseRepository(ApiClient.mapApi) {
    /**
     * key and latLng are passed unchanged. This is the only repository here that gives
     * BaseRepository a client; the others use its default.
     */
    fun getAddress(key: String?, latLng: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, key, latLng, compositeDisposable, 19))
}

class ForgotPasswordDialogRepository : BaseRepository() {
    /**
     * This passes a version string, not a token, along with the email request.
     */
    fun forgotPassword(version: String?, request: ForgotPasswordRequest): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, version, request, compositeDisposable, 20))
}

class HomePageLayoutRepository : BaseRepository() {
    fun getHomePageLayout(token: String?): Single<Any> = SingleCreate(SingleRequestAction(this, 2, token, compositeDisposable))

    /**
     * Sends the push token body together with the caller's access token.
     */
    fun registerPushToken(token: String?, registerToken: RegisterToken): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, registerToken, compositeDisposable, 21))
}

class LoginRepository : BaseRepository() {
    /**
     * Exposes the inherited, nullable api as a public Java field.
     */
    @JvmField
    val loginApi: FoodmanduApiInterface? = api

    fun login(phoneNumber: String?, otp: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, phoneNumber, otp, compositeDisposable, 22))

    /**
     * Takes no access token, and gives SingleRequestAction the request first and the repository
     * third, unlike the other SingleRequestAction calls.
     */
    fun socialLogin(request: SocialLoginRequest): Single<Any> = SingleCreate(SingleRequestAction(request, 3, this, compositeDisposable))
}

class ManageDeliveryAddressRepository : BaseRepository() {
    /**
     * The address id is a String here, unlike the Int address id in CheckoutOrderRequest.
     */
    fun deleteAddress(token: String?, addressId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, addressId, compositeDisposable, 23))
}

class OrderHistoryFilterRepository : BaseRepository() {
    fun getPreviouslyOrderedVendors(token: String?): Single<Any> = SingleCreate(SingleRequestAction(this, 4, token, compositeDisposable))
}

class SendFeedbackRepository : BaseRepository() {
    /**
     * Keyed by the order id instead of an access token; the request body carries orderId as well.
     */
    fun sendOrderFeedback(orderId: String?, feedback: SendOrderFeedbackRequest): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, orderId, feedback, compositeDisposable, 24))

    fun sendCustomerFeedback(token: String?, feedback: CustomerFeedBack): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, feedback, compositeDisposable, 25))

    fun getOrderFeedback(orderId: String?, projectId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, orderId, projectId, compositeDisposable, 26))
}

class ShoppingCartRepository : BaseRepository() {
    fun makeFoodFavourite(token: String?, item: FavouriteItem): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, item, compositeDisposable, 27))

    /**
     * The vendor id is sent as a String, whereas FavouriteItem and FoodCart hold it as an Int.
     */
    fun deleteCarts(token: String?, vendorId: String?): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, vendorId, compositeDisposable, 28))

    fun changeCartItem(token: String?, foodCart: FoodCart): Single<Any> =
        SingleCreate(ApiRequestSubscriber(this, token, foodCart, compositeDisposable, 0))
}

class UpdateProfileRepository : BaseRepository() {
    /**
     * This 5 goes to SingleRequestAction, while the 5 in updateProfile goes to
     * RepositoryRequestSubscriber.
     */
    fun getProfile(token: String?): Single<Any> = SingleCreate(SingleRequestAction(this, 5, token, compositeDisposable))

    /**
     * RepositoryRequestSubscriber takes the token last, after the compositeDisposable.
     */
    fun updateProfile(token: String?, profile: UpdateProfile): Single<Any> =
        SingleCreate(RepositoryRequestSubscriber(this, 5, profile, compositeDisposable, token))
}

class UserAgeRangeRepository : BaseRepository() {
    /**
     * AgeRangeBottomSheetFragment creates a new repository on every tap and subscribes to this
     * Single.
     */
    fun postUserAgeRange(token: String?, ageRangeId: Int?): Single<Any> = SingleCreate(SingleRequestAction(this, 6, token, ageRangeId))
}
