/*
 * Holds the favourite state as 0 or 1, taken from the arguments, and shows it on the button. A tap
 * asks the presenter for the opposite state. On success, showFavouriteUpdated flips the local
 * value and refreshes the button and status; failures only set the status text. The presenter is
 * attached in onViewCreated, detached in onDestroyView and destroyed in onDestroy.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.foodmandu.R

// Adds one store product to the favourites or removes it; vendor, product and state come as arguments.
class StoreMenuFavouriteFragment : Fragment(), StoreMenuFavouriteView {
    private val presenter = StoreMenuFavouritePresenter()
    private var isFavourite = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_menu_favourite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments!!
        // The state is reread from the arguments each time the view is created, so a change made
        // earlier reverts when the view is rebuilt.
        isFavourite = args.getInt(ARG_IS_FAVOURITE)
        // This works before attachView because view is already set while onViewCreated runs.
        showState()
        presenter.attachView(this)
        view.requireViewById<Button>(R.id.favouriteButton).setOnClickListener {
            // 1 - isFavourite turns 0 into 1 and 1 into 0.
            presenter.setFavourite(args.getInt(ARG_VENDOR_ID), args.getInt(ARG_PRODUCT_ID), 1 - isFavourite)
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun showFavouriteUpdated(result: Any?) {
        // The state flips locally without reading result, so the display assumes the requested
        // value was applied.
        isFavourite = 1 - isFavourite
        showState()
        showStatus(getString(if (isFavourite == 1) R.string.msg_favourite_added else R.string.msg_favourite_removed))
    }

    override fun showError(message: String?) = showStatus(message)

    private fun showStatus(message: CharSequence?) {
        view?.requireViewById<TextView>(R.id.statusText)?.text = message
    }

    private fun showState() {
        view?.requireViewById<Button>(R.id.favouriteButton)
            ?.setText(if (isFavourite == 1) R.string.action_remove_favourite else R.string.action_add_favourite)
    }

    /**
     * StoreMenuFavouriteActivity forwards its intent extras as these arguments, so callers must
     * put these keys as Ints; getInt gives 0 for a missing key.
     */
    companion object {
        const val ARG_VENDOR_ID = "vendorId"
        const val ARG_PRODUCT_ID = "productId"
        const val ARG_IS_FAVOURITE = "isFavourite"
    }
}
