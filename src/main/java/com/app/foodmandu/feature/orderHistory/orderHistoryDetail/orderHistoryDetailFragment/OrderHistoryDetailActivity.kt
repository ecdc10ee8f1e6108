/*
 * Launches the order detail fragment and passes the intent extras through unchanged as its
 * arguments.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

// Hosts the order detail fragment, handing it the "orderId" and "userId" extras as its arguments.
class OrderHistoryDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            val fragment = OrderHistoryDetailFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
