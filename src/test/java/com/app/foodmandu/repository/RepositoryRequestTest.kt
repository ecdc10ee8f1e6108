package com.app.foodmandu.repository

import com.app.foodmandu.TestBackend
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import com.app.foodmandu.result
import com.app.foodmandu.util.prefs.Prefs
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryRequestTest {
    private lateinit var token: String

    @Before
    fun setUp() {
        TestBackend.signIn()
        token = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)!!
    }

    @Test
    fun loginStoresTheAccessToken() {
        val response = result(LoginRepository().login(TestBackend.PHONE, TestBackend.server.otpFor(TestBackend.PHONE))) as JsonObject
        assertEquals(response.get("access_token").asString, Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null))
    }

    @Test
    fun failedResponseEndsInTheServersMessage() {
        val error = result(LoginRepository().login(TestBackend.PHONE, "000000")) as Throwable
        assertEquals("Invalid phone number or OTP", error.message)
    }

    @Test
    fun profile() {
        val profile = result(UpdateProfileRepository().getProfile(token)) as UserInfoResponse
        assertEquals("9800000001", profile.phoneNumber)
    }
}
