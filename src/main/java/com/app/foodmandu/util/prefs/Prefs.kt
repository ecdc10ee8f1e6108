/*
 * Key-value storage for the app: Prefs wraps one private SharedPreferences file, and PrefUtils
 * keeps the age range as JSON next to the 18+ flag. Prefs.init must run before any other call,
 * since the lateinit field throws until it is set. Writes use apply, so they change memory at once
 * and reach disk later.
 */
package com.app.foodmandu.util.prefs

import android.content.Context
import android.content.SharedPreferences
import com.app.foodmandu.model.response.ageRange.AgeRange
import com.google.gson.Gson

// The app's SharedPreferences, opened once by the application.
object Prefs {
    const val KEY_ACCESS_TOKEN = "key_prefs_access_token"
    const val KEY_IS_USER_18_PLUS = "INTENT_IS_USER_18_PLUS"
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()
}

object PrefUtils {
    private const val KEY_AGE_RANGE = "key_prefs_age_range"

    /**
     * Null when no age range was saved.
     */
    @JvmStatic
    fun getAgeRange(): AgeRange? = Prefs.getString(KEY_AGE_RANGE, null)?.let { Gson().fromJson(it, AgeRange::class.java) }

    // Saves the chosen age range together with the 18+ flag that the cart sheets check.
    @JvmStatic
    fun saveAgeRange(ageRange: AgeRange) {
        Prefs.putString(KEY_AGE_RANGE, Gson().toJson(ageRange))
        // A null isAdult counts as not adult.
        Prefs.putBoolean(Prefs.KEY_IS_USER_18_PLUS, ageRange.isAdult == true)
    }
}
