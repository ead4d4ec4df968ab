/*
 * Draws a loading placeholder for a header as grey rounded blocks arranged in rows, separated by
 * faint dividers. ShowSkeletonHeader builds the layout and hands each block to SkeletonBox.
 * SkeletonBox applies whichever sizes it is given and then the shimmer modifier. shimmerBackground
 * gives each element its own looping gradient animation. All spacing, sizes and corner radii come
 * from LocalDimensions, and the surface and divider colours come from the Material theme.
 */
package com.evneto.client.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp

import com.evneto.client.ui.theme.LocalDimensions

/**
 * Skeleton Header Component that matches the actual header layout structure.
 * Uses theme-aware colors and dimensions for consistency with the app's theming.
 */
@Composable
fun ShowSkeletonHeader() {
    // Read once here and reused by every row below, so all blocks scale together with the theme's
    // dimension set.
    val dimensions = LocalDimensions.current

    // Order matters: the surface background is drawn before padding and clip, so it fills the full
    // padded area with square corners, and only the children are clipped to the rounded shape.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .padding(vertical = dimensions.dpExtraSmall)
            .clip(RoundedCornerShape(dimensions.dpVerySmall))
    ) {
        // Avatar and user info section
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensions.dpExtraMedium,
                    vertical = dimensions.dpVerySmall
                )
                .fillMaxWidth()
        ) {
            // Equal width and height make the avatar placeholder a square.
            SkeletonBox(
                width = dimensions.dpLarger,
                height = dimensions.dpLarger
            )

            Spacer(modifier = Modifier.width(dimensions.dpVeryMedium))

            // Weight 1 gives the two text bars all the width left after the avatar and spacer, so
            // long fixed widths are laid out inside that remaining space.
            Column(modifier = Modifier.weight(1f)) {
                SkeletonBox(
                    width = dimensions.dpVeryHuge,
                    height = dimensions.dpVeryMedium
                )

                Spacer(modifier = Modifier.height(dimensions.dpExtraSmall))

                SkeletonBox(
                    width = dimensions.dpMassive,
                    height = dimensions.dpVeryMedium
                )
            }
        }

        // Account Summary Card Skeleton
        SkeletonBox(
            width = dimensions.dpMuchLarger,
            height = dimensions.dpExtraMedium
        )

        // Divider
        SkeletonDivider()

        // Account cards
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensions.dpExtraMedium,
                    vertical = dimensions.dpVerySmall
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensions.dpExtraMedium)
        ) {
            // Weights 1 and 0.25 split the width left after the spacedBy gap 4:1; for example,
            // 250dp remaining gives 200dp and 50dp.
            SkeletonBox(
                modifier = Modifier
                    .weight(1f)
                    .height(dimensions.dpVeryMedium)
            )
            SkeletonBox(
                modifier = Modifier
                    .weight(0.25f)
                    .height(dimensions.dpVeryMedium)
            )
        }

        // Divider
        SkeletonDivider()
    }
}

/**
 * Placeholder box drawn with an animated shimmer background.
 * Each dimension is only applied when it is specified.
 *
 * @param modifier Additional modifier for the skeleton box
 * @param size Optional size override in dp
 * @param width Optional width override in dp
 * @param height Optional height override in dp
 */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    size: Dp = Dp.Unspecified,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
) {
    // The caller's modifier comes first, so its size constraints bound the later size, width and
    // height. When both size and width are passed, the earlier size wins. With no size at all, the
    // empty Box measures to zero and shows nothing.
    Box(
        modifier = modifier
            .then(if (size != Dp.Unspecified) Modifier.size(size) else Modifier)
            .then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier)
            .then(if (height != Dp.Unspecified) Modifier.height(height) else Modifier)
            .shimmerBackground(RoundedCornerShape(LocalDimensions.current.dpVerySmall))
    )
}

/**
 * Shimmer background driven by an infinite transition that moves a
 * diagonal linear gradient across the element.
 */
fun Modifier.shimmerBackground(shape: androidx.compose.ui.graphics.Shape = RectangleShape): Modifier = composed {
    // Because this runs inside composed, every element using the modifier remembers its own
    // transition instead of sharing one.
    val transition = rememberInfiniteTransition(label = "")
    // Moves linearly from 0 to 400 over 1500 ms, then jumps back to 0. At 750 ms the value is 200,
    // so the gradient runs from (200, 200) to (300, 300) in pixels.
    val shimmerTranslateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Skeleton Transition"
    )

    // Shimmer colors at two different opacities
    val shimmerColors = listOf(
        Color.LightGray.copy(alpha = .9f),
        Color.LightGray.copy(alpha = .4f)
    )

    // The band is a fixed 100 px diagonal. With the default clamp tiling, pixels before the start
    // take the 0.9 alpha colour and pixels past the end keep the 0.4 alpha colour.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(
            x = shimmerTranslateAnimation,
            y = shimmerTranslateAnimation
        ),
        end = Offset(
            x = shimmerTranslateAnimation + 100f,
            y = shimmerTranslateAnimation + 100f
        )
    )

    // The brush is rebuilt from the animated value on every frame, and the shape argument rounds
    // the painted area.
    this.then(
        background(
            brush = brush,
            shape = shape
        )
    )
}

/**
 * Subtle divider matching the design system
 */
@Composable
fun SkeletonDivider() {
    val dimensions = LocalDimensions.current

    // The same dimension sets both the inset and the line thickness; the low alpha keeps the line
    // faint against the surface.
    Divider(
        modifier = Modifier.padding(horizontal = dimensions.dpSmall),
        thickness = dimensions.dpSmall,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    )
}

/**
 * Renders the header in both light and dark themes. Only the surface and divider colours change
 * between them; the shimmer stays LightGray.
 */
@PreviewLightDark
@Composable
fun ShowSkeletonHeaderPreview() {
    ShowSkeletonHeader()
}
