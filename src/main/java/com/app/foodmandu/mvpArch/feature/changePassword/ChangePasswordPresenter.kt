/*
 * Declares the password screen's view callbacks and a presenter that passes the three entered
 * passwords, itself and a fixed integer to ApiRequestSubscriber through runViewAction.
 */
package com.app.foodmandu.mvpArch.feature.changePassword

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.ChangePasswordRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface ChangePasswordView : MvpView {
    fun showOldPasswordError()
    fun clearOldPasswordError()
    fun showConfirmPasswordError()
    fun clearConfirmPasswordError()
    fun showNewPasswordError()
    fun clearNewPasswordError()
    fun showPasswordMismatchError()
    fun showPasswordChangeProgress()
    fun showPasswordChanged(message: String?)
    fun showError(message: String?)
}

/**
 * All three parameters of changePassword are Strings, so a misordered argument still compiles and
 * puts a password in the wrong slot.
 */
class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {
    @JvmField
    val repository = ChangePasswordRepository()

    // The subscriber takes old, confirm, new in that order.
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) =
        runViewAction(ApiRequestSubscriber(oldPassword, confirmPassword, newPassword, this, 2))
}
