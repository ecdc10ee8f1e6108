/*
 * Reads the three inputs when the update button is clicked and asks the presenter to save them.
 * The answers come back through one show method per failed rule, each setting its message on the
 * related field, or through the status line for progress and success.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.app.foodmandu.model.response.userinfo.UserInfoResponse

// Edits the signed-in user's name and phone number; each rule's error shows on its field.
class UpdateProfileActivity : BaseActivity<UpdateProfileView, UpdateProfilePresenter>(R.layout.activity_update_profile), UpdateProfileView {
    /**
     * Order matters: first name, last name, then phone, matching the destructuring in the click
     * listener.
     */
    private val fields = intArrayOf(R.id.firstNameInput, R.id.lastNameInput, R.id.phoneInput)

    override fun createPresenter() = UpdateProfilePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.updateButton).setOnClickListener {
            // Old errors are cleared first, so only the errors of this attempt remain.
            fields.forEach { setFieldError(it, null) }
            val (first, last, phone) = fields.map { requireViewById<EditText>(it).text.toString() }
            presenter.updateProfile(first, last, phone)
        }
    }

    override fun showFirstNameError() = setFieldError(R.id.firstNameInput, R.string.error_first_name)

    override fun showLastNameError() = setFieldError(R.id.lastNameInput, R.string.error_last_name)

    override fun showPhoneNumberLengthError() = setFieldError(R.id.phoneInput, R.string.error_phone_length)

    override fun showPhoneNumberInvalidError() = setFieldError(R.id.phoneInput, R.string.error_phone_invalid)

    override fun showUpdateProgress() = showStatus(getString(R.string.msg_saving))

    /**
     * The success message includes the fullName of the returned profile.
     */
    override fun showUpdateSuccess(profile: UserInfoResponse) = showStatus(getString(R.string.msg_profile_updated, profile.fullName))
}
