/*
 * Declares the client's fixed colours: a light set and a dark set that share the same role names,
 * a separate seed colour, and a hex-parsing helper on Color's companion. Each literal packs alpha,
 * red, green and blue as 0xAARRGGBB. Every value here starts with FF, so all are fully opaque. For
 * example, 0xFF7E42A8 is red 126, green 66, blue 168.
 */
package com.evneto.client.ui.theme

import androidx.compose.ui.graphics.Color

// Light Theme

val md_theme_light_primary: Color = Color(0xFF7E42A8)
/**
 * Each on-prefixed value is the colour for content drawn over the role of the same name, so
 * changing a role without its partner can change their contrast.
 */
val md_theme_light_onPrimary: Color = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer: Color = Color(0xFFF3DAFF)
val md_theme_light_onPrimaryContainer: Color = Color(0xFF2F004C)
val md_theme_light_secondary: Color = Color(0xFF005EB5)
val md_theme_light_onSecondary: Color = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer: Color = Color(0xFFD6E3FF)
val md_theme_light_onSecondaryContainer: Color = Color(0xFF001B3D)
/**
 * Tertiary is the same 0xFFEAC54F in both the light and dark sets.
 */
val md_theme_light_tertiary: Color = Color(0xFFEAC54F)
val md_theme_light_onTertiary: Color = Color(0xFF4D2D00)
val md_theme_light_tertiaryContainer: Color = Color(0xFFFFF4E5)
val md_theme_light_onTertiaryContainer: Color = Color(0xFF663C00)
val md_theme_light_error: Color = Color(0xFFBA1A1A)
val md_theme_light_errorContainer: Color = Color(0xFFFFDAD6)
val md_theme_light_onError: Color = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer: Color = Color(0xFF410002)
/**
 * In the light set, background and surface are both pure white.
 */
val md_theme_light_background: Color = Color(0xFFFFFFFF)
val md_theme_light_onBackground: Color = Color(0xFF001D31)
val md_theme_light_surface: Color = Color(0xFFFFFFFF)
val md_theme_light_onSurface: Color = Color(0xFF272930)
val md_theme_light_surfaceVariant: Color = Color(0xFFEADFEA)
val md_theme_light_onSurfaceVariant: Color = Color(0xFF81848F)
/**
 * The dark outline repeats this value, and so does inputFieldBorderColor in CustomColorsPalette.
 */
val md_theme_light_outline: Color = Color(0xFFDDDEE0)
val md_theme_light_inverseOnSurface: Color = Color(0xFFE7F2FF)
val md_theme_light_inverseSurface: Color = Color(0xFF003351)
/**
 * Each set's inverse primary is the other set's primary: 0xFFE3B5FF here, and 0xFF7E42A8 in the
 * dark set.
 */
val md_theme_light_inversePrimary: Color = Color(0xFFE3B5FF)
val md_theme_light_shadow: Color = Color(0xFF000000)
/**
 * In both sets, surface tint repeats that set's own primary.
 */
val md_theme_light_surfaceTint: Color = Color(0xFF7E42A8)
val md_theme_light_outlineVariant: Color = Color(0xFFEEEFF0)
val md_theme_light_scrim: Color = Color(0xFF000000)


// Dark Theme
val md_theme_dark_primary: Color = Color(0xFFE3B5FF)
/**
 * The dark set reverses the light set's lightness: its primary 0xFFE3B5FF is pale, and the content
 * colour drawn on it, 0xFF4C0676, is deep.
 */
val md_theme_dark_onPrimary: Color = Color(0xFF4C0676)
val md_theme_dark_primaryContainer: Color = Color(0xFF65288E)
val md_theme_dark_onPrimaryContainer: Color = Color(0xFFF3DAFF)
val md_theme_dark_secondary: Color = Color(0xFFADC6FF)
val md_theme_dark_onSecondary: Color = Color(0xFF003062)
val md_theme_dark_secondaryContainer: Color = Color(0xFF00468A)
val md_theme_dark_onSecondaryContainer: Color = Color(0xFFD6E3FF)
val md_theme_dark_tertiary: Color = Color(0xFFEAC54F)
val md_theme_dark_onTertiary: Color = Color(0xFF4B2800)
val md_theme_dark_tertiaryContainer: Color = Color(0xFF6B3B00)
val md_theme_dark_onTertiaryContainer: Color = Color(0xFFFFDCC0)
val md_theme_dark_error: Color = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer: Color = Color(0xFF93000A)
val md_theme_dark_onError: Color = Color(0xFF690005)
val md_theme_dark_onErrorContainer: Color = Color(0xFFFFDAD6)
val md_theme_dark_background: Color = Color(0xFF1D1B1E)
val md_theme_dark_onBackground: Color = Color(0xFFE7E0E5)
val md_theme_dark_surface: Color = Color(0xFF1D1B1E)
val md_theme_dark_onSurface: Color = Color(0xFFE7E0E5)
val md_theme_dark_surfaceVariant: Color = Color(0xFF4B454D)
val md_theme_dark_onSurfaceVariant: Color = Color(0xFFCDC3CE)
val md_theme_dark_outline: Color = Color(0xFFDDDEE0)
val md_theme_dark_inverseOnSurface: Color = Color(0xFF001D31)
val md_theme_dark_inverseSurface: Color = Color(0xFFCDE5FF)
val md_theme_dark_inversePrimary: Color = Color(0xFF7E42A8)
val md_theme_dark_shadow: Color = Color(0xFF000000)
val md_theme_dark_surfaceTint: Color = Color(0xFFE3B5FF)
val md_theme_dark_outlineVariant: Color = Color(0xFF4B454D)
val md_theme_dark_scrim: Color = Color(0xFFE7E0E5)

/**
 * Seed differs from both primaries and belongs to neither set.
 */
val seed = Color(0xFF8347B7)

/**
 * Parses "#RRGGBB" or "#AARRGGBB" (and Android's colour names); throws IllegalArgumentException
 * for anything else.
 */
fun Color.Companion.fromHex(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
