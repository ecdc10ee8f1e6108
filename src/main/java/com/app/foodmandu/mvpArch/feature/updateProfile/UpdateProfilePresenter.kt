/*
 * Presenter for profile editing: updateProfile hands the three strings to runViewAction, and the
 * view interface lists every outcome: a rule error per field, progress, success with the returned
 * profile, or an error message.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile

import app.privomex.apicall.ApiRequestSubscriber
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import com.hannesdorfmann.mosby3.mvp.MvpView

interface UpdateProfileView : MvpView {
    fun showFirstNameError()
    fun showLastNameError()
    fun showPhoneNumberLengthError()
    fun showPhoneNumberInvalidError()
    fun showUpdateProgress()
    fun showUpdateSuccess(profile: UserInfoResponse)
    fun showError(message: String?)
}

class UpdateProfilePresenter : BasePresenter<UpdateProfileView>() {
    @JvmField
    val repository = UpdateProfileRepository()

    fun updateProfile(firstName: String, lastName: String, phoneNumber: String) =
        runViewAction(ApiRequestSubscriber(firstName, lastName, phoneNumber, this, 1))
}
