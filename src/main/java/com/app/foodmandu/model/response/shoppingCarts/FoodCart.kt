/*
 * Holds a cart line's ids and quantity, passed to ShoppingCartRepository.changeCartItem.
 */
package com.app.foodmandu.model.response.shoppingCarts

data class FoodCart(val cartId: Int?, val vendorId: Int?, val productId: Int?, val quantity: Int?)
