/*
 * Keeps two remembered values, the dialog's visibility and the seconds left. A coroutine lowers
 * the seconds value once a second, and the dialog rebuilds its countdown text from it. The
 * coroutine runs outside the visibility check, so closing the dialog hides it but the count keeps
 * falling until zero.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.formatSecondsToMinutes
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Dialog that counts the form's timeout down to 0:00. Only its button closes it; the server ends
 * the form when the time is up.
 */
@Composable
fun InactivityModal(
    timeoutSeconds: Long,
    title: String,
    message: String,
    sessionAboutToEndText: String,
    buttonText: String
) {
    // Keyed on the timeout, so a new timeout opens the dialog again and restarts the count.
    var isVisible by remember(timeoutSeconds) { mutableStateOf(true) }
    // The count starts at timeoutSeconds. A value of zero or less never enters the loop below, so
    // the shown value never changes.
    var secondsLeft by remember(timeoutSeconds) { mutableLongStateOf(timeoutSeconds) }

    // A new timeout cancels the running loop and starts another one. The new loop reads the
    // secondsLeft that its own remember key has just reset.
    LaunchedEffect(timeoutSeconds) {
        while (secondsLeft > 0) {
            // The wait comes before each decrement, so a timeout of 90 shows 90 for a full second.
            // It then steps down to 0 after 90 seconds in all.
            delay(1.seconds)
            secondsLeft--
        }
    }

    if (isVisible) {
        // onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it
        // open.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                MainButtonComponent(
                    text = buttonText,
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                    onClick = { isVisible = false }
                )
            },
            title = { Text(text = title, style = MaterialTheme.typography.fonts.detailModalTitle) },
            text = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpMedium)
                ) {
                    Text(text = message, color = MaterialTheme.colorScheme.onSurface)
                    Text(text = sessionAboutToEndText, color = MaterialTheme.colorScheme.onSurface)
                    // secondsLeft is read here, so each decrement redraws this text.
                    Text(
                        text = formatSecondsToMinutes(secondsLeft),
                        style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        )
    }
}
