/*
 * Wraps a single nullable age range id as its only field.
 */
package com.app.foodmandu.model.request

data class AgeRangePostRequest(val ageRangeId: Int?)
