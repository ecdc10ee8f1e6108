/*
 * Opens app screens under Robolectric and works them through view ids: it types into fields,
 * clicks buttons and reads text. Responses arrive on the main thread, so tests wait with await for
 * the expected status or text. Screens that need an account sign in first through TestBackend.
 * Validation tests skip sign-in, and their empty status shows no request result was shown.
 * Navigation is checked through the activity shadow's record of started intents.
 */
package com.app.foodmandu.screens

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.TestBackend
import com.app.foodmandu.TestBackend.PHONE
import com.app.foodmandu.await
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailActivity
import com.app.foodmandu.model.checkout.CheckoutOrderRequest
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.account.AccountActivity
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordActivity
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterActivity
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileActivity
import com.app.foodmandu.result
import com.app.foodmandu.util.prefs.Prefs
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    /**
     * setup runs the activity through its normal start-up, so presenters may already have sent
     * their first requests by the time it returns.
     */
    private fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } })
            .setup().get()

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * statusText is the view where these screens show request results and errors.
     */
    private fun Activity.status() = text(R.id.statusText)

    private fun Activity.submit(button: Int, vararg fields: Pair<Int, String>) {
        fields.forEach { requireViewById<EditText>(it.first).setText(it.second) }
        requireViewById<TextView>(button).performClick()
    }

    /**
     * Reads the next intent the activity started, or null if none was started.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun loginOpensAccountAndWrongOtpShowsTheServersError() {
        val login = start(LoginActivity::class.java)
        // Because "0" is not the OTP the server issued, the server error appears in statusText.
        login.submit(R.id.loginButton, R.id.phoneInput to PHONE, R.id.otpInput to "0")
        await { login.status() == "Invalid phone number or OTP" }
        // Only the OTP is retyped; the phone field keeps its value from the first submit.
        login.submit(R.id.loginButton, R.id.otpInput to TestBackend.server.otpFor(PHONE)!!)
        await { login.opened() == AccountActivity::class.java.name }
    }

    @Test
    fun accountShowsProfileAndSignOutReturnsToLogin() {
        TestBackend.signIn()
        val account = start(AccountActivity::class.java)
        await { account.text(R.id.phoneText) == PHONE }
        account.submit(R.id.signOutButton)
        // Waiting on the cleared token ensures sign-out has finished before the started activity
        // is checked.
        await { Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null) == null }
        assertEquals(LoginActivity::class.java.name, account.opened())
    }

    @Test
    fun profileUpdateShowsTheNewName() {
        TestBackend.signIn()
        val screen = start(UpdateProfileActivity::class.java)
        // Two different names in turn show that the status reflects each new update, not an
        // earlier one.
        listOf("Anita", "Asha").forEach { first ->
            screen.submit(R.id.updateButton, R.id.firstNameInput to first, R.id.lastNameInput to "Rai", R.id.phoneInput to PHONE)
            await { screen.status() == "Profile updated: $first Rai" }
        }
    }

    @Test
    fun profileRulesShowErrorsOnTheirFieldsAndSendNothing() {
        // No sign-in here, because these inputs must be rejected on the screen.
        val screen = start(UpdateProfileActivity::class.java)
        fun errors() = listOf(R.id.firstNameInput, R.id.lastNameInput, R.id.phoneInput).map { screen.requireViewById<EditText>(it).error?.toString() }
        // Two-letter names and a nine-digit phone trip all three field rules at once.
        screen.submit(R.id.updateButton, R.id.firstNameInput to "Al", R.id.lastNameInput to "Bo", R.id.phoneInput to "980000000")
        assertEquals(listOf(R.string.error_first_name, R.string.error_last_name, R.string.error_phone_length).map(screen::getString), errors())
        // Ten digits with a dash or a space pass the length rule but fail the format rule.
        // Three-letter names clear the name errors.
        for (phone in listOf("98000-00001", "98000 00001")) {
            screen.submit(R.id.updateButton, R.id.firstNameInput to "Ama", R.id.lastNameInput to "Rai", R.id.phoneInput to phone)
            assertEquals(listOf(null, null, screen.getString(R.string.error_phone_invalid)), errors())
        }
        // An empty status confirms that no response was ever shown.
        assertEquals("", screen.status())
    }

    @Test
    fun passwordChangesAndChangesBack() {
        // Uses a second phone whose password starts as secret2, and changes it back afterwards.
        TestBackend.signIn("9800000002")
        val screen = start(ChangePasswordActivity::class.java)
        listOf("secret2" to "secret22", "secret22" to "secret2").forEach { (old, new) ->
            screen.submit(R.id.changePasswordButton, R.id.oldPasswordInput to old, R.id.newPasswordInput to new, R.id.confirmPasswordInput to new)
            await { screen.status() == "Password changed" }
        }
    }

    @Test
    fun passwordRulesShowAndClearFieldErrors() {
        val screen = start(ChangePasswordActivity::class.java)
        val fields = listOf(R.id.oldPasswordInput, R.id.newPasswordInput, R.id.confirmPasswordInput)
        fun errors() = fields.map { screen.requireViewById<EditText>(it).error?.toString() }
        // Pairs each field id with its value in order, then submits.
        fun submit(vararg values: String) = screen.submit(R.id.changePasswordButton, *fields.zip(values).toTypedArray())
        submit("", "abc", "")
        assertEquals(listOf(R.string.error_old_password, R.string.error_new_password, R.string.error_confirm_password).map(screen::getString), errors())
        // The earlier field errors are cleared, and only the unequal confirmation is flagged.
        submit("old", "abcdef", "abcdeg")
        assertEquals(listOf(null, null, screen.getString(R.string.error_password_mismatch)), errors())
        assertEquals("", screen.status())
        submit("old", "abcdef", "abcdef")
        // Matching values leave no field errors at all.
        assertEquals(listOf(null, null, null), errors())
    }

    @Test
    fun favouriteIsAddedThenRemoved() {
        TestBackend.signIn()
        val screen = start(RestaurantDetailActivity::class.java, "vendorId" to "1")
        // Each pair is the expected status and then the button label; the first click adds and the
        // second removes.
        for (state in listOf("Added to favourites" to "Remove from favourites", "Removed from favourites" to "Add to favourites")) {
            screen.submit(R.id.favouriteButton)
            await { screen.status() == state.first }
            assertEquals(state.second, screen.text(R.id.favouriteButton))
        }
    }

    @Test
    fun signedOutFavouriteShowsTheError() {
        // With no token stored, the favourite request ends in the login message.
        TestBackend.signOut()
        val screen = start(RestaurantDetailActivity::class.java, "vendorId" to "1")
        screen.submit(R.id.favouriteButton)
        await { screen.status() == "Please log in first" }
    }

    @Test
    fun withoutNetworkFavouriteAndSearchDoNothing() {
        TestBackend.signIn()
        val favourite = start(RestaurantDetailActivity::class.java, "vendorId" to "1")
        val search = start(HostActivity::class.java)
        // A null active network on each screen's ConnectivityManager makes it look offline.
        listOf(favourite, search).forEach { shadowOf(it.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) }
        favourite.submit(R.id.favouriteButton)
        search.submit(R.id.searchButton, R.id.queryInput to "momo")
        // A single idle is enough, since nothing is expected to arrive.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("", ""), listOf(favourite.status(), search.text(R.id.resultsText)))
        // A total of zero shows that neither presenter added a subscription to its
        // compositeDisposable, so no request was started.
        assertEquals(0, favourite.presenter.compositeDisposable.size() + search.presenter.compositeDisposable.size())
    }

    @Test
    fun orderIsShownAndCancelledButADeliveredOneIsNot() {
        TestBackend.signIn()
        val token = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)
        // A fresh cart holding one of product 101 gives the order a known total of 250.00.
        ShoppingCartRepository().run { result(deleteCarts(token, "1")); result(changeCartItem(token, FoodCart(null, 1, 101, 1))) }
        val order = result(CartConfirmRepository().checkoutOrders(token, CheckoutOrderRequest(1, null, "Cash", null))) as JsonObject
        val id = order.get("orderId").asString
        val screen = start(OrderHistoryDetailActivity::class.java, "orderId" to id, "userId" to "1")
        await { screen.text(R.id.orderStatusText) == "Status: Placed" }
        assertEquals("Order #$id Total: 250.00", screen.text(R.id.orderIdText) + " " + screen.text(R.id.orderTotalText))
        screen.submit(R.id.cancelOrderButton)
        await { screen.text(R.id.orderStatusText) == "Status: Cancelled" }
        // Order 5001 already exists on the server as Delivered, which the cancel request must
        // refuse.
        val delivered = start(OrderHistoryDetailActivity::class.java, "orderId" to "5001", "userId" to "1")
        await { delivered.text(R.id.orderStatusText) == "Status: Delivered" }
        delivered.submit(R.id.cancelOrderButton)
        await { delivered.status() == "Order can no longer be cancelled" }
    }

    @Test
    fun filterListsPreviouslyOrderedVendors() {
        TestBackend.signIn()
        val screen = start(OrderHistoryFilterActivity::class.java)
        // The screen lists the vendor names one per line, in server order.
        await { screen.text(R.id.vendorsText) == "Momo House\nPizza and Pub" }
    }

    @Test
    fun universalSearchShowsVendorsAndProducts() {
        val screen = start(HostActivity::class.java)
        screen.submit(R.id.searchButton, R.id.queryInput to "momo")
        // The vendor match is listed first, then the matching products.
        await { screen.text(R.id.resultsText) == "Momo House\nChicken Momo\nVeg Momo" }
    }
}
