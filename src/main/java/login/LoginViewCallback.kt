/*
 * Any id other than 5 reports an error; a value that isn't a Throwable gives a null message.
 */
package login

import com.app.foodmandu.mvpArch.feature.login.LoginView

// Id 5 reports a successful login, id 0 the error.
class LoginViewCallback(private val view: LoginView, private val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = if (id == 5) view.onLoginSuccess() else view.showError((o as? Throwable)?.message)
}
