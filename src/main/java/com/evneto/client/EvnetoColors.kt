/*
 * Holds an immutable, serializable set of optional color strings for light and dark themes, made
 * only through the nested Builder because the constructor is private. Callers set any subset of
 * values with chained setters, then call build, which copies the builder's current values into a
 * new instance. Any value that was never set stays null.
 */
package com.evneto.client

import java.io.Serializable

/**
 * Every field is a nullable String. A value is null whenever the builder did not supply one, so
 * readers must handle null for each colour.
 */
class EvnetoColors private constructor(
    val lightBackground: String?,
    val lightOnBackground: String?,
    val lightPrimary: String?,
    val lightOnPrimary: String?,
    val lightTopBarContainer: String?,
    val lightOnTopBarContainer: String?,
    val darkBackground: String?,
    val darkOnBackground: String?,
    val darkPrimary: String?,
    val darkOnPrimary: String?,
    val darkTopBarContainer: String?,
    val darkOnTopBarContainer: String?,
) : Serializable {
    /**
     * As a data class with public vars, the builder can also be filled through its constructor,
     * copy or direct assignment. Direct assignment is also the only way to set a value back to
     * null, since the setters take non-null Strings.
     */
    data class Builder(
        var lightBackground: String? = null,
        var lightOnBackground: String? = null,
        var lightPrimary: String? = null,
        var lightOnPrimary: String? = null,
        var lightTopBarContainer: String? = null,
        var lightOnTopBarContainer: String? = null,
        var darkBackground: String? = null,
        var darkOnBackground: String? = null,
        var darkPrimary: String? = null,
        var darkOnPrimary: String? = null,
        var darkTopBarContainer: String? = null,
        var darkOnTopBarContainer: String? = null,
    ) {
        /**
         * Each setter returns this same builder, so calls chain. Setting a value twice keeps the
         * last one.
         */
        fun lightBackground(lightBackground: String) = apply { this.lightBackground = lightBackground }
        fun lightOnBackground(lightOnBackground: String) = apply { this.lightOnBackground = lightOnBackground }
        fun lightPrimary(lightPrimary: String) = apply { this.lightPrimary = lightPrimary }
        fun lightOnPrimary(lightOnPrimary: String) = apply { this.lightOnPrimary = lightOnPrimary }
        fun lightTopBarContainer(lightTopBarContainer: String) = apply { this.lightTopBarContainer = lightTopBarContainer }
        fun lightOnTopBarContainer(lightOnTopBarContainer: String) = apply { this.lightOnTopBarContainer = lightOnTopBarContainer }

        /**
         * These dark-theme setters follow the same chaining and overwrite rules as the light ones
         * above.
         */
        fun darkBackground(darkBackground: String) = apply { this.darkBackground = darkBackground }
        fun darkOnBackground(darkOnBackground: String) = apply { this.darkOnBackground = darkOnBackground }
        fun darkPrimary(darkPrimary: String) = apply { this.darkPrimary = darkPrimary }
        fun darkOnPrimary(darkOnPrimary: String) = apply { this.darkOnPrimary = darkOnPrimary }
        fun darkTopBarContainer(darkTopBarContainer: String) = apply { this.darkTopBarContainer = darkTopBarContainer }
        fun darkOnTopBarContainer(darkOnTopBarContainer: String) = apply { this.darkOnTopBarContainer = darkOnTopBarContainer }

        /**
         * Reads the builder's values at call time. The builder stays usable afterwards, and a
         * later build after more setters yields a separate instance without changing the earlier
         * one.
         */
        fun build() = EvnetoColors(
            lightBackground = lightBackground,
            lightOnBackground = lightOnBackground,
            lightPrimary = lightPrimary,
            lightOnPrimary = lightOnPrimary,
            lightTopBarContainer = lightTopBarContainer,
            lightOnTopBarContainer = lightOnTopBarContainer,
            darkBackground = darkBackground,
            darkOnBackground = darkOnBackground,
            darkPrimary = darkPrimary,
            darkOnPrimary = darkOnPrimary,
            darkTopBarContainer = darkTopBarContainer,
            darkOnTopBarContainer = darkOnTopBarContainer,
        )
    }
}
