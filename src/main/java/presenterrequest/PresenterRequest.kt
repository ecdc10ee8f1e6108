/*
 * The presenter must be a StoreSearchPresenter or the cast throws; the invoked value is the access
 * token, and the id is never read.
 */
package presenterrequest

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter

// Id 28 turns the access token into the store items request.
class PresenterRequest(private val presenter: BasePresenter<*>, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = (presenter as StoreSearchPresenter).let { it.vendorRepository.getStoreItems(o as String?, it.vendorId) }
}
