/*
 * Routes clicks in the add-to-cart sheet: each instance holds one caseId and runs only that branch
 * when invoked. Case 0 checks login first, then whether the item needs age verification and
 * whether the stored flag is set; it shows either an age-range sheet, a login prompt or the
 * onAddToCart callback. Case 1 clears focus and hides the keyboard. Case 2 and every other value
 * step the quantity: they read the field into sheet.quantity, change it, write it back and call
 * updateTotal.
 */
package app.bottomsheet

import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.age_restriction.AgeRangeBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.storeCartDialog.AddToCartLoginPromptListener
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs

// Click handlers of the add-to-cart sheet; caseId selects which view was clicked.
class AddToCartClickAction(private val sheet: StoreAddToCartBottomSheet,
                           private val caseId: Int
) : Function1<Void?, Unit> {

    /**
     * The argument is never read, so behaviour depends only on caseId; any caseId other than 0, 1
     * or 2 runs the decrement branch.
     */
    override fun invoke(p1: Void?) {
        when (caseId) {
            0 -> {
                if (Util.isLoggedIn()) {
                    // A null food item counts as needing no age check, so the add goes straight
                    // through.
                    val allowAgeVerification = sheet.foodItem
                        ?.allowAgeVerification ?: false
                    // The flag defaults to false when never stored, so an item needing
                    // verification shows the age sheet until the flag is set.
                    val ageVerified = Prefs.getBoolean("INTENT_IS_USER_18_PLUS", false)

                    if (allowAgeVerification && !ageVerified) {
                        // The id is null when no age range is saved, and it is passed to
                        // newInstance as is.
                        val ageRangeId = PrefUtils.getAgeRange()?.id

                        AgeRangeBottomSheetFragment.newInstance(ageRangeId)
                            .show(sheet.childFragmentManager, "StoreAddToCartBottomSheet")
                    } else {
                        // The raw field text is passed, not sheet.quantity, so whatever is typed
                        // reaches the callback unparsed.
                        sheet.onAddToCart?.invoke(sheet.foodItem?.productId,
                            sheet.binding?.quantityInput?.text.toString())
                    }
                } else {
                    DialogUtil.showLoginPrompt(sheet.context,
                        sheet.getString(R.string.title_login_required),
                        sheet.getString(R.string.msg_login_required),
                        sheet.getString(R.string.action_cancel),
                        sheet.getString(R.string.action_login),
                        AddToCartLoginPromptListener(sheet))
                }
            }

            1 -> {
                sheet.clearFocus()
                KeyboardUtils(sheet.requireActivity())
                    .hideKeyboard(sheet.binding?.rootLayout)
            }

            2 -> {
                // The quantity is re-read from the field so typed edits count. Text that is not a
                // whole number keeps the sheet's last quantity.
                sheet.quantity = sheet.binding?.quantityInput?.text.toString()
                    .toIntOrNull() ?: sheet.quantity
                // For example, field "3" gives 4 and the field then shows "4"; with field "abc"
                // and quantity 2 the result is 3. There is no upper bound.
                sheet.quantity += 1
                sheet.binding
                    ?.quantityInput
                    ?.setText(sheet.quantity.toString())
                sheet.updateTotal()
            }

            else -> {
                sheet.quantity = sheet.binding?.quantityInput?.text.toString()
                    .toIntOrNull() ?: sheet.quantity

                // The decrement stops at 1: at quantity 1 or below the field and total stay unchanged.
                if (sheet.quantity > 1) {
                    // Field "5" becomes 4. Field "0" still sets sheet.quantity to 0, and it is not
                    // raised back to 1.
                    sheet.quantity -= 1
                    sheet.binding
                        ?.quantityInput
                        ?.setText(sheet.quantity.toString())
                    sheet.updateTotal()
                }
            }
        }
    }
}
