/*
 * Wraps the one nullable email that forgotPassword sends with its request.
 */
package com.app.foodmandu.model.forgotPaswordRequest

data class ForgotPasswordRequest(val email: String?)
