/*
 * Renders EvnetoTheme under Robolectric with a fixed EvnetoColors set and reads back the
 * MaterialTheme colour scheme and the custom palette it provides. Each test checks that a given
 * EvnetoOptions.Theme uses the matching overrides and keeps the base scheme for every colour that
 * is not overridden.
 */
package com.evneto.client.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class ThemeTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Only the light primary, the dark primary and the dark top bar container are overridden, so
     * any other colour these tests read must come from the base schemes or from the
     * CustomColorsPalette defaults.
     */
    private val colors = EvnetoColors.Builder()
        .lightPrimary("#112233")
        .darkPrimary("#445566")
        .darkTopBarContainer("#80102030")
        .build()

    /**
     * Captures the values from inside the composition, because the theme's locals can be read only
     * there.
     */
    private fun applied(theme: EvnetoOptions.Theme): Pair<ColorScheme, CustomColorsPalette> {
        lateinit var result: Pair<ColorScheme, CustomColorsPalette>
        composeRule.setContent {
            EvnetoTheme(theme, colors) {
                result = MaterialTheme.colorScheme to LocalCustomColorsPalette.current
            }
        }
        // waitForIdle makes sure the content has been composed before result is read; otherwise
        // the lateinit would still be unset.
        composeRule.waitForIdle()
        return result
    }

    @Test
    fun lightTakesTheLightOverridesOverTheLightScheme() {
        val (scheme, palette) = applied(EvnetoOptions.Theme.LIGHT)
        assertEquals(Color(0xFF112233), scheme.primary)
        assertEquals(md_theme_light_background, scheme.background)
        // No light top bar colour was given, so the palette keeps its default.
        assertEquals(CustomColorsPalette().topBarContainer, palette.topBarContainer)
    }

    @Test
    fun darkTakesTheDarkOverridesOverTheDarkScheme() {
        val (scheme, palette) = applied(EvnetoOptions.Theme.DARK)
        assertEquals(Color(0xFF445566), scheme.primary)
        assertEquals(md_theme_dark_background, scheme.background)
        assertEquals(Color(0x80102030), palette.topBarContainer)
    }

    /**
     * The night qualifier puts the emulated device in dark mode, so SYSTEM must resolve to the
     * dark primary 0x445566.
     */
    @Test
    @Config(qualifiers = "night")
    fun systemFollowsTheDevice() {
        assertEquals(Color(0xFF445566), applied(EvnetoOptions.Theme.SYSTEM).first.primary)
    }

    @Test
    fun fromHexReadsRgbAndArgbAndRejectsOtherText() {
        // Six hex digits get an opaque FF alpha, eight digits give the alpha first (80 here), and
        // text without the leading # throws.
        assertEquals(Color(0xFFDF00B9), Color.fromHex("#df00b9"))
        assertEquals(Color(0x80102030), Color.fromHex("#80102030"))
        assertThrows(IllegalArgumentException::class.java) { Color.fromHex("df00b9") }
    }
}
