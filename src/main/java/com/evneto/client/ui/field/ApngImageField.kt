/*
 * Shows an animated PNG from the app assets inside a classic ImageView, sized by the theme's
 * dpExtraHuge dimension. The drawable is built once and remembered, and the view factory attaches
 * it and starts playback.
 */
package com.evneto.client.ui.field

import android.widget.ImageView
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.evneto.client.ui.theme.LocalDimensions
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

@Composable
fun ApngImageField(assetPath: String) {
    val context = LocalContext.current

    // Animated drawable loaded from the app assets, created once per composition
    val drawable =
        remember {
            // remember has no key, so if assetPath changes later, the first drawable is kept.
            APNGDrawable(AssetStreamLoader(context, assetPath))
        }

    AndroidView(
        modifier = Modifier.size(
            LocalDimensions.current.dpExtraHuge,
        ),
        factory = {
            ImageView(it).apply {
                setImageDrawable(drawable)
                drawable.start()
            }
        },
    )
}
