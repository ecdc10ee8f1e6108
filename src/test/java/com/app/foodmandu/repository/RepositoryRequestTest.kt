/*
 * Sends each repository's request to the test server and checks the parsed value or the error
 * message it ends in. Every test starts signed in as TestBackend.PHONE, with the stored access
 * token copied into token. The helpers split outcomes: ok turns any returned Throwable into an
 * AssertionError, obj casts the value to a Gson JsonObject, and err expects failure and returns
 * its message. Tests that change server state either reset it first, as with deleteCarts, or undo
 * their change, as with the password. The server lives for the whole run, so later tests see what
 * earlier ones left.
 */
package com.app.foodmandu.repository

import android.location.Location
import com.app.foodmandu.TestBackend
import com.app.foodmandu.apiInterface.FoodmanduApiInterface
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.feature.shared.repository.*
import com.app.foodmandu.model.AddAddressDTO
import com.app.foodmandu.model.CancelOrderRequest
import com.app.foodmandu.model.changePassword.ChangePasswordRequest
import com.app.foodmandu.model.checkout.*
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.ageRange.AgeRange
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew
import com.app.foodmandu.model.response.shoppingCarts.*
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass
import com.app.foodmandu.mvpArch.feature.repository.*
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken
import com.app.foodmandu.result
import com.app.foodmandu.util.prefs.*
import com.google.gson.*
import io.reactivex.Single
import java.net.ConnectException
import java.net.ServerSocket
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class RepositoryRequestTest {
    /**
     * Set in setUp from Prefs, so it is the token the login request stored, not one read from the
     * response.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        TestBackend.signIn()
        // The !! fails setUp at once if login stored no token, rather than letting every request
        // run unauthenticated.
        token = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)!!
    }

    /**
     * result hands errors back as values, so without this check a failed request would reach later
     * casts as a confusing ClassCastException.
     */
    private fun ok(s: Single<*>) = result(s).also { if (it is Throwable) throw AssertionError(it) }
    private fun obj(s: Single<*>) = ok(s) as JsonObject
    /**
     * If the request unexpectedly succeeds, the cast throws, which fails the test.
     */
    private fun err(s: Single<*>) = (result(s) as Throwable).message
    private fun JsonObject.s(k: String) = get(k).asString
    private fun JsonObject.i(k: String) = get(k).asInt
    /**
     * Adds or updates one cart line and returns the server's JSON for that line.
     */
    private fun cart(item: FoodCart) = obj(ShoppingCartRepository().changeCartItem(token, item))
    /**
     * Places an order with fixed arguments; only the voucher code varies between tests.
     */
    private fun checkout(voucher: String?) = obj(CartConfirmRepository().checkoutOrders(token, CheckoutOrderRequest(1, null, "COD", voucher)))

    @Test
    fun loginStoresTheAccessToken() {
        val response = result(LoginRepository().login(TestBackend.PHONE, TestBackend.server.otpFor(TestBackend.PHONE))) as JsonObject
        assertEquals(response.get("access_token").asString, Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null))
    }

    @Test
    fun failedResponseEndsInTheServersMessage() {
        val error = result(LoginRepository().login(TestBackend.PHONE, "000000")) as Throwable
        assertEquals("Invalid phone number or OTP", error.message)
    }

    @Test
    fun wrongTokenGetsTheServers401Message() =
        assertEquals("Invalid or expired access token", err(VendorRepository().getVendorAvailability("nope", "5002")))

    @Test
    fun profile() {
        val profile = result(UpdateProfileRepository().getProfile(token)) as UserInfoResponse
        assertEquals("9800000001", profile.phoneNumber)
    }

    @Test
    fun cartIsChangedValidatedAndCheckedOut() {
        // Emptying the cart for vendor "1" first keeps quantities and totals independent of
        // earlier tests.
        ok(ShoppingCartRepository().deleteCarts(token, "1"))
        val line = cart(FoodCart(null, 1, 101, 2))
        // Passing the cartId returned by the first call updates that same line to 3, instead of
        // adding a second line for product 101.
        assertEquals(3, cart(FoodCart(line.i("cartId"), 1, 101, 3)).i("quantity"))
        val codes = { v: Int -> (ok(CartConfirmRepository().getVoucherList(token, v)) as JsonArray).map { it.asJsonObject.s("code") } }
        // The voucher list depends on the argument: 1 yields both codes in this order, 2 only
        // WELCOME50. Comparing pairs checks both in one assertion.
        assertEquals(listOf("WELCOME50", "MOMO100") to listOf("WELCOME50"), codes(1) to codes(2))
        val order = checkout("MOMO100")
        assertEquals("Placed", order.s("status"))
        val id = order.s("orderId")
        // The detail total for the new order, 750.0, must match what validateCheckout reports
        // below.
        assertEquals(750.0, obj(OrderRepository().getOrderDetail(id, "1")).get("total").asDouble, 0.0)
        // The same order id with "2" as the second argument is refused.
        assertEquals("Order not found", err(OrderRepository().getOrderDetail(id, "2")))
        val validate = CheckOutRepository()
        assertEquals(750.0, obj(validate.validateCheckout(id, CheckoutValidate(1))).get("total").asDouble, 0.0)
        // 5001 is an order the server already holds, and it is past the point where it can be
        // validated.
        assertEquals("Order 5001 is no longer open", err(validate.validateCheckout("5001", CheckoutValidate(1))))
    }

    @Test
    fun orderIsCancelledOnceThenReorderedAndCartDeleted() {
        val shop = ShoppingCartRepository()
        ok(shop.deleteCarts(token, "1"))
        cart(FoodCart(null, 1, 102, 2))
        val orders = OrderRepository()
        // Here the orderId is read as an Int, because CancelOrderRequest and ReOrderDataClass take
        // a number.
        val id = checkout(null).i("orderId")
        assertEquals("Cancelled", obj(orders.cancelOrder(CancelOrderRequest(id, "late"))).s("status"))
        // A second cancel of the same order is rejected, so cancelling works only once.
        assertEquals("Order can no longer be cancelled", err(orders.cancelOrder(CancelOrderRequest(id, "late"))))
        // Reorder rebuilds a cart from the cancelled order; its first line must carry the original
        // product and quantity.
        val line = obj(orders.reorder("$id", ReOrderDataClass(id))).getAsJsonArray("cart")[0].asJsonObject
        assertEquals(102 to 2, line.i("productId") to line.i("quantity"))
        // Deleting reports exactly one removed line, proving the reorder left just that line in
        // the cart.
        assertEquals(1, obj(shop.deleteCarts(token, "1")).i("removed"))
    }

    @Test
    fun cityStatusInsideAndOutsideACity() {
        // Only latitude and longitude are set on the Location; the repository sends them to the
        // city lookup.
        fun at(lat: Double, lng: Double) = obj(HomeRepository().getCityStatus(token, Location("").apply { latitude = lat; longitude = lng }))
        assertEquals("Pokhara", at(28.2096, 83.9586).s("city"))
        // Coordinates outside every served city still succeed, with inService false rather than an
        // error.
        assertFalse(at(27.0, 80.0).get("inService").asBoolean)
    }

    @Test
    fun vendorTimingAndAvailability() {
        assertEquals("18:00", obj(RestaurantRepository().getVendorTiming(token, "3")).s("openTime"))
        assertEquals("Vendor not found", err(RestaurantRepository().getVendorTiming(token, "9")))
        assertTrue(obj(VendorRepository().getVendorAvailability(token, "5002")).get("available").asBoolean)
    }

    @Test
    fun addressIsAddedUpdatedAndDeleted() {
        val repo = AddAddressRepository()
        // A null id creates a new address, and the server returns the id it assigned.
        val id = obj(repo.addOrUpdateAddress(token, AddAddressDTO(null, "Home", "Thamel", 27.71, 85.31))).i("id")
        // Only the title is sent on update; the joined result below shows the null fields keep
        // their stored values.
        val updated = obj(repo.addOrUpdateAddress(token, AddAddressDTO(id, "Office", null, null, null)))
        assertEquals("Office, Thamel", updated.s("title") + ", " + updated.s("address"))
        assertEquals("Address deleted", ok(ManageDeliveryAddressRepository().deleteAddress(token, "$id")))
        val offline = ManageDeliveryAddressRepository()
        // Binds a free port and closes it at once, so nothing listens there and any connection is
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Reflection swaps the api field that BaseRepository declares, on this one instance only,
        // for a Retrofit client aimed at the closed port. Other repositories keep the real client.
        BaseRepository::class.java.getDeclaredField("api").apply { isAccessible = true }.set(offline, Retrofit.Builder()
            .baseUrl("http://127.0.0.1:$closedPort/").addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(FoodmanduApiInterface::class.java))
        // A transport failure reaches the caller as the raw ConnectException, not as a server
        // message.
        assertTrue(result(offline.deleteAddress(token, "$id")) is ConnectException)
    }

    @Test
    fun passwordIsChangedAndChangedBack() {
        // The new password is sent twice, as both the new and the confirmation value.
        fun change(old: String, new: String) = result(ChangePasswordRepository().changePassword(token, ChangePasswordRequest(old, new, new)))
        assertEquals("Password changed", (change("secret1", "secret9") as JsonObject).s("message"))
        // After the first change, secret1 no longer matches, so the old-password check fails.
        assertEquals("Old password is incorrect", (change("secret1", "secret1") as Throwable).message)
        // Restores secret1, so reruns and other tests find the password they expect.
        assertEquals("Password changed", (change("secret9", "secret1") as JsonObject).s("message"))
    }

    @Test
    fun addressFromCoordinates() {
        val found = obj(DirectionMapRepository().getAddress("key", "27.6730,85.3250")).getAsJsonArray("results")[0]
        assertEquals("Patan Durbar Square, Lalitpur", found.asJsonObject.s("formatted_address"))
    }

    @Test
    fun forgotPassword() {
        val repo = ForgotPasswordDialogRepository()
        // The address is echoed in lower case, so the upper-case input still matched the account.
        assertEquals("Reset link sent to bikash@example.com", obj(repo.forgotPassword("", ForgotPasswordRequest("BIKASH@example.com"))).s("message"))
        assertEquals("No account with email x@y.z", err(repo.forgotPassword("", ForgotPasswordRequest("x@y.z"))))
    }

    @Test
    fun pushTokenIsRegistered() =
        assertEquals("fcm-42", obj(HomePageLayoutRepository().registerPushToken(token, RegisterToken(" fcm-42 ", "android"))).s("token"))

    @Test
    fun orderAndCustomerFeedback() {
        val repo = SendFeedbackRepository()
        // A rating of 9 is outside 1 to 5 and is refused before anything is stored.
        assertEquals("rating must be between 1 and 5", err(repo.sendOrderFeedback("5001", SendOrderFeedbackRequest(5001, 9, null, "p1"))))
        ok(repo.sendOrderFeedback("5001", SendOrderFeedbackRequest(5001, 4, "Tasty", "p1")))
        // The stored feedback is read back and compared as a whole FeedbackResponseNew value.
        assertEquals(FeedbackResponseNew(5001, 4, "Tasty"), ok(repo.getOrderFeedback("5001", "p1")))
        // Feedback is kept per order and project, so p2 finds nothing for the same order.
        assertEquals("No feedback for order 5001 under project p2", err(repo.getOrderFeedback("5001", "p2")))
        assertEquals("Feedback received", obj(repo.sendCustomerFeedback(token, CustomerFeedBack("App", "Great"))).s("message"))
    }

    @Test
    fun foodFavouriteIsToggled() {
        val repo = ShoppingCartRepository()
        assertEquals(1, obj(repo.makeFoodFavourite(token, FavouriteItem(2, 202, 1))).i("isFavourite"))
        // The third FavouriteItem argument sets the flag, and the server echoes 1 and then 0.
        assertEquals(0, obj(repo.makeFoodFavourite(token, FavouriteItem(2, 202, 0))).i("isFavourite"))
    }

    @Test
    fun socialLoginUserDeletesTheAccount() {
        // The nanoTime suffix makes the email unique on every run, so the server always treats it
        // as a new user.
        val login = obj(LoginRepository().socialLogin(SocialLoginRequest("google", "g1", "n${System.nanoTime()}@example.com", "Nima Sherpa")))
        // Social login also stores its token, replacing the one from setUp.
        val social = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)
        assertEquals(login.s("access_token") to true, social to login.get("isNewUser").asBoolean)
        // The profile's first name comes from the first word of the full name given at social
        // login.
        assertEquals("Nima", (ok(UpdateProfileRepository().getProfile(social)) as UserInfoResponse).firstName)
        assertEquals("Account deleted", obj(DeleteAccountRepository().deleteAccount(social, DeleteAccountRequest(null, "bye"))).s("message"))
        // Once the account is deleted, its token is refused like any unknown token.
        assertEquals("Invalid or expired access token", err(UpdateProfileRepository().getProfile(social)))
    }

    @Test
    fun appInfoAndHomeLayout() {
        val info = AppInfoRepository()
        // Version 1.9.9 is flagged as needing an update, while 2.0.0 is not.
        assertTrue(obj(info.getAppInfo("1.9.9")).get("updateRequired").asBoolean)
        assertFalse(obj(info.getAppInfo("2.0.0")).get("updateRequired").asBoolean)
        assertEquals("Today's offers", (ok(HomePageLayoutRepository().getHomePageLayout(token)) as JsonArray)[0].asJsonObject.s("title"))
    }

    @Test
    fun previouslyOrderedVendors() {
        val vendors = ok(OrderHistoryFilterRepository().getPreviouslyOrderedVendors(token)) as JsonArray
        assertEquals(listOf("Momo House", "Pizza and Pub"), vendors.map { it.asJsonObject.s("name") })
    }

    @Test
    fun ageRangeIsSavedWithThe18PlusFlag() = listOf(AgeRange(2, "18-25", true), AgeRange(1, "Under 18", false)).forEach {
        // postUserAgeRange sends only the id; the checks below read what it saved locally.
        ok(UserAgeRangeRepository().postUserAgeRange(token, it.id))
        assertEquals(it, PrefUtils.getAgeRange())
        // The default is the opposite of the expected value, so the check fails if the flag was
        // never written.
        assertEquals(it.isAdult, Prefs.getBoolean(Prefs.KEY_IS_USER_18_PLUS, !it.isAdult!!))
    }
}
