/*
 * Robolectric tests of the add and edit cart sheets as a caller sees them: what their callbacks
 * receive, how plus, minus and typed text change quantity and total, and how an age-restricted
 * item or a missing access token blocks the action. Each test shows the sheet on a fresh activity
 * with a stored token, clicks views through the sheet's binding, and checks the fields or the
 * captured callback values.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.mvpArch.feature.age_restriction.AgeRangeBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.util.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CartSheetTest {
    private lateinit var activity: FragmentActivity
    /**
     * Its 7 is the product id the callbacks report, and 2.5 is the unit price the totals use, for
     * example 3 × 2.5 = 7.50.
     */
    private val plain = FoodItem(7, 1, "Momo", 2.5, false, 0, null, null)
    /**
     * Differs from plain in the argument that makes the sheets ask for an age range before acting.
     */
    private val restricted = FoodItem(8, 1, "Beer", 4.0, true, 0, null, null)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A stored token makes the sheets treat the user as logged in; one test removes it.
        Prefs.putString(Prefs.KEY_ACCESS_TOKEN, "token")
    }

    private fun <T : StoreCartBottomSheet> show(sheet: T, item: FoodItem, quantity: Int = 2): T {
        sheet.foodItem = item
        sheet.quantity = quantity
        sheet.show(activity.supportFragmentManager, "sheet")
        // Idles the main looper so that the sheet's views exist before the test reads its binding.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    private fun quantityOf(sheet: StoreCartBottomSheet) = sheet.binding!!.quantityInput.text.toString()

    private fun totalOf(sheet: StoreCartBottomSheet) = sheet.binding!!.totalText.text.toString()

    @Test
    fun addSendsProductAndTypedQuantity() {
        var added: Pair<Int?, String>? = null
        val sheet = show(StoreAddToCartBottomSheet(), plain)
        // The callback is set after show; the click reads the typed text, so 5 arrives as a
        // string.
        sheet.onAddToCart = { id, quantity -> added = id to quantity }
        sheet.binding!!.quantityInput.setText("5")
        sheet.binding!!.actionButton.performClick()
        assertEquals(7 to "5", added)
    }

    @Test
    fun plusAndMinusChangeQuantityAndTotalButStopAtOne() {
        val sheet = show(StoreAddToCartBottomSheet(), plain)
        // 2 plus one gives 3, and the total is 3 × 2.5 = 7.50.
        sheet.binding!!.plusButton.performClick()
        assertEquals("3", quantityOf(sheet))
        assertEquals("Total: 7.50", totalOf(sheet))
        sheet.binding!!.quantityInput.setText("1")
        // Minus stops at 1 and leaves the total text as it was.
        sheet.binding!!.minusButton.performClick()
        assertEquals("1", quantityOf(sheet))
        assertEquals("Total: 7.50", totalOf(sheet))
        sheet.binding!!.quantityInput.setText("4")
        // Typed 4 minus one gives 3, and the total is again 7.50.
        sheet.binding!!.minusButton.performClick()
        assertEquals("Total: 7.50", totalOf(sheet))
        sheet.binding!!.quantityInput.setText("")
        // Empty text falls back to the last quantity, 3, so plus gives 4.
        sheet.binding!!.plusButton.performClick()
        assertEquals("4", quantityOf(sheet))
    }

    @Test
    fun ageRestrictedItemOpensAgeSheetUntilUserIsAdult() {
        var added = false
        val sheet = show(StoreAddToCartBottomSheet(), restricted)
        sheet.onAddToCart = { _, _ -> added = true }
        // Not yet adult: the click opens the age sheet in the child fragment manager, tagged with
        // the sheet's class name, and the callback stays silent.
        sheet.binding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.childFragmentManager.findFragmentByTag("StoreAddToCartBottomSheet") is AgeRangeBottomSheetFragment)
        assertTrue(!added)
        // Once the 18+ flag is true, the same click adds.
        Prefs.putBoolean(Prefs.KEY_IS_USER_18_PLUS, true)
        sheet.binding!!.actionButton.performClick()
        assertTrue(added)
    }

    @Test
    fun loggedOutUserGetsLoginPromptWhoseLoginOpensLogin() {
        Prefs.remove(Prefs.KEY_ACCESS_TOKEN)
        var added = false
        val sheet = show(StoreAddToCartBottomSheet(), plain)
        sheet.onAddToCart = { _, _ -> added = true }
        // With no token, the click shows an alert instead of adding.
        sheet.binding!!.actionButton.performClick()
        val prompt = (ShadowDialog.getLatestDialog() as AlertDialog)
        assertTrue(prompt.isShowing && !added)
        // The alert's positive button must start the login activity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun editSheetUpdatesSelectsAndChangesQuantity() {
        var updated: Pair<Int?, String>? = null
        var selected: Int? = null
        val sheet = show(StoreEditCartBottomSheet(), plain, 3)
        sheet.onCartUpdated = { id, quantity -> updated = id to quantity }
        sheet.onProductSelected = { selected = it }
        // Starting from 3, plus, minus and minus end at 2, and the total is 2 × 2.5 = 5.00.
        sheet.binding!!.plusButton.performClick()
        sheet.binding!!.minusButton.performClick()
        sheet.binding!!.minusButton.performClick()
        assertEquals("2", quantityOf(sheet))
        assertEquals("Total: 5.00", totalOf(sheet))
        sheet.binding!!.actionButton.performClick()
        assertEquals(7 to "2", updated)
        // Clicking the product name reports the item's product id.
        sheet.binding!!.productName.performClick()
        assertEquals(7, selected)
        // Unparseable text falls back to the last quantity, 2, so minus gives 1.
        sheet.binding!!.quantityInput.setText("x")
        sheet.binding!!.minusButton.performClick()
        assertEquals("1", quantityOf(sheet))
    }

    @Test
    fun editSheetAgeAndLoginBranchesLeaveCartUnchanged() {
        var updated = false
        val sheet = show(StoreEditCartBottomSheet(), restricted)
        sheet.onCartUpdated = { _, _ -> updated = true }
        sheet.binding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.childFragmentManager.findFragmentByTag("StoreEditCartBottomSheet") is AgeRangeBottomSheetFragment)
        // With no token the login prompt appears even though the age flag is still unset, and the
        // cart is never updated.
        Prefs.remove(Prefs.KEY_ACCESS_TOKEN)
        sheet.binding!!.actionButton.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing && !updated)
    }

    @Test
    fun clickingOutsideTheFieldClearsItsFocus() {
        listOf(StoreAddToCartBottomSheet(), StoreEditCartBottomSheet()).forEach {
            val sheet = show(it, plain)
            sheet.binding!!.quantityInput.requestFocus()
            // Clicking the root layout must take focus away from the quantity field.
            sheet.binding!!.rootLayout.performClick()
            assertFalse(sheet.binding!!.quantityInput.hasFocus())
            // Dismissed so that the next sheet can be shown under the same tag.
            sheet.dismiss()
        }
    }
}
