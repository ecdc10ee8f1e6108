/*
 * Robolectric checks of how bottom sheets size themselves on show. Each store sheet must open
 * collapsed, with its share of the display height as peek height, and the bottom menu controller
 * must set its static flag and the navigation bar colour it was given. A real activity hosts every
 * sheet.
 */
package app.bottomsheet

import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.helpcrunch.library.utils.bottom_menu.BottomMenuController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetShowListenerTest {
    private val activity: FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun behaviorOnShow(sheet: BottomSheetDialogFragment): BottomSheetBehavior<*> {
        sheet.show(activity.supportFragmentManager, "sheet")
        // Runs pending main-thread work so that the fragment transaction commits and the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle()
        // design_bottom_sheet comes from the Material R imported here; it is the container whose
        // behaviour the sheet configures.
        return BottomSheetBehavior.from((sheet.dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)!!)
    }

    @Test
    fun storeSheetsGetTheirShareOfTheDisplayCollapsed() {
        val height = activity.resources.displayMetrics.heightPixels
        // Expected peeks are 90% for add and edit, the full height for filter and 70% for
        // subcategory; for example, a 1000 px display expects 900, 900, 1000 and 700.
        mapOf(StoreAddToCartBottomSheet() to (height * 0.9).toInt(), StoreEditCartBottomSheet() to (height * 0.9).toInt(),
            StoreFilterBottomSheet() to height, StoreSubCategoryBottomSheet() to (height * 0.7).toInt()
        ).forEach { (sheet, peek) ->
            val behavior = behaviorOnShow(sheet)
            assertEquals(peek, behavior.peekHeight)
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        }
    }

    @Test
    fun bottomMenuSetsItsFlagAndNavigationBarColour() {
        // The flag is static, so it is reset first to show that this show sets it.
        BottomMenuController.n = false
        val dialog = BottomMenuController(activity, Color.MAGENTA, listOf("Attach file")).show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BottomMenuController.n)
        assertEquals(Color.MAGENTA, dialog.window!!.navigationBarColor)
    }
}
