/*
 * Retrofit service for the back end's HTTP endpoints. Every method returns a Single of a whole
 * Retrofit Response, so a non-2xx reply still succeeds and callers must check the status code
 * themselves; only transport or parsing failures arrive as errors. Null header and query values
 * are left out of the request, while a null path value makes Retrofit throw when the call is
 * built. Relative paths resolve against the base URL of whichever ApiClient instance creates the
 * service.
 */
package com.app.foodmandu.apiInterface

import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.google.gson.JsonElement
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// The back end's endpoints; every authorised call takes the access token as its first argument.
interface FoodmanduApiInterface {
    /**
     * Needs no token; the app version is sent as a query value.
     */
    @GET("api/appinfo")
    fun getAppInfo(@Query("version") version: String?): Single<Response<JsonElement>>

    /**
     * The token is passed through as the whole Authorization header value; no scheme prefix is
     * added here.
     */
    @GET("api/home/layout")
    fun getHomePageLayout(@Header("Authorization") token: String?): Single<Response<JsonElement>>

    /**
     * Form-encoded token request: the credentials and client values go as body fields, the version
     * goes as a header, and the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("token")
    fun login(@Header("version") version: String?, @Field("username") username: String?, @Field("password") password: String?,
              @Field("client_id") clientId: String?, @Field("client_secret") clientSecret: String?,
              @Field("grant_type") grantType: String?): Single<Response<JsonElement>>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the encoding.
     */
    @POST("api/login/social")
    fun socialLogin(@Header("version") version: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    /**
     * Gson maps the reply straight into UserInfoResponse.
     */
    @GET("api/profile")
    fun getProfile(@Header("Authorization") token: String?): Single<Response<UserInfoResponse>>

    @POST("api/profile")
    fun updateProfile(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<UserInfoResponse>>

    @POST("api/password/change")
    fun changePassword(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/password/forgot")
    fun forgotPassword(@Header("version") version: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    /**
     * Account deletion is a POST with a body, not a DELETE.
     */
    @POST("api/account/delete")
    fun deleteAccount(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/user/agerange")
    fun postUserAgeRanges(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/pushtoken")
    fun registerPushToken(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @GET("api/city/status")
    fun callCityStatus(@Header("Authorization") token: String?, @Query("latitude") latitude: String?,
                       @Query("longitude") longitude: String?): Single<Response<JsonElement>>

    @POST("api/address")
    fun addOrUpdateUserAddress(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    /**
     * A null address id fails when the request is built; the reply is typed as String.
     */
    @DELETE("api/address/{id}")
    fun deleteAddress(@Header("Authorization") token: String?, @Path("id") addressId: String?): Single<Response<String>>

    /**
     * Takes the key as a query value and needs no token.
     */
    @GET("maps/api/geocode/json")
    fun getAddress(@Query("key") key: String?, @Query("latlng") latLng: String?): Single<Response<JsonElement>>

    /**
     * Vendor ids are Strings here but Ints in the store item and search calls.
     */
    @GET("api/vendor/{id}/timing")
    fun getVendorTiming(@Header("Authorization") token: String?, @Path("id") vendorId: String?): Single<Response<JsonElement>>

    @GET("api/orders/{id}/availability")
    fun vendorAvailability(@Header("Authorization") token: String?, @Path("id") orderId: String?): Single<Response<JsonElement>>

    @POST("api/vendor/favourite")
    fun favouriteVendor(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @GET("api/orders/vendors")
    fun getPreviouslyOrderVendorList(@Header("Authorization") token: String?): Single<Response<JsonElement>>

    /**
     * The vendor id is an Int path value, and a null id fails at build time; Gson parses the reply
     * into FoodItem objects.
     */
    @GET("api/vendor/{id}/items")
    fun getStoreItems(@Header("Authorization") token: String?, @Path("id") vendorId: Int?): Single<Response<List<FoodItem>>>

    /**
     * A null query is dropped from the URL rather than sent empty.
     */
    @GET("api/vendor/{id}/search")
    fun searchStore(@Header("Authorization") token: String?, @Path("id") vendorId: Int?,
                    @Query("query") query: String?): Single<Response<List<FoodItem>>>

    /**
     * Public search: no Authorization header.
     */
    @GET("api/search")
    fun universalSearch(@Query("query") query: String?): Single<Response<JsonElement>>

    @POST("api/food/favourite")
    fun makeFoodFavouriteUnFavourite(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/cart/item")
    fun changeCartItem(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @DELETE("api/cart/vendor/{id}")
    fun deleteCarts(@Header("Authorization") token: String?, @Path("id") vendorId: String?): Single<Response<JsonElement>>

    /**
     * No Authorization header; only the order id and the body are sent.
     */
    @POST("api/orders/{id}/validate")
    fun validateRequest(@Path("id") orderId: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/checkout")
    fun checkoutOrders(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    /**
     * All filters are optional: with vendorId 3, pageIndex 0 and the rest null, the query string
     * is vendorId=3&pageIndex=0.
     */
    @GET("api/vouchers")
    fun getVoucherVaultList(@Header("Authorization") token: String?, @Query("vendorId") vendorId: Int?,
                            @Query("pageIndex") pageIndex: Int?, @Query("pageSize") pageSize: Int?,
                            @Query("status") status: String?, @Query("type") type: String?,
                            @Query("code") code: String?): Single<Response<JsonElement>>

    /**
     * Looks up an order by id and user id without a token.
     */
    @GET("api/orders/{id}")
    fun getOrderHistoryDetail(@Path("id") orderId: String?, @Query("userId") userId: String?): Single<Response<JsonElement>>

    /**
     * The order to cancel is named in the body, not the path; see CancelOrderRequest.
     */
    @POST("api/orders/cancel")
    fun cancelOrder(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/orders/{id}/reorder")
    fun postReorder(@Path("id") orderId: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    @POST("api/orders/{id}/feedback")
    fun doOrderFeedbackTest(@Path("id") orderId: String?, @Body body: RequestBody): Single<Response<JsonElement>>

    /**
     * The reply is parsed as FeedbackResponseNew instead of raw JSON.
     */
    @GET("api/orders/{id}/feedback")
    fun getOrderFeedbackTest(@Path("id") orderId: String?, @Query("projectId") projectId: String?): Single<Response<FeedbackResponseNew>>

    @POST("api/feedback")
    fun doCustomerFeedback(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<JsonElement>>
}
