/*
 * Declares the account view contract and its presenter. Each of the presenter's two actions wraps
 * the presenter in an AccountViewAction and passes it to runViewAction; the two differ only in the
 * integer they pass.
 */
package com.app.foodmandu.mvpArch.feature.account

import app.account.actions.AccountViewAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface AccountView : MvpView {
    fun showLoading()
    fun showProfile(profile: UserInfoResponse)
    fun showError(message: String?)
}

class AccountPresenter : BasePresenter<AccountView>() {
    @JvmField
    val accountRepository = UpdateProfileRepository()

    fun loadProfile() = runViewAction(AccountViewAction(this, 1))

    fun signOut() = runViewAction(AccountViewAction(this, 0))
}
