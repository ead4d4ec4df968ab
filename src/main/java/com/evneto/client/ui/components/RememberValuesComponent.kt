/*
 * Draws a full-width row with a switch and a label; the caller owns the checked state and receives
 * each toggle through a callback.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.LocalDimensions

/**
 * The switch only shows the passed checked value, so it changes position only if the caller
 * updates that state inside onCheckedChange.
 */
@Composable
fun RememberValues(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    rememberValuesText: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.testTag("rememberCredentialsSwitch"),
            colors = SwitchDefaults.colors()
        )
        Text(
            text = rememberValuesText,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

@Preview(showBackground = true)
@Composable
fun RememberValuesPreview() {
    // The preview passes a no-op callback, so tapping the switch there leaves it on.
    RememberValues(true, {}, "Recordar credenciales")
}
