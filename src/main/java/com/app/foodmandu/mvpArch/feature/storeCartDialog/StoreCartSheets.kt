/*
 * A small hierarchy of bottom sheets, each fixing a kind number in its constructor: 0 for
 * add-to-cart, 1 for edit-cart, 2 for filter, 3 for sub-category. The cart sheets inflate one
 * shared layout and fill the product name, quantity and total from fields the caller sets
 * beforehand. They route every click to AddToCartClickAction or EditCartClickAction along with an
 * index. The title sheets show only a string resource, and the prompt listeners open the login
 * screen on the positive button.
 */
package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bottomsheet.AddToCartClickAction
import app.bottomsheet.BottomSheetShowListener
import app.bottomsheet.EditCartClickAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.BottomSheetStoreCartBinding
import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Shared by the four store sheets: installs the sizing listener of the given kind on show.
abstract class StoreBottomSheet(private val kind: Int) : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { it.setOnShowListener(BottomSheetShowListener(it, this, kind)) }
}

// The add-to-cart and edit-cart sheets: a product, its quantity and the total.
abstract class StoreCartBottomSheet(kind: Int) : StoreBottomSheet(kind) {
    /**
     * foodItem and quantity must be set before the view is created, because onCreateView reads
     * them. They are not saved in the arguments, so a recreated sheet starts with null and 1.
     */
    var foodItem: FoodItem? = null
    var quantity = 1
    var binding: BottomSheetStoreCartBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetStoreCartBinding.inflate(inflater, container)
        this.binding = binding
        binding.productName.text = foodItem?.name
        binding.quantityInput.setText(quantity.toString())
        updateTotal()
        return binding.rootLayout
    }

    /**
     * Changing quantity does not redraw the total by itself, so this must be called afterwards.
     */
    fun updateTotal() {
        // A null item or price counts as 0.0. For example, a price of 250.0 with quantity 3 shows
        // Total: 750.00, formatted in the default locale.
        binding?.totalText?.text = String.format("Total: %.2f", (foodItem?.price ?: 0.0) * quantity)
    }

    fun clearFocus() {
        binding?.quantityInput?.clearFocus()
    }
}

class StoreAddToCartBottomSheet : StoreCartBottomSheet(0) {
    var onAddToCart: ((Int?, String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early when binding was never set, which leaves the sheet without click handlers.
        val binding = binding ?: return
        binding.actionButton.setText(R.string.action_add_to_cart)
        // Each click builds a new action from the sheet and an index and invokes it with null: 0
        // is the action button, 1 the background, 2 plus and 3 minus.
        binding.actionButton.setOnClickListener { AddToCartClickAction(this, 0).invoke(null) }
        binding.rootLayout.setOnClickListener { AddToCartClickAction(this, 1).invoke(null) }
        binding.plusButton.setOnClickListener { AddToCartClickAction(this, 2).invoke(null) }
        binding.minusButton.setOnClickListener { AddToCartClickAction(this, 3).invoke(null) }
    }
}

class StoreEditCartBottomSheet : StoreCartBottomSheet(1) {
    var onCartUpdated: ((Int?, String) -> Unit)? = null
    var onProductSelected: ((Int?) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.actionButton.setText(R.string.action_update_cart)
        binding.actionButton.setOnClickListener { EditCartClickAction(this, 0).invoke(null) }
        // The edit sheet also listens on the product name, so its indexes shift: 0 is action, 1
        // name, 2 background, 3 plus and 4 minus.
        binding.productName.setOnClickListener { EditCartClickAction(this, 1).invoke(null) }
        binding.rootLayout.setOnClickListener { EditCartClickAction(this, 2).invoke(null) }
        binding.plusButton.setOnClickListener { EditCartClickAction(this, 3).invoke(null) }
        binding.minusButton.setOnClickListener { EditCartClickAction(this, 4).invoke(null) }
    }
}

// The filter and sub-category sheets show only their title.
open class StoreTitleBottomSheet(kind: Int, private val title: Int) : StoreBottomSheet(kind) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(title); setPadding(48, 48, 48, 48) }
}

class StoreFilterBottomSheet : StoreTitleBottomSheet(2, R.string.title_filter)

class StoreSubCategoryBottomSheet : StoreTitleBottomSheet(3, R.string.title_sub_category)

// The login prompt's Login opens the login screen; both buttons close the sheet.
open class CartLoginPromptListener(private val sheet: BottomSheetDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any button other than the positive one only dismisses the sheet; requireContext throws
        // if the sheet is no longer attached.
        if (which == DialogInterface.BUTTON_POSITIVE) sheet.startActivity(Intent(sheet.requireContext(), LoginActivity::class.java))
        sheet.dismiss()
    }
}

/**
 * The subclasses only narrow the constructor to one sheet type.
 */
class AddToCartLoginPromptListener(sheet: StoreAddToCartBottomSheet) : CartLoginPromptListener(sheet)

class EditCartLoginPromptListener(sheet: StoreEditCartBottomSheet) : CartLoginPromptListener(sheet)
