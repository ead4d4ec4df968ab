/*
 * Keeps OkHttp cookies in an in-memory set. Saving replaces same-named cookies that match the
 * response URL. Loading returns the cookies that match the request URL and purges expired ones.
 * Entries are wrapped in CookieEntry, so the set treats cookies as equal by name, domain, path,
 * secure and host-only, ignoring value and expiry.
 */
package com.evneto.client.socket

import com.evneto.client.util.Logger

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class EvnetoCookieJar : CookieJar {

    private val cookieEntries = HashSet<CookieEntry>()

    private fun replaceCookie(httpUrl: HttpUrl, cookie: Cookie) {
        val iterator = cookieEntries.iterator()
        while (iterator.hasNext()) {
            val oldCookie = iterator.next().getCookie()
            // Every stored cookie with the same name that matches() accepts for this URL is
            // removed first.
            if (oldCookie.name == cookie.name && oldCookie.matches(httpUrl)) {
                Logger.e("COOKIEJAR", "REMOVING OLD COOKIE. WILL BE REPLACED")
                iterator.remove()
            }
        }
        // HashSet.add keeps an equal entry that is already present, so the new cookie is stored
        // only because the loop above removed any such entry.
        cookieEntries.add(CookieEntry(cookie))
    }

    /**
     * One pass removes expired cookies through the iterator and collects the live ones that
     * matches(url) accepts, so an expired cookie is never returned.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val loadedCookies = mutableListOf<Cookie>()
        cookieEntries.iterator().apply {
            while (hasNext()) {
                val cookie = next().getCookie()
                when {
                    cookie.isExpired() -> remove()
                    cookie.matches(url) -> loadedCookies.add(cookie)
                }
            }
        }
        Logger.e("COOKIEJAR", "LOAD COOKIES ${loadedCookies.size}")
        return loadedCookies
    }

    /**
     * Cookies are applied in list order, so when one response holds two same-named cookies for
     * this URL, the later one stays.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            replaceCookie(url, cookie)
        }
        Logger.e("COOKIEJAR", "SAVE COOKIES ${cookies.size}")
    }

    companion object {
        /**
         * A cookie whose expiresAt equals the current time still counts as live.
         */
        private fun Cookie.isExpired() = expiresAt < System.currentTimeMillis()
    }

    private class CookieEntry(private val cookie: Cookie) {
        fun getCookie(): Cookie = cookie
        override fun equals(other: Any?): Boolean {
            if (other !is CookieEntry) return false
            val otherCookie = other.cookie

            return otherCookie.name == cookie.name
                    && otherCookie.domain == cookie.domain
                    && otherCookie.path == cookie.path
                    && otherCookie.secure == cookie.secure
                    && otherCookie.hostOnly == cookie.hostOnly

        }

        /**
         * Two cookies that differ only in value hash alike.
         */
        override fun hashCode(): Int {
            var result = 17
            result = 31 * result + cookie.name.hashCode()
            result = 31 * result + cookie.domain.hashCode()
            result = 31 * result + cookie.path.hashCode()
            result = 31 * result + if (!cookie.secure) 1 else 0
            result = 31 * result + if (!cookie.hostOnly) 1 else 0
            return result
        }
    }
}
