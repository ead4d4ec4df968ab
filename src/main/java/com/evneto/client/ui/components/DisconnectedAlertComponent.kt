/*
 * Shows a connection-lost alert as a Snackbar holding a wifi-off icon next to a caller-supplied
 * message. The container uses onSurface and the content uses surface, which inverts the scheme's
 * usual pairing so the alert stands out from the screen. The preview renders the alert inside
 * EvnetoTheme.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.dimens

import androidx.compose.material.icons.filled.WifiOff

@Composable
fun DisconnectedAlertComponent(
    message: String
) {
    // Padding is applied to the start, end and bottom only. The snackbar keeps no top inset.
    Snackbar(
        modifier = Modifier
            .padding(
                start = MaterialTheme.dimens.dpLarge,
                end = MaterialTheme.dimens.dpLarge,
                bottom = MaterialTheme.dimens.dpLarge
            ),
        containerColor = MaterialTheme.colorScheme.onSurface,
        contentColor = MaterialTheme.colorScheme.surface
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                LocalDimensions.current.dpModeratelySmall
            ),
            verticalAlignment = Alignment.Top
        ) {
            // The icon's content description is a fixed English string, whatever language the
            // message is in. The icon takes its tint from the Snackbar's content colour.
            Icon(
                Icons.Default.WifiOff,
                contentDescription = "Disconnected",
                modifier = Modifier
                    .size(
                        LocalDimensions.current.dpModeratelyLarge
                    )
            )
            // The message text inherits the Snackbar's contentColor, the surface colour, because
            // no colour is set here.
            Text(message)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DisconnectedAlertComponentPreview() {
    // The preview is wrapped in EvnetoTheme so the colour scheme and dimensions resolve as they do
    // in the app.
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        DisconnectedAlertComponent(
            "Se ha perdido la conexión"
        )
    }
}
