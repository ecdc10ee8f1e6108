/*
 * On each tap of the button, reads the three password fields and hands them to the presenter. The
 * presenter answers through the show and clear methods, each of which only sets or clears an error
 * on one field or sets the status text. showError is not overridden here, so the implementation
 * inherited through BaseActivity handles it.
 */
package com.app.foodmandu.mvpArch.feature.changePassword

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity

// Changes the signed-in user's password; each rule's error shows on its field until it is fixed.
class ChangePasswordActivity : BaseActivity<ChangePasswordView, ChangePasswordPresenter>(R.layout.activity_change_password), ChangePasswordView {
    override fun createPresenter() = ChangePasswordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.changePasswordButton).setOnClickListener {
            // The ids are listed as old, new, confirm so that the destructured names match the
            // parameter order of changePassword; any field may be an empty string.
            val (old, new, confirm) = listOf(R.id.oldPasswordInput, R.id.newPasswordInput, R.id.confirmPasswordInput)
                .map { requireViewById<EditText>(it).text.toString() }
            presenter.changePassword(old, new, confirm)
        }
    }

    override fun showOldPasswordError() = setFieldError(R.id.oldPasswordInput, R.string.error_old_password)

    override fun clearOldPasswordError() = setFieldError(R.id.oldPasswordInput, null)

    override fun showConfirmPasswordError() = setFieldError(R.id.confirmPasswordInput, R.string.error_confirm_password)

    override fun clearConfirmPasswordError() = setFieldError(R.id.confirmPasswordInput, null)

    override fun showNewPasswordError() = setFieldError(R.id.newPasswordInput, R.string.error_new_password)

    override fun clearNewPasswordError() = setFieldError(R.id.newPasswordInput, null)

    /**
     * This uses the same confirm field as showConfirmPasswordError, so clearConfirmPasswordError
     * also removes a mismatch message.
     */
    override fun showPasswordMismatchError() = setFieldError(R.id.confirmPasswordInput, R.string.error_password_mismatch)

    override fun showPasswordChangeProgress() = showStatus(getString(R.string.msg_saving))

    /**
     * The status shows the message passed in, which may be null.
     */
    override fun showPasswordChanged(message: String?) = showStatus(message)
}
