/*
 * Holds a password and a reason, both nullable, as plain values.
 */
package com.app.foodmandu.model.deleteAccount

data class DeleteAccountRequest(val password: String?, val reason: String?)
