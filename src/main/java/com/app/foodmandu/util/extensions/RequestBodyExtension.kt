/*
 * Serializes any value with Gson into a JSON request body with UTF-8 charset; null becomes the
 * JSON literal null.
 */
@file:JvmName("RequestBodyExtensionKt")

package com.app.foodmandu.util.extensions

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

fun Any?.toRequestBody(): RequestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), Gson().toJson(this))
