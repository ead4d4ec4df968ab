/*
 * Exercises EvnetoCookieJar through the two OkHttp CookieJar calls: saveFromResponse stores
 * cookies, and loadForRequest returns those that are unexpired and match the request URL. JUnit
 * makes a new instance for each test, so every test starts with an empty jar.
 */
package com.evneto.client.socket

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class EvnetoCookieJarTest {
    private val jar = EvnetoCookieJar()
    private val url = "https://pay.example/socket.io/".toHttpUrl()

    /**
     * The defaults give a cookie named sid for pay.example that never expires, so each test
     * changes only the value it checks.
     */
    private fun cookie(
        value: String,
        name: String = "sid",
        domain: String = "pay.example",
        expiresAt: Long = Long.MAX_VALUE,
    ) = Cookie.Builder().name(name).value(value).domain(domain).expiresAt(expiresAt).build()

    @Test
    fun aSavedCookieReplacesTheOneOfTheSameName() {
        jar.saveFromResponse(url, listOf(cookie("1")))
        jar.saveFromResponse(url, listOf(cookie("2")))
        assertEquals(listOf("2"), jar.loadForRequest(url).map { it.value })
    }

    @Test
    fun expiredCookiesAreNotLoaded() {
        // The expiry is one millisecond before now, so the cookie has already expired when it is
        // saved.
        jar.saveFromResponse(url, listOf(cookie("1", expiresAt = System.currentTimeMillis() - 1)))
        assertEquals(emptyList<Cookie>(), jar.loadForRequest(url))
    }

    @Test
    fun onlyCookiesThatMatchTheUrlAreLoaded() {
        val elsewhere = cookie("2", name = "other", domain = "other.example")
        jar.saveFromResponse(url, listOf(cookie("1"), elsewhere))
        assertEquals(listOf("1"), jar.loadForRequest(url).map { it.value })
        // shop.example matches neither stored domain, so nothing is returned.
        assertEquals(emptyList<Cookie>(), jar.loadForRequest("https://shop.example/".toHttpUrl()))
    }
}
