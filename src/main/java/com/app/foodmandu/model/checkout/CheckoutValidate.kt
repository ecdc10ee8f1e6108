/*
 * Wraps a single nullable vendor id as its only field.
 */
package com.app.foodmandu.model.checkout

data class CheckoutValidate(val vendorId: Int?)
