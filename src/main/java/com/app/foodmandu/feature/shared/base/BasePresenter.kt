/*
 * Presenter base holding one CompositeDisposable for its subscriptions and a Single that reads the
 * access token from preferences each time it is subscribed.
 */
package com.app.foodmandu.feature.shared.base

import com.app.foodmandu.util.prefs.Prefs
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

open class BasePresenter<V : MvpView> : MvpBasePresenter<V>() {
    @JvmField
    val compositeDisposable = CompositeDisposable()

    // Emits the stored access token, or an error when the user is signed out.
    fun getAccessToken(): SingleCreate<String> = SingleCreate(SingleOnSubscribe { emitter ->
        val token = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)
        // An empty token counts as signed out, just like null.
        if (token.isNullOrEmpty()) emitter.onError(IllegalStateException("Please log in first")) else emitter.onSuccess(token)
    })

    /**
     * Alias of getAccessToken.
     */
    fun createSingle(): SingleCreate<String> = getAccessToken()

    // Runs one of the shared view actions, which implement ViewAction<MvpView>.
    @Suppress("UNCHECKED_CAST")
    protected fun runViewAction(action: ViewAction<*>) = ifViewAttached(action as ViewAction<V>)

    override fun destroy() {
        // clear, unlike dispose, keeps the container usable, so a later subscription can still be
        // added.
        compositeDisposable.clear()
        super.destroy()
    }
}
