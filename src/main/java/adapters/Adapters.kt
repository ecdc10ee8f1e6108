/*
 * Result handlers that choose their branch by id: one logs the sign-out outcome, one updates the
 * store favourite screen, and every non-success id takes the error path.
 */
package adapters

import android.util.Log
import app.orderhistory.adapters.ItemConsumer
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView

// Sign-out result: id 1 success, id 2 error; the screen itself returns to login.
class AccountCallback(private val id: Int) : ItemConsumer {
    /**
     * A failure value that is not a Throwable logs "Sign-out failed: null".
     */
    override fun invoke(o: Any?): Any? = Log.d("Account", if (id == 1) "Signed out" else "Sign-out failed: ${(o as? Throwable)?.message}")
}

// Id 4 shows a changed favourite, id 5 the error.
class ConsumerAdapterAction(private val view: StoreMenuFavouriteView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = if (id == 4) view.showFavouriteUpdated(o) else view.showError((o as? Throwable)?.message)
}
