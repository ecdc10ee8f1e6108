/*
 * Places a StoreMenuFavouriteFragment in the content view and passes the intent extras on as its
 * arguments.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

// Hosts the favourite toggle of one store product; the extras become the fragment's arguments.
class StoreMenuFavouriteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself. commitNow applies the transaction before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, StoreMenuFavouriteFragment().apply { arguments = intent.extras })
            .commitNow()
    }
}
