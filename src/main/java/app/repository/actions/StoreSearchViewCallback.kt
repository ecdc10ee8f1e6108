/*
 * Sends store search results to the view by id: item lists, favourite changes, or a Throwable's
 * message for all other ids.
 */
package app.repository.actions

import com.app.foodmandu.model.FoodItem
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView

// Ids 4 and 6 show the items and search results, 8 a changed favourite; 5, 7 and 9 the errors.
class StoreSearchViewCallback(private val view: StoreSearchView, private val id: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (id) {
        // Unchecked cast: the element types are not checked here.
        4, 6 -> view.showItems(o as List<FoodItem>)
        8 -> view.showFavouriteUpdated(o)
        else -> view.showError((o as? Throwable)?.message)
    }
}
