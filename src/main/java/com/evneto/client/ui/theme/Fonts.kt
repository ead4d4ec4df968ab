/*
 * Defines the app's named text styles as default values of one data class, so creating it with no
 * arguments yields the whole set. Every style uses the same font family, built from the single
 * Public Sans regular file registered at normal weight. The styles differ only in requested
 * weight, font size and line height. A caller can swap any one style through named constructor
 * arguments or copy() and keep the rest. Each default builds its own FontFamily, so every new
 * instance creates fresh family objects.
 */
package com.evneto.client.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evneto.client.R

/**
 * Because each family holds only a normal-weight face, a requested weight is matched against that
 * one file. Under Compose's default font synthesis, W600 and W700 styles are emboldened
 * artificially, while W500 should render at the same stroke weight as W400. Line heights are in
 * sp, like the sizes, so both grow with the user's font scale and keep their ratio. For example,
 * 14sp text with a 21sp line height gives 1.5 times spacing, 17.5sp gives 1.25, and 28sp on
 * tabText gives 2. As a data class, two instances are equal only when all their styles compare
 * equal.
 */
data class Fonts (
    val labelFont: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W500,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    ),
    val hintFont: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 18.sp,
    ),
    val regular16: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    val checkboxText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 17.5.sp,
    ),
    val tabText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 28.sp,
    ),
    val successTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 20.sp,
        lineHeight = 30.sp,
    ),
    val successSubTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
    val failureTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 24.sp,
        lineHeight = 30.sp,
    ),
    val formWarningText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 20.02.sp,
    ),
    val formFailureDetailTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    val bigIconMessageText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W500,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    val inactivityOperationCodeLabel: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp
    ),
    val buttonText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W500,
        fontSize = 18.sp,
        lineHeight = 36.sp,
    ),
    val headerMerchantName: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 17.5.sp,
    ),
    val headerAmountLabel: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W500,
        fontSize = 10.sp,
        lineHeight = 15.sp,
    ),
    val headerAmountValue: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W700,
        fontSize = 20.sp,
        lineHeight = 30.sp,
    ),
    val footerText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 12.sp,
        lineHeight = 15.sp,
    ),
    val detailModalTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W600,
        fontSize = 20.sp,
        lineHeight = 25.sp,
    ),
    val detailModalSubTitle: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    ),
    val defaultHeaderText: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.publicsans_regular, weight = FontWeight.Normal)),
        fontWeight = FontWeight.W400,
        fontSize = 24.sp,
        lineHeight = 30.sp,
    ),
)
