/*
 * Function types that name account steps, plus a mapper that turns the access token into the
 * profile request and a consumer that shows the profile or an error.
 */
package app.account.actions

import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.account.AccountView

interface AccountAction : (Any?) -> Any?

interface AccountConsumer : (Any?) -> Any?

interface AccountMapper : (Any?) -> Any?

// Id 1 turns the access token into the profile request.
class AccountRequestLambda(private val presenter: AccountPresenter, private val id: Int) : AccountMapper {
    override fun invoke(o: Any?): Any? = presenter.accountRepository.getProfile(o as String?)
}

// Id 2 shows the profile, id 0 the error.
class AccountViewCallback(private val view: AccountView, private val id: Int) : AccountConsumer {
    /**
     * Id 2 needs a UserInfoResponse, or the cast throws ClassCastException; every other id takes
     * the error path.
     */
    override fun invoke(o: Any?): Any? = if (id == 2) view.showProfile(o as UserInfoResponse) else view.showError((o as? Throwable)?.message)
}
