/*
 * Asks the presenter for vendors once per onCreate and renders the untyped result. showError is
 * inherited through BaseActivity because it is not overridden here.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import android.os.Bundle
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.google.gson.JsonArray

// Lists the vendors the user has ordered from before, one name per line.
class OrderHistoryFilterActivity : BaseActivity<OrderHistoryFilterView, OrderHistoryFilterPresenter>(R.layout.activity_order_history_filter), OrderHistoryFilterView {
    override fun createPresenter() = OrderHistoryFilterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.loadVendors()
    }

    override fun showVendors(vendors: Any?) {
        // The payload must be a JsonArray of objects with a string name. For example,
        // [{name:A},{name:B}] gives two lines, A and B, and an empty array leaves the text empty.
        requireViewById<TextView>(R.id.vendorsText).text = (vendors as JsonArray).joinToString("\n") { it.asJsonObject.get("name").asString }
    }
}
