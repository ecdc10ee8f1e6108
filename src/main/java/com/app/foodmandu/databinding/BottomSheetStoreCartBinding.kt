/*
 * Looks up the store cart bottom sheet's views once, at construction. requireViewById throws
 * IllegalArgumentException for any id missing from the layout, so a layout change that drops a
 * view fails as soon as the binding is built.
 */
package com.app.foodmandu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.foodmandu.R

// View binding of bottom_sheet_store_cart.xml, written by hand.
class BottomSheetStoreCartBinding(val rootLayout: View) {
    val productName: TextView = rootLayout.requireViewById(R.id.productName)
    val quantityInput: EditText = rootLayout.requireViewById(R.id.quantityInput)
    val minusButton: Button = rootLayout.requireViewById(R.id.minusButton)
    val plusButton: Button = rootLayout.requireViewById(R.id.plusButton)
    val totalText: TextView = rootLayout.requireViewById(R.id.totalText)
    val actionButton: Button = rootLayout.requireViewById(R.id.actionButton)

    companion object {
        // Inflates without attaching to parent, which only supplies layout params; the caller must
        // add rootLayout itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): BottomSheetStoreCartBinding =
            BottomSheetStoreCartBinding(inflater.inflate(R.layout.bottom_sheet_store_cart, parent, false))
    }
}
