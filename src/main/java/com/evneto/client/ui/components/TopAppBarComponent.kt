/*
 * Draws a center-aligned top bar whose title slot holds exactly one of four contents, and whose
 * only action is a close icon button. Colors come from LocalCustomColorsPalette and MaterialTheme,
 * and the bar follows the caller's scrollBehavior. No state is held here: the dialog flag lives
 * with the caller, and this composable only ever asks for it to be set to true.
 */
package com.evneto.client.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.fonts

/**
 * Title comes from the first non-null of imageUrl, iconRes and text, falling back to appName. The
 * close action only requests the app alert dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarComponent(
    imageUrl: String?,
    imageScale: Float?,
    text: String?,
    appName: String,
    @DrawableRes iconRes: Int?,
    setShowAppAlertDialog: (Boolean) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // The container and scrolled container colors are the same value, so scrolling under
    // scrollBehavior never changes the background. height fixes the bar at 50 dp, and the
    // wrapContentHeight after it lets the bar measure its own height and sit vertically centered
    // in those 50 dp rather than being stretched.
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LocalCustomColorsPalette.current.topBarContainer,
            scrolledContainerColor = LocalCustomColorsPalette.current.topBarContainer,
            titleContentColor = MaterialTheme.colorScheme.surface,
        ),
        modifier =
            Modifier
                .height(
                    50.dp,
                ).wrapContentHeight(Alignment.CenterVertically),
        title = {
            // Shown in order of preference: remote image, drawable resource, text, app name
            if (imageUrl != null) {
                // imageUrl is the image model, not visible text, so text or appName serves as the
                // description. scale only changes drawing, not layout size; with imageScale 1.5f the
                // image draws 150% large and can overflow the bar.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = text ?: appName,
                    modifier = Modifier.fillMaxWidth().scale(imageScale ?: 1f),
                    contentScale = ContentScale.Fit,
                )
            } else if (iconRes != null) {
                // Reached only when imageUrl is null. The local drawable follows the same
                // description and scale rules as the remote image, so an imageScale above 1f can
                // also draw it past the bar.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = text ?: appName,
                    modifier = Modifier.fillMaxWidth().scale(imageScale ?: 1f),
                    contentScale = ContentScale.Fit,
                )
            } else if (text != null) {
                // Both text branches take their color from the palette. This one keeps the ambient
                // text style and fills the title width, while the appName branch below uses the
                // header style.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.CenterVertically),
                    color = LocalCustomColorsPalette.current.onTopBarContainer,
                )
            } else {
                // Reached only when imageUrl, iconRes and text are all null.
                Text(
                    text = appName,
                    style = MaterialTheme.typography.fonts.defaultHeaderText,
                    color = LocalCustomColorsPalette.current.onTopBarContainer,
                )
            }
        },
        actions = {
            IconButton(
                onClick = remember(setShowAppAlertDialog) { { setShowAppAlertDialog(true) } },
            ) {
                // The click lambda is remembered with setShowAppAlertDialog as its key, so it is
                // rebuilt only when a different callback arrives.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        },
        scrollBehavior = scrollBehavior,
    )
}
