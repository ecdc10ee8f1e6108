/*
 * Pairs a token string with a platform string; either one may be null.
 */
package com.app.foodmandu.mvpArch.feature.shared.model

data class RegisterToken(val token: String?, val platform: String?)
