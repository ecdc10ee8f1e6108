/*
 * Initialises the preference store when the application process starts.
 */
package com.app.foodmandu

import android.app.Application
import com.app.foodmandu.util.prefs.Prefs

open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
    }
}
