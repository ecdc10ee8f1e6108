/*
 * Vendor, product and an Int isFavourite flag, passed to makeFoodFavourite.
 */
package com.app.foodmandu.model.response.shoppingCarts

data class FavouriteItem(val vendorId: Int?, val productId: Int?, val isFavourite: Int?)
