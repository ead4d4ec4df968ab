/*
 * Builds the app's Material 3 theme from two fixed colour schemes, one light and one dark, each
 * filled from md_theme_* constants. EvnetoTheme picks one scheme per composition and lays the
 * host's overrides over it and over a default custom palette. It then provides the palette through
 * LocalCustomColorsPalette and the scheme through MaterialTheme, so content sees both. The dimens,
 * fonts and accesibilityTexts extensions return a new default instance on each read, independent
 * of any composition local.
 */
package com.evneto.client.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions

/**
 * Built once when the file loads and shared by every composition; EvnetoTheme only copies it, so
 * the stored scheme itself is never changed.
 */
private val LightColors = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiary = md_theme_light_tertiary,
    onTertiary = md_theme_light_onTertiary,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    onTertiaryContainer = md_theme_light_onTertiaryContainer,
    error = md_theme_light_error,
    errorContainer = md_theme_light_errorContainer,
    onError = md_theme_light_onError,
    onErrorContainer = md_theme_light_onErrorContainer,
    background = md_theme_light_background,
    onBackground = md_theme_light_onBackground,
    surface = md_theme_light_surface,
    onSurface = md_theme_light_onSurface,
    surfaceVariant = md_theme_light_surfaceVariant,
    onSurfaceVariant = md_theme_light_onSurfaceVariant,
    outline = md_theme_light_outline,
    inverseOnSurface = md_theme_light_inverseOnSurface,
    inverseSurface = md_theme_light_inverseSurface,
    inversePrimary = md_theme_light_inversePrimary,
    surfaceTint = md_theme_light_surfaceTint,
    outlineVariant = md_theme_light_outlineVariant,
    scrim = md_theme_light_scrim,
)

/**
 * Picked whenever dark resolves to true; it lists the same roles as LightColors, so switching
 * modes swaps every one of them.
 */
private val DarkColors = darkColorScheme(
    primary = md_theme_dark_primary,
    onPrimary = md_theme_dark_onPrimary,
    primaryContainer = md_theme_dark_primaryContainer,
    onPrimaryContainer = md_theme_dark_onPrimaryContainer,
    secondary = md_theme_dark_secondary,
    onSecondary = md_theme_dark_onSecondary,
    secondaryContainer = md_theme_dark_secondaryContainer,
    onSecondaryContainer = md_theme_dark_onSecondaryContainer,
    tertiary = md_theme_dark_tertiary,
    onTertiary = md_theme_dark_onTertiary,
    tertiaryContainer = md_theme_dark_tertiaryContainer,
    onTertiaryContainer = md_theme_dark_onTertiaryContainer,
    error = md_theme_dark_error,
    errorContainer = md_theme_dark_errorContainer,
    onError = md_theme_dark_onError,
    onErrorContainer = md_theme_dark_onErrorContainer,
    background = md_theme_dark_background,
    onBackground = md_theme_dark_onBackground,
    surface = md_theme_dark_surface,
    onSurface = md_theme_dark_onSurface,
    surfaceVariant = md_theme_dark_surfaceVariant,
    onSurfaceVariant = md_theme_dark_onSurfaceVariant,
    outline = md_theme_dark_outline,
    inverseOnSurface = md_theme_dark_inverseOnSurface,
    inverseSurface = md_theme_dark_inverseSurface,
    inversePrimary = md_theme_dark_inversePrimary,
    surfaceTint = md_theme_dark_surfaceTint,
    outlineVariant = md_theme_dark_outlineVariant,
    scrim = md_theme_dark_scrim,
)

/**
 * Applies the light or dark scheme that the theme option picks (SYSTEM follows the device); each
 * colour the host set in EvnetoColors replaces its scheme or palette default.
 */
@Composable
fun EvnetoTheme(
    theme: EvnetoOptions.Theme,
    colors: EvnetoColors?,
    content: @Composable () -> Unit,
) {
    // DARK and LIGHT ignore the device; only SYSTEM asks the device, and it asks again on each
    // composition.
    val dark = when (theme) {
        EvnetoOptions.Theme.DARK -> true
        EvnetoOptions.Theme.LIGHT -> false
        EvnetoOptions.Theme.SYSTEM -> isSystemInDarkTheme()
    }
    val scheme = if (dark) DarkColors else LightColors
    // A fresh default palette on each composition; its two top bar colours are the fallbacks for
    // pick below.
    val palette = CustomColorsPalette()
    // The host's colour for the chosen mode, else the default.
    fun pick(light: String?, darkHex: String?, default: Color) =
        (if (dark) darkHex else light)?.let { Color.fromHex(it) } ?: default
    // Only the two top bar colours of the palette can be overridden; all other palette entries
    // keep their defaults. pick consults one field per mode. For example, in dark mode with
    // darkTopBarContainer null but lightTopBarContainer set, the default topBarContainer is used.
    // A null colors object falls back for every entry.
    CompositionLocalProvider(
        LocalCustomColorsPalette provides palette.copy(
            topBarContainer = pick(colors?.lightTopBarContainer, colors?.darkTopBarContainer, palette.topBarContainer),
            onTopBarContainer = pick(colors?.lightOnTopBarContainer, colors?.darkOnTopBarContainer, palette.onTopBarContainer),
        ),
    ) {
        // Only background, onBackground, primary and onPrimary accept host colours. Typography is
        // not passed, so it takes MaterialTheme's parameter default.
        MaterialTheme(
            colorScheme = scheme.copy(
                background = pick(colors?.lightBackground, colors?.darkBackground, scheme.background),
                onBackground = pick(colors?.lightOnBackground, colors?.darkOnBackground, scheme.onBackground),
                primary = pick(colors?.lightPrimary, colors?.darkPrimary, scheme.primary),
                onPrimary = pick(colors?.lightOnPrimary, colors?.darkOnPrimary, scheme.onPrimary),
            ),
            shapes = shapes,
            content = content,
        )
    }
}

// Fixed sets, so callers read them outside composition too.
val MaterialTheme.dimens: Dimensions
    get() = Dimensions()

/**
 * Hangs off Typography rather than MaterialTheme, so callers reach it as
 * MaterialTheme.typography.fonts.
 */
val Typography.fonts: Fonts
    get() = Fonts()

/**
 * Like dimens, it returns a new default set on every read.
 */
val MaterialTheme.accesibilityTexts: AccesibilityTexts
    get() = AccesibilityTexts()
