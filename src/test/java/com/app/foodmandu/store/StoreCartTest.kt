/*
 * Tests the store screen's cart flows: the add or edit bottom sheet, the long-press quantity
 * dialog and the age check for restricted items. Each test opens a vendor's store through
 * openStore, with a prepare step that fixes the cart first. A row's text ends with its cart count,
 * and tests wait on that and on the sheet leaving the fragment manager.
 */
package com.app.foodmandu.store

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.await
import com.app.foodmandu.feature.shared.repository.VendorRepository
import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.age_restriction.AgeRangeBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialog
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.result
import com.app.foodmandu.util.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreCartTest {
    /**
     * Returns a prepare step that empties this vendor's cart with the signed-in token.
     */
    private fun clearCart(vendorId: Int): (String) -> Unit = { result(ShoppingCartRepository().deleteCarts(it, "$vendorId")) }
    /**
     * Puts one Veg Momo, product 102, in the cart, so the store opens with an existing cart line.
     */
    private val vegMomoInCart: (String) -> Unit = { result(ShoppingCartRepository().changeCartItem(it, FoodCart(null, 1, 102, 1))) }

    @Test
    fun addSheetPutsTheItemInTheCart() {
        val store = openStore(1, clearCart(1))
        val sheet = store.sheet("Chicken Momo")
        sheet.submit("2")
        await { text(store.row("Chicken Momo")).endsWith("in cart: 2") && store.sheetClosed() }
        // Confirms through the repository, not the screen, that product 101 now has a cart line.
        val items = (result(VendorRepository().getStoreItems(token(), 1)) as List<*>).filterIsInstance<FoodItem>()
        assertNotNull(items.first { it.productId == 101 }.cartId)
    }

    @Test
    fun editSheetSelectsTheProductAndUpdatesTheCartLine() {
        val store = openStore(1, vegMomoInCart)
        // Clicking the product name in the sheet closes it and marks the row as selected.
        store.sheet("Veg Momo").binding!!.productName.performClick()
        await { store.sheetClosed() }
        assertTrue(store.row("Veg Momo").isActivated)
        store.sheet("Veg Momo").submit("3")
        await { text(store.row("Veg Momo")).endsWith("in cart: 3") && store.sheetClosed() }
    }

    @Test
    fun editDialogChangesTheQuantityOrShowsTheError() {
        val store = openStore(1, vegMomoInCart)
        store.row("Veg Momo").performLongClick()
        idle()
        // Long-pressing a row shows the quantity dialog under the "editQuantity" tag once the
        // looper has run.
        val dialog = store.supportFragmentManager.findFragmentByTag("editQuantity") as EditShoppingCartDialog
        val view = dialog.view!!
        val input = view.requireViewById<EditText>(R.id.quantityInput)
        val save = view.requireViewById<Button>(R.id.saveButton)
        // A quantity of 0 is refused, and the message appears inside the dialog, which stays open.
        input.setText("0")
        save.performClick()
        await { view.requireViewById<TextView>(R.id.statusText).text.toString() == "quantity must be at least 1" }
        input.setText("4")
        save.performClick()
        // The dialog's view becomes null once it is dismissed after a valid save.
        await { text(store.row("Veg Momo")).endsWith("in cart: 4") && dialog.view == null }
    }

    @Test
    fun ageRestrictedItemAsksForTheAgeRangeFirst() {
        val store = openStore(2, clearCart(2))
        val sheet = store.sheet("Craft Beer")
        // Without an age range saved, the add is held and the age sheet opens instead.
        sheet.submit()
        idle()
        val ages = sheet.childFragmentManager.findFragmentByTag("StoreAddToCartBottomSheet") as AgeRangeBottomSheetFragment
        // The fourth child of the age sheet is the "26+" choice, checked by its text before the
        // click.
        val adult = (ages.view as ViewGroup).getChildAt(3) as Button
        assertEquals("26+", adult.text)
        adult.performClick()
        await { Prefs.getBoolean(Prefs.KEY_IS_USER_18_PLUS, false) }
        // With the 18+ flag now saved, the same submit adds the item.
        sheet.submit()
        await { text(store.row("Craft Beer")).endsWith("in cart: 1") }
    }
}
