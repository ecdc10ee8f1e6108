/*
 * The invoked value is the access token and must be a String or null; it is sent with the vendor
 * id first, then the query.
 */
package searchrequest

import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter

// Turns the access token into the store search request.
class StoreSearchRequest(private val presenter: StoreSearchPresenter, private val query: String?, private val vendorId: Int?) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = presenter.vendorRepository.searchStore(o as String?, vendorId, query)
}
