package com.evneto.client.socket

import com.evneto.client.util.Logger

import tk.m_2
import tk.n_2
import tk.u_2

class EvnetoCookieJar : n_2 {

    /**
     * Equality of entries comes from CookieEntry over five cookie fields, not object identity.
     */
    private val cookieEntries = HashSet<CookieEntry>()

    private fun replaceCookie(httpUrl: u_2, cookie: m_2) {
        val iterator = cookieEntries.iterator()
        while (iterator.hasNext()) {
            val oldCookie = iterator.next().getCookie()
            // Every stored cookie with the same i() that h() accepts for this URL is removed
            // first.
            if (oldCookie.i() == cookie.i() && oldCookie.h(httpUrl)) {
                Logger.e("COOKIEJAR", "REMOVING OLD COOKIE. WILL BE REPLACED")
                iterator.remove()
            }
        }
        // HashSet.add keeps an existing equal entry, so without the removal above the new cookie
        // would be dropped.
        cookieEntries.add(CookieEntry(cookie))
    }

    override fun loadForRequest(url: u_2): List<m_2> {
        val loadedCookies = mutableListOf<m_2>()
        cookieEntries.iterator().apply {
            while (hasNext()) {
                val cookie = next().getCookie()
                when {
                    // Removed through the iterator so the set can change during the loop.
                    cookie.isExpired() -> remove()
                    cookie.h(url) -> loadedCookies.add(cookie)
                }
            }
        }
        Logger.e("COOKIEJAR", "LOAD COOKIES ${loadedCookies.size}")
        return loadedCookies
    }

    override fun saveFromResponse(url: u_2, cookies: List<m_2>) {
        cookies.forEach { cookie ->
            replaceCookie(url, cookie)
        }
        Logger.e("COOKIEJAR", "SAVE COOKIES ${cookies.size}")
    }

    companion object {
        /**
         * A cookie whose f() equals the current time still counts as live.
         */
        private fun m_2.isExpired() = f() < System.currentTimeMillis()
    }

    private class CookieEntry(private val cookie: m_2) {
        fun getCookie(): m_2 = cookie
        override fun equals(other: Any?): Boolean {
            if (other !is CookieEntry) return false
            val otherEntry = other.cookie

            // Must use the same five fields as hashCode, or set lookups break.
            return otherEntry.i() == cookie.i()
                    && otherEntry.e() == cookie.e()
                    && otherEntry.j() == cookie.j()
                    && otherEntry.k() == cookie.k()
                    && otherEntry.g() == cookie.g()

        }

        override fun hashCode(): Int {
            var result = 17
            result = 31 * result + cookie.i().hashCode()
            result = 31 * result + cookie.e().hashCode()
            result = 31 * result + cookie.j().hashCode()
            result = 31 * result + if (!cookie.k()) 1 else 0
            result = 31 * result + if (!cookie.g()) 1 else 0
            return result
        }
    }
}
