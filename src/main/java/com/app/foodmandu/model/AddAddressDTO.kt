/*
 * Address record: id, title, text and coordinates, all nullable.
 */
package com.app.foodmandu.model

data class AddAddressDTO(val id: Int?, val title: String?, val address: String?, val latitude: Double?, val longitude: Double?)
