package com.app.foodmandu.model

// One product of a store as the back end lists it.
data class FoodItem(val productId: Int?, val vendorId: Int?, val name: String?, val price: Double?,
                    val allowAgeVerification: Boolean?, var isFavourite: Int?, var cartId: Int?, var quantity: Int?)
