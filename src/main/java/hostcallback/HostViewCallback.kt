/*
 * Any id other than 3 is treated as an error, and a value that isn't a Throwable gives a null
 * message.
 */
package hostcallback

import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityView

// Id 3 shows the results, id 4 the error.
class HostViewCallback(private val view: HostActivityView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = if (id == 3) view.showResults(o) else view.showError((o as? Throwable)?.message)
}
