package com.app.foodmandu

import android.app.Application
import com.app.foodmandu.util.prefs.Prefs

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
    }
}
