/*
 * Screen side of universal search: the button passes this activity as context, together with the
 * typed query, to the presenter, and showResults turns the response into one text block.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.google.gson.JsonObject

// Universal search: lists the vendors and products whose names match the query.
class HostActivity : BaseActivity<HostActivityView, HostActivityPresenter>(R.layout.activity_host), HostActivityView {
    override fun createPresenter() = HostActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.searchButton).setOnClickListener {
            presenter.search(this, requireViewById<EditText>(R.id.queryInput).text.toString())
        }
    }

    override fun showResults(results: Any?) {
        // The result must be a JsonObject holding the string arrays vendors and products; vendors
        // come first, one name per line. Example: vendors [A] and products [B, C] show A, B and C
        // on three lines.
        val body = results as JsonObject
        requireViewById<TextView>(R.id.resultsText).text =
            listOf("vendors", "products").flatMap { body.getAsJsonArray(it) }.joinToString("\n") { it.asString }
        showStatus(null)
    }
}
