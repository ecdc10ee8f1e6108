/*
 * Holds the old, confirmation and new passwords, each one nullable.
 */
package com.app.foodmandu.model.changePassword

data class ChangePasswordRequest(val oldPassword: String?, val confirmPassword: String?, val newPassword: String?)
