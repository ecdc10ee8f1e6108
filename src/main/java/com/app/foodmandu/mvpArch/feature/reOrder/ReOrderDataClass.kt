/*
 * Holds the id of one past order as a value; the id may be null.
 */
package com.app.foodmandu.mvpArch.feature.reOrder

data class ReOrderDataClass(val orderId: Int?)
