/*
 * Scheduler helpers for nullable Singles: a null Single stays null instead of throwing.
 */
@file:JvmName("ExtensionsKt")

package com.app.foodmandu.util.extensions

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Runs the request on the io scheduler and delivers on the main thread.
fun <T> Single<T>?.applySchedulers(): Single<T>? = this?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())

/**
 * Same as applySchedulers under another name.
 */
fun <T> Single<T>?.toSingle(): Single<T>? = applySchedulers()
