/*
 * Declares the login callbacks and a presenter that passes itself, the phone number, the OTP and
 * its compositeDisposable to ApiRequestSubscriber through runViewAction.
 */
package com.app.foodmandu.mvpArch.feature.login

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface LoginView : MvpView {
    fun showProgress()
    fun onLoginSuccess()
    fun showError(message: String?)
}

/**
 * Holds a nullable LoginRepository as a public Java field.
 */
class LoginInteractor(@JvmField val loginRepository: LoginRepository?)

/**
 * By default this builds an interactor around a new LoginRepository; a caller may pass its own
 * interactor or null.
 */
class LoginPresenter(@JvmField val interactor: LoginInteractor? = LoginInteractor(LoginRepository())) : BasePresenter<LoginView>() {
    fun login(phoneNumber: String, otp: String) = runViewAction(ApiRequestSubscriber(this, phoneNumber, otp, compositeDisposable, 4))
}
