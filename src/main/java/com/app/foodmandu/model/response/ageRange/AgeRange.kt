/*
 * One age range entry: its id, its title and a nullable isAdult flag.
 */
package com.app.foodmandu.model.response.ageRange

data class AgeRange(val id: Int?, val title: String?, val isAdult: Boolean?)
