/*
 * Holds profile names, phone and email; AccountActivity shows three of them.
 */
package com.app.foodmandu.model.response.userinfo

data class UserInfoResponse(val firstName: String?, val lastName: String?, val fullName: String?, val phoneNumber: String?, val email: String?)
