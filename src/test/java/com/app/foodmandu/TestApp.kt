/*
 * Forces the lazy test server to start, so the base-URL property is set before App's own onCreate
 * runs.
 */
package com.app.foodmandu

// The app under test: the back-end stand-in runs before anything reads the base-URL setting.
class TestApp : App() {
    override fun onCreate() {
        TestBackend.server
        super.onCreate()
    }
}
