/*
 * Checkout input for checkoutOrders: vendor, address, payment method and voucher.
 */
package com.app.foodmandu.model.checkout

data class CheckoutOrderRequest(val vendorId: Int?, val addressId: Int?, val paymentMethod: String?, val voucherCode: String?)
