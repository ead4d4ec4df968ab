package com.evneto.client.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes grow in the order listed (Very, Extra and Moderately step up from their base word); the
 * named ones reuse a step. The sp pairs match Fonts: 16 over 24 as regular16, 24 over 30 as a title.
 */
data class Dimensions(
    val dpNone: Dp = 0.dp,
    val dpInputFieldBorder: Dp = 1.dp,
    val dpSmall: Dp = 2.dp,
    val dpVerySmall: Dp = 4.dp,
    val dpExtraSmall: Dp = 8.dp,
    val dpModeratelySmall: Dp = 12.dp,
    val dpMedium: Dp = 16.dp,
    val dpDetailSectionRowSapcer: Dp = 16.dp,
    val dpVeryMedium: Dp = 18.dp,
    val dpExtraMedium: Dp = 20.dp,
    val dpLarge: Dp = 24.dp,
    val dpModeratelyLarge: Dp = 28.dp,
    val dpLarger: Dp = 32.dp,
    val dpSuccessSpacer: Dp = 32.dp,
    val dpVeryLarge: Dp = 40.dp,
    val dpBigIconMessagePadding: Dp = 40.dp,
    val dpExtraLarge: Dp = 48.dp,
    val dpFailureIconSize: Dp = 48.dp,
    val dpMuchLarger: Dp = 56.dp,
    val dpHuge: Dp = 64.dp,
    val dpVeryHuge: Dp = 80.dp,
    val dpExtraHuge: Dp = 120.dp,
    val dpMassive: Dp = 160.dp,
    val iconSize: Dp = 24.dp,
    val coordinatesInputHeight: Dp = 56.dp,
    val footerHeight: Dp = 40.dp,
    val footerLogoWidth: Dp = 64.dp,
    val progressInfoHeight: Dp = 200.dp,
    val resultPagePaddingHorizontal: Dp = 24.dp,
    val resultPagePaddingVertical: Dp = 32.dp,
    val spMedium: TextUnit = 16.sp,
    val spVeryMedium: TextUnit = 20.sp,
    val spLarge: TextUnit = 24.sp,
    val spModeratelyLarge: TextUnit = 30.sp,
)

val LocalDimensions = staticCompositionLocalOf { Dimensions() }
