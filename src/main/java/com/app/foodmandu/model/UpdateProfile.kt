/*
 * Holds the nullable name and phone fields passed to updateProfile.
 */
package com.app.foodmandu.model

data class UpdateProfile(val fullName: String?, val phoneNumber: String?, val firstName: String?, val lastName: String?)
