/*
 * Holds the subject and message passed to SendFeedbackRepository.sendCustomerFeedback.
 */
package com.app.foodmandu.model.response.customerFeedback

data class CustomerFeedBack(val subject: String?, val message: String?)
