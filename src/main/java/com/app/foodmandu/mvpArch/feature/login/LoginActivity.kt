/*
 * Sends the phone and OTP fields, read as raw text on every tap, to LoginPresenter.login. The
 * presenter answers through showProgress, onLoginSuccess or showError; showError is inherited
 * through BaseActivity because it is not overridden here.
 */
package com.app.foodmandu.mvpArch.feature.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.app.foodmandu.mvpArch.feature.account.AccountActivity

// The launcher: log in with phone number and OTP.
class LoginActivity : BaseActivity<LoginView, LoginPresenter>(R.layout.activity_login), LoginView {
    override fun createPresenter() = LoginPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.loginButton).setOnClickListener {
            presenter.login(requireViewById<EditText>(R.id.phoneInput).text.toString(), requireViewById<EditText>(R.id.otpInput).text.toString())
        }
    }

    override fun showProgress() = showStatus(getString(R.string.msg_logging_in))

    override fun onLoginSuccess() {
        startActivity(Intent(this, AccountActivity::class.java))
        // Finishing this screen means Back from the account screen does not reopen it.
        finish()
    }
}
