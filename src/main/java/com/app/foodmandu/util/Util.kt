/*
 * Shared helpers for login state, connectivity, a login prompt and hiding the keyboard; isLoggedIn
 * needs Prefs.init to have run first.
 */
package com.app.foodmandu.util

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.app.foodmandu.util.prefs.Prefs

object Util {
    /**
     * Logged in means a non-empty stored access token; null and empty both count as logged out.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = !Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null).isNullOrEmpty()

    /**
     * A null context, a missing service or no active network all give false.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true
}

object DialogUtil {
    // Asks the user to log in; the listener gets the positive (login) and negative (cancel) clicks.
    @JvmStatic
    fun showLoginPrompt(context: Context?, title: String, message: String, negative: String, positive: String,
                        listener: DialogInterface.OnClickListener): AlertDialog? = context?.let {
        // Both buttons share one listener, which tells them apart by its which argument; with a
        // null context no dialog appears and null is returned.
        AlertDialog.Builder(it).setTitle(title).setMessage(message)
            .setNegativeButton(negative, listener).setPositiveButton(positive, listener).show()
    }
}

class KeyboardUtils(private val context: Context) {
    fun hideKeyboard(view: View?) {
        view ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
