/*
 * Gates every android.util.Log call behind one shared debug flag that starts false, so no level
 * logs anything until setDebugMode(true) is called.
 */
package com.evneto.client.util

import android.util.Log

class Logger {
    companion object {
        private var debugMode = false

        fun d(tag: String, message: String) {
            if (debugMode) {
                Log.d(tag, message)
            }
        }

        fun e(tag: String, message: String) {
            if (debugMode) {
                Log.e(tag, message)
            }
        }

        fun i(tag: String, message: String) {
            if (debugMode) {
                Log.i(tag, message)
            }
        }

        /**
         * The flag is a single companion field, so this switches logging on or off for all callers
         * from then on.
         */
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        fun v(tag: String, message: String) {
            if (debugMode) {
                Log.v(tag, message)
            }
        }

        fun w(tag: String, message: String) {
            if (debugMode) {
                Log.w(tag, message)
            }
        }

        /**
         * The Throwable overloads pass the exception on so that Log also records its stack trace.
         */
        fun e(tag: String, message: String, e: Throwable) {
            if (debugMode) {
                Log.e(tag, message, e)
            }
        }

        fun w(tag: String, message: String, e: Throwable) {
            if (debugMode) {
                Log.w(tag, message, e)
            }
        }
    }
}
