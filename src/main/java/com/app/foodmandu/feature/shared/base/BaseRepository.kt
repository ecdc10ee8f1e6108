/*
 * Gives repositories the shared API client by default, under two field names that hold the same
 * reference, plus a container for their request subscriptions.
 */
package com.app.foodmandu.feature.shared.base

import com.app.foodmandu.apiInterface.ApiClient
import com.app.foodmandu.apiInterface.FoodmanduApiInterface
import io.reactivex.disposables.CompositeDisposable

// Holds the API client; older code reads it as apiInterface, newer as api.
open class BaseRepository(@JvmField val api: FoodmanduApiInterface? = ApiClient.api) {
    @JvmField
    val apiInterface: FoodmanduApiInterface? = api

    @JvmField
    val compositeDisposable = CompositeDisposable()
}
