/*
 * Works through MVP: onCreate wires the sign-out button and asks the presenter to load the
 * profile, and the presenter answers through showLoading, showProfile or showError. showError is
 * not overridden here, so the implementation inherited through BaseActivity handles it.
 */
package com.app.foodmandu.mvpArch.feature.account

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.feature.shared.base.BaseActivity
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.login.LoginActivity

// Shows the signed-in user's profile; Sign out clears the session and returns to login.
class AccountActivity : BaseActivity<AccountView, AccountPresenter>(R.layout.activity_account), AccountView {
    override fun createPresenter() = AccountPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<Button>(R.id.signOutButton).setOnClickListener {
            // The presenter gets signOut before LoginActivity starts, and finish removes this
            // screen, so Back from the login screen does not reopen the profile.
            presenter.signOut()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // This runs on every onCreate, including after a rotation, so loadProfile is called again
        // each time.
        presenter.loadProfile()
    }

    override fun showLoading() = showStatus(getString(R.string.msg_loading))

    override fun showProfile(profile: UserInfoResponse) {
        requireViewById<TextView>(R.id.nameText).text = profile.fullName
        requireViewById<TextView>(R.id.phoneText).text = profile.phoneNumber
        requireViewById<TextView>(R.id.emailText).text = profile.email
        showStatus(null)
    }
}
