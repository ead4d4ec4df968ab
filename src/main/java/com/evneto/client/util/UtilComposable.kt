/*
 * Compose helpers: one formats a count of seconds as minutes:seconds text, and one loads an SVG
 * from a URL through Coil with SVG decoding.
 */
package com.evneto.client.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.evneto.client.ui.theme.LocalDimensions

/**
 * Integer division and remainder: 125 gives 2 and 5, padded to "2:05"; 3600 gives "60:00", since
 * hours are not split out.
 */
@Composable
fun formatSecondsToMinutes(totalSeconds: Long): String {
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "$minutes:${seconds.toString().padStart(2, '0')}"
}

@Composable
fun SvgAsyncImage(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    val imageLoader = ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory())
        }
        .build()

    // The request also sets SvgDecoder.Factory, so the response is decoded as SVG; the test tag
    // lets UI tests find the image.
    Image(
        painter =
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                imageLoader
            ),
        contentDescription = "",
        modifier = modifier
            .padding(LocalDimensions.current.dpHuge)
            .testTag("svgImage")
    )
}
