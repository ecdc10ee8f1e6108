/*
 * Helpers and tests for the store search screen. openStore signs in, runs an optional prepare step
 * with the token, launches StoreSearchActivity for a vendor and waits for its rows. The other
 * helpers find rows by the start of their text, open the cart sheet by clicking a row, and read
 * buttons and status. Tests cover listing, searching, favourites from the list and from the menu
 * screen, the signed-out prompts, and the filter and sub-category sheets.
 */
package com.app.foodmandu.store

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.foodmandu.R
import com.app.foodmandu.TestBackend
import com.app.foodmandu.await
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.util.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Unlike start in ScreenTest, this passes Int extras, as the store screens read vendorId and
 * productId as numbers.
 */
fun <T : Activity> launch(type: Class<T>, vararg extras: Pair<String, Int>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(type, intent).setup().get()
}

// Signs in, prepares the back end with the token, opens the store and waits for its rows.
fun openStore(vendorId: Int, prepare: (String) -> Unit = {}): StoreSearchActivity {
    TestBackend.signIn()
    prepare(token())
    // Waiting for rows means every caller gets a store whose items have already loaded.
    return launch(StoreSearchActivity::class.java, "vendorId" to vendorId).also { await { it.rows().isNotEmpty() } }
}

/**
 * Clicking a row opens the cart sheet; the idle lets the fragment transaction commit, so the
 * "cart" tag can be found.
 */
fun StoreSearchActivity.sheet(name: String): StoreCartBottomSheet {
    row(name).performClick()
    idle()
    return supportFragmentManager.findFragmentByTag("cart") as StoreCartBottomSheet
}

fun StoreSearchActivity.sheetClosed() = supportFragmentManager.findFragmentByTag("cart") == null

// Types the quantity, if any, and presses Add or Update.
fun StoreCartBottomSheet.submit(quantity: String? = null) {
    quantity?.let { binding!!.quantityInput.setText(it) }
    binding!!.actionButton.performClick()
}

/**
 * The rows are the direct children of itemList, in display order.
 */
fun StoreSearchActivity.rows(): List<View> = requireViewById<LinearLayout>(R.id.itemList).let { l -> (0 until l.childCount).map(l::getChildAt) }
/**
 * Takes the first row whose text starts with the name, and throws if none matches.
 */
fun StoreSearchActivity.row(name: String) = rows().first { text(it).startsWith(name) }
fun text(row: View) = row.requireViewById<TextView>(R.id.itemText).text.toString()
fun fav(row: View) = row.requireViewById<Button>(R.id.favouriteButton)
fun Activity.button(id: Int) = requireViewById<Button>(id)
fun Activity.status() = requireViewById<TextView>(R.id.statusText).text.toString()
/**
 * Throws if signed out, so helpers that need a token fail early.
 */
fun token() = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)!!
fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class StoreSearchTest {
    @Test
    fun listShowsTheStoresItems() {
        // Only the first line of each row is compared, in the form name · price.
        assertEquals(listOf("Chicken Momo · 250.00", "Veg Momo · 200.00"), openStore(1).rows().map { text(it).lines()[0] })
    }

    @Test
    fun searchNarrowsTheItems() {
        val store = openStore(1)
        store.requireViewById<EditText>(R.id.queryInput).setText("veg")
        store.button(R.id.searchButton).performClick()
        // The search is done once the list shrinks to a single row.
        await { store.rows().size == 1 }
        assertTrue(text(store.rows()[0]).startsWith("Veg Momo"))
    }

    @Test
    fun favouriteFromSearchUpdatesTheRow() {
        val store = openStore(2)
        // The label is captured first, so the test only needs it to change, whichever state the
        // server holds.
        val before = fav(store.row("Margherita")).text
        fav(store.row("Margherita")).performClick()
        // Matches both "Added to favourites" and "Removed from favourites".
        await { store.status().endsWith("favourites") }
        assertNotEquals(before, fav(store.row("Margherita")).text)
    }

    private fun menuFavourite(productId: Int): StoreMenuFavouriteActivity {
        TestBackend.signIn()
        // The menu screen starts with isFavourite 0, so the first click adds.
        val screen = launch(StoreMenuFavouriteActivity::class.java, "vendorId" to 1, "productId" to productId, "isFavourite" to 0)
        screen.button(R.id.favouriteButton).performClick()
        return screen
    }

    @Test
    fun favouriteFromTheMenuScreen() {
        val screen = menuFavourite(102)
        await { screen.status() == "Added to favourites" }
        assertEquals("Remove from favourites", screen.button(R.id.favouriteButton).text)
    }

    @Test
    fun failedFavouriteShowsTheServersMessage() {
        // Product 999 is unknown to the server, and its error message is shown as is.
        val screen = menuFavourite(999)
        await { screen.status() == "Product not found" }
    }

    @Test
    fun signedOutFavouriteFailsAndAddShowsTheLoginPrompt() {
        val store = openStore(2)
        // Signing out after the list has loaded leaves rows on screen but no token for later
        // requests.
        TestBackend.signOut()
        fav(store.row("Margherita")).performClick()
        await { store.status() == "Please log in first" }
        // Adding while signed out shows the login AlertDialog instead of sending a request.
        store.sheet("Margherita").submit()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun filterAndSubCategoryButtonsOpenTheirSheets() {
        val store = openStore(1)
        store.button(R.id.filterButton).performClick()
        // Both buttons are clicked before one idle, so both sheets must be present together.
        store.button(R.id.subCategoryButton).performClick()
        idle()
        val sheets = store.supportFragmentManager.fragments
        assertTrue(sheets.any { it is StoreFilterBottomSheet } && sheets.any { it is StoreSubCategoryBottomSheet })
    }
}
