/*
 * Shows a busy state: a primary-coloured circular spinner above a message, centered horizontally
 * in a full-width column of fixed height. Sizes come from the theme's dimension values, read
 * through both LocalDimensions and MaterialTheme.dimens. The caller's modifier is applied to the
 * message text only, not to the column, so it cannot resize or move the whole block.
 */
package com.evneto.client.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens

@Composable
fun ProgressInfoView(
    message: String,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically puts the large gap between spinner and text and centers the
    // pair vertically within progressInfoHeight.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            LocalDimensions.current.dpLarge,
            Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(
                horizontal = MaterialTheme.dimens.dpLarge,
                vertical = MaterialTheme.dimens.resultPagePaddingHorizontal,
            )
            .fillMaxWidth()
            .height(
                MaterialTheme.dimens.progressInfoHeight
            )
    ) {
        // The track uses the surface colour, so only the moving arc stands out; the stroke width
        // is the small dimension.
        CircularProgressIndicator(
            modifier = Modifier.size(
                LocalDimensions.current.dpBigIconMessagePadding
            ),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surface,
            strokeWidth = LocalDimensions.current.dpSmall,
        )
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = modifier,
        )
    }
}

@Preview
@Composable
fun ProgressInfoViewPreview() {
    ProgressInfoView("Autorizando transferencia")
}
