/*
 * Runs requests that need the stored access token. PresenterViewAction chains the presenter's
 * token Single into a profile or password request and sends the result to the view. It keeps the
 * subscription in the presenter's disposables, so destroy() cancels it.
 * RepositoryRequestSubscriber is a Single source: when subscribed, it picks an API call by kind,
 * subscribes to it, and hands the outcome, together with the outer emitter, to success and error
 * callbacks.
 */
package app.privomex.apicall

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.UpdateProfile
import com.app.foodmandu.model.changePassword.ChangePasswordRequest
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordView
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.extensions.toRequestBody
import com.app.foodmandu.util.prefs.Prefs
import com.google.gson.JsonObject
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import emittercallback.EmitterCallback
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import repositoryresult.RepositorySuccessCallback

// Kind 5 sends a validated profile update, kind 25 a validated password change, and shows the result.
class PresenterViewAction(private val presenter: MvpBasePresenter<*>, private val payload: Any?, private val kind: Int) :
    MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Every kind except 5 is a password change, so the presenter, payload and view must match the
     * kind or a cast throws.
     */
    override fun run(view: MvpView) {
        val basePresenter = presenter as BasePresenter<*>
        // With no stored token the flatMap is skipped, and the view shows the token error's
        // message.
        basePresenter.getAccessToken().flatMap { token ->
            when (kind) {
                5 -> (presenter as UpdateProfilePresenter).repository.updateProfile(token, payload as UpdateProfile)
                else -> (presenter as ChangePasswordPresenter).repository.changePassword(token, payload as ChangePasswordRequest)
            }
        }.applySchedulers()?.subscribe({ result ->
            if (kind == 5) (view as UpdateProfileView).showUpdateSuccess(result as UserInfoResponse)
            else (view as ChangePasswordView).showPasswordChanged((result as? JsonObject)?.get("message")?.asString)
        }, { e ->
            if (kind == 5) (view as UpdateProfileView).showError(e.message) else (view as ChangePasswordView).showError(e.message)
        })?.let(basePresenter.compositeDisposable::add)
    }
}

// Requests that take the stored access token: 0 favourite vendor, 1 store search, 5 profile update,
// 27 cancel order, 28 store items.
class RepositoryRequestSubscriber @JvmOverloads constructor(
    private val repository: BaseRepository, private val kind: Int, private val payload: Any?,
    private val disposables: CompositeDisposable?, private val token: String? = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)
) : SingleOnSubscribe<Any> {
    /**
     * The token defaults to the value stored when this object was built, not when it is
     * subscribed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // With no API client it returns without calling the emitter.
        val api = repository.api ?: return
        // Kind 1 and any unlisted kind take the search branch, whose payload must be a Map holding
        // vendorId and query.
        val request: Single<*> = when (kind) {
            0 -> api.favouriteVendor(token, payload.toRequestBody())
            5 -> api.updateProfile(token, payload.toRequestBody())
            27 -> api.cancelOrder(token, payload.toRequestBody())
            28 -> api.getStoreItems(token, payload as Int?)
            else -> (payload as Map<String, Any?>).let { api.searchStore(token, it["vendorId"] as Int?, it["query"] as String?) }
        }
        val observer = ConsumerSingleObserver<Any>(CallbackAdapter(RepositorySuccessCallback(emitter, repository, kind), kind),
            CallbackAdapter(EmitterCallback(emitter, kind), kind))
        (request as Single<Any>).subscribe(observer)
        // Tracking the observer lets a clear of these disposables cancel the inner request; with
        // null disposables it is not tracked.
        disposables?.add(observer)
    }
}
