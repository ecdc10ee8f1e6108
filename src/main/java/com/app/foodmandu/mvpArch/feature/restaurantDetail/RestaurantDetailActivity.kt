/*
 * Keeps a local favourite flag and, on each tap, sends its opposite through the presenter. The
 * flag, button text and status change only when showFavouriteUpdated arrives. The screen also
 * answers the presenter's network check via Util.isNetworkAvailable; showError is inherited
 * through BaseActivity because it is not overridden.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail

import android.os.Bundle
import android.widget.Button
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.app.foodmandu.util.Util

// A vendor's page; its button adds the vendor to or removes it from the user's favourites.
class RestaurantDetailActivity : BaseActivity<RestaurantDetailView, RestaurantDetailPresenter>(R.layout.activity_restaurant_detail), RestaurantDetailView {
    /**
     * The flag starts false on every launch, so the first tap always asks to add the vendor,
     * whatever its stored state.
     */
    private var isFavourite = false

    override fun createPresenter() = RestaurantDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing vendorId extra becomes an empty string, and position is always null from this
        // screen.
        val vendorId = intent.getStringExtra("vendorId").orEmpty()
        requireViewById<Button>(R.id.favouriteButton).setOnClickListener { presenter.setFavourite(!isFavourite, vendorId, null) }
    }

    override fun isNetworkAvailable() = Util.isNetworkAvailable(this)

    override fun showProgress() = showStatus(getString(R.string.msg_loading))

    override fun showFavouriteUpdated(vendorId: String?, isFavourite: Boolean, position: Int?) {
        // The flag changes only here, so after a failed call the next tap repeats the same
        // request.
        this.isFavourite = isFavourite
        requireViewById<Button>(R.id.favouriteButton).setText(if (isFavourite) R.string.action_remove_favourite else R.string.action_add_favourite)
        showStatus(getString(if (isFavourite) R.string.msg_favourite_added else R.string.msg_favourite_removed))
    }
}
