/*
 * Presenter for universal search: search hands the context and the query to runViewAction, and the
 * view interface takes either the results or an error message.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import android.content.Context
import app.repository.actions.SingleRequestAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface HostActivityView : MvpView {
    fun isActive(): Boolean
    fun showResults(results: Any?)
    fun showError(message: String?)
}

class HostActivityPresenter : BasePresenter<HostActivityView>() {
    @JvmField
    val searchRepository = BaseRepository()

    fun search(context: Context, query: String) = runViewAction(SingleRequestAction(context, this, query))
}
