/*
 * Creates the Retrofit API service on first use, with Gson conversion and RxJava 2 call adapters.
 * Each base URL comes from a system property read at that moment.
 */
package com.app.foodmandu.apiInterface

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// Builds the API clients once; the base URLs are settings (system properties) whose default is this machine.
object ApiClient {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    @JvmStatic
    val api: FoodmanduApiInterface by lazy { create(System.getProperty("api.base.url", DEFAULT_BASE_URL)) }

    @JvmStatic
    val mapApi: FoodmanduApiInterface by lazy { create(System.getProperty("maps.base.url", System.getProperty("api.base.url", DEFAULT_BASE_URL))) }

    private fun create(baseUrl: String): FoodmanduApiInterface = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(FoodmanduApiInterface::class.java)
}
