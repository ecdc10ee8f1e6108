/*
 * Provider, social id, email and name handed to LoginRepository.socialLogin.
 */
package com.app.foodmandu.model.login

data class SocialLoginRequest(val provider: String?, val socialId: String?, val email: String?, val name: String?)
