/*
 * Shows one vendor's items as rows built by hand inside a LinearLayout, and connects each row to
 * the presenter and the cart sheets. The items list is the only state: every callback, from the
 * presenter, a sheet or the quantity dialog, changes an item found by product id or row position
 * and then calls render, which throws away all rows and rebuilds them. A tap opens the add or edit
 * sheet, a long press on an item already in the cart opens the quantity dialog, and the favourite
 * button toggles through the presenter.
 */
package com.app.foodmandu.mvpArch.feature.storeSearch

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialog
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet
import com.google.gson.JsonObject

// A store's items: search them, mark favourites, add them to the cart or change their cart line.
class StoreSearchActivity : BaseActivity<StoreSearchView, StoreSearchPresenter>(R.layout.activity_store_search),
    StoreSearchView, EditShoppingCartDialog.Host {
    private var items = listOf<FoodItem>()

    /**
     * A missing extra gives vendor id 0, which the presenter then sends with every request.
     */
    override fun createPresenter() = StoreSearchPresenter(intent.getIntExtra(EXTRA_VENDOR_ID, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.searchButton).setOnClickListener {
            presenter.search(requireViewById<EditText>(R.id.queryInput).text.toString())
        }
        requireViewById<Button>(R.id.filterButton).setOnClickListener { StoreFilterBottomSheet().show(supportFragmentManager, "filter") }
        requireViewById<Button>(R.id.subCategoryButton).setOnClickListener {
            StoreSubCategoryBottomSheet().show(supportFragmentManager, "subCategory")
        }
        presenter.loadItems()
    }

    override fun showLoading() = showStatus(getString(R.string.msg_loading))

    override fun showSearchLoading() = showStatus(getString(R.string.msg_searching_store))

    override fun showSearchProgress() = showStatus(getString(R.string.msg_updating_favourite))

    override fun showItems(items: List<FoodItem>) {
        this.items = items
        render()
    }

    /**
     * The result must be a JsonObject with productId and isFavourite, or the cast or asInt throws.
     * Example: productId 7 with isFavourite 1 marks item 7, re-renders and shows the added
     * message; an id not in the list only re-renders.
     */
    override fun showFavouriteUpdated(result: Any?) {
        val json = result as JsonObject
        val isFavourite = json.get("isFavourite").asInt
        item(json.get("productId").asInt)?.isFavourite = isFavourite
        render()
        showStatus(getString(if (isFavourite == 1) R.string.msg_favourite_added else R.string.msg_favourite_removed))
    }

    // The cart line the back end returned: its item is now in the cart, and the cart sheet closes.
    override fun onCartChanged(cartLine: Any?) {
        val line = cartLine as JsonObject
        // Setting a non-null cartId is what makes render show the in-cart line and openCartSheet
        // pick the edit sheet.
        item(line.get("productId").asInt)?.apply {
            cartId = line.get("cartId").asInt
            quantity = line.get("quantity").asInt
        }
        // Rows are rebuilt before the sheet tagged TAG_CART is dismissed; when no such sheet is
        // showing, nothing is dismissed.
        render()
        (supportFragmentManager.findFragmentByTag(TAG_CART) as? DialogFragment)?.dismiss()
    }

    /**
     * position is the row index given to the quantity dialog in render; an out-of-range index is
     * ignored, and only the local quantity changes.
     */
    override fun onCartQuantityChanged(position: Int, quantity: Int) {
        items.getOrNull(position)?.quantity = quantity
        render()
    }

    private fun item(productId: Int) = items.firstOrNull { it.productId == productId }

    /**
     * Rebuilds every row from items, so rows keep no state of their own; each listener captures
     * the item and the index from the pass that built it.
     */
    private fun render() {
        val list = requireViewById<LinearLayout>(R.id.itemList)
        list.removeAllViews()
        items.forEachIndexed { position, item ->
            val row = layoutInflater.inflate(R.layout.item_store_product, list, false)
            // The product id tag is how showProduct finds this row again.
            row.tag = item.productId
            var text = getString(R.string.format_store_item, item.name, item.price)
            if (item.cartId != null) text += "\n" + getString(R.string.format_in_cart, item.quantity)
            row.requireViewById<TextView>(R.id.itemText).text = text
            row.requireViewById<Button>(R.id.favouriteButton).apply {
                setText(if (item.isFavourite == 1) R.string.action_remove_favourite else R.string.action_add_favourite)
                // Sends the opposite state: 1 becomes 0 and anything else becomes 1; an item
                // without a product id does nothing.
                setOnClickListener { presenter.setFavourite(item.productId ?: return@setOnClickListener, if (item.isFavourite == 1) 0 else 1) }
            }
            row.setOnClickListener { openCartSheet(item) }
            row.setOnLongClickListener {
                // Items not in the cart return false, which leaves the long press unconsumed; a
                // null quantity opens the dialog at 1.
                val cartId = item.cartId ?: return@setOnLongClickListener false
                EditShoppingCartDialog.newInstance(cartId, item.quantity ?: 1, position).show(supportFragmentManager, "editQuantity")
                true
            }
            list.addView(row)
        }
        showStatus(null)
    }

    // An item not yet in the cart gets the add sheet, one already in it the edit sheet.
    private fun openCartSheet(item: FoodItem) {
        // The add sheet passes cartId null so that a new line is made; the edit sheet passes the
        // cartId the item had when the sheet opened.
        val sheet = if (item.cartId == null) StoreAddToCartBottomSheet().apply {
            onAddToCart = { productId, quantity -> presenter.changeCart(null, productId, quantity) }
        } else StoreEditCartBottomSheet().apply {
            onCartUpdated = { productId, quantity -> presenter.changeCart(item.cartId, productId, quantity) }
            onProductSelected = { productId ->
                showProduct(productId)
                dismiss()
            }
        }
        // Set before show so the sheet starts from the item's quantity, or from 1 when it has
        // none.
        sheet.foodItem = item
        sheet.quantity = item.quantity ?: 1
        sheet.show(supportFragmentManager, TAG_CART)
    }

    // Scrolls the product's row into view and highlights it.
    private fun showProduct(productId: Int?) {
        val list = requireViewById<LinearLayout>(R.id.itemList)
        // Returns quietly when no row carries the id, for example a null id.
        val row = list.findViewWithTag<View>(productId) ?: return
        // Clears every row first so that only one row stays highlighted.
        for (i in 0 until list.childCount) list.getChildAt(i).isActivated = false
        row.isActivated = true
        requireViewById<ScrollView>(R.id.itemScroll).smoothScrollTo(0, row.top)
    }

    companion object {
        const val EXTRA_VENDOR_ID = "vendorId"
        const val TAG_CART = "cart"
    }
}
