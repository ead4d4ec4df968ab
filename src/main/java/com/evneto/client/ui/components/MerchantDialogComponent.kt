/*
 * Renders a modal payment-detail dialog for a merchant, with the recipient name, subject, logo,
 * description and amount, each under a label taken from MerchantDialogParams. Three controls
 * dismiss it: the bottom button, the close icon, and the dialog's own dismiss request (tapping
 * outside or pressing back). All three call the same onDismissRequest callback. The composable
 * keeps no state, so each recomposition decides from the current arguments which sections appear.
 * A preview function renders it with sample values.
 */
package com.evneto.client.ui.components

import android.webkit.URLUtil
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.SvgAsyncImage

/**
 * The caller owns visibility and must stop composing this dialog when onDismissRequest fires.
 * merchantName and subject may be null, while description and amount must be non-null strings.
 * amount is shown verbatim, with no formatting or parsing here.
 */
@Composable
fun MerchantDialogComponent(
    onDismissRequest: () -> Unit,
    merchantName: String?,
    subject: String?,
    description: String,
    amount: String,
    params: MerchantDialogParams
) {
    // No dismissButton is supplied, so the confirm slot holds the only button. That button does
    // not confirm anything: it closes the dialog through onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            MainButtonComponent(
                text = params.closeButtonLabel,
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
                onClick = onDismissRequest
            )
        },
        title = {
            Column {
                // spacedBy with Alignment.End packs the single close icon against the right edge.
                // The spacing value only takes effect if more children are added to this row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpMedium, Alignment.End),
                ) {
                    // The icon is made tappable with Modifier.clickable. Its accessibility
                    // description is a fixed literal rather than a value from params.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Cerrar",
                        tint = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.clickable(onClick = onDismissRequest)
                    )
                }
                // Centers the dialog title horizontally, with extra side padding around the text
                // itself.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpMedium, Alignment.CenterHorizontally),
                ) {
                    Text(
                        text = params.merchantInfoTitle,
                        style = MaterialTheme.typography.fonts.detailModalTitle,
                        modifier = Modifier.padding(horizontal = MaterialTheme.dimens.dpMedium)
                    )
                }
            }
        },
        text = {
            Column {
                // The positional padding applies horizontal = dpExtraMedium and vertical =
                // dpMedium. When merchantName is null or "", the label and name are both skipped.
                // The empty Column is still composed, so it still adds its padding.
                Column(modifier = Modifier.padding(MaterialTheme.dimens.dpExtraMedium, MaterialTheme.dimens.dpMedium)) {
                    if (!merchantName.isNullOrEmpty()) {
                        Text(
                            text = params.destinataryLabel,
                            style = MaterialTheme.typography.fonts.detailModalSubTitle,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Text(
                            text = merchantName,
                            style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }

                // The subject section always renders. A null subject becomes an empty value line
                // beneath a visible label.
                Column(modifier = Modifier.padding(MaterialTheme.dimens.dpExtraMedium, MaterialTheme.dimens.dpMedium)) {
                    Text(
                        text = params.subjectLabel,
                        style = MaterialTheme.typography.fonts.detailModalSubTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(top = LocalDimensions.current.dpMedium),
                    )
                    Text(
                        text = subject ?: "",
                        style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                // Merchant logo, only shown for a valid URL
                if (!params.merchantLogoUrl.isNullOrEmpty() && URLUtil.isValidUrl(params.merchantLogoUrl)) {
                    Column(
                        modifier = Modifier
                            .height(MaterialTheme.dimens.dpVeryHuge)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpNone, Alignment.Top),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Receives the logo URL and a square dpHuge size modifier.
                        SvgAsyncImage(
                            params.merchantLogoUrl,
                            Modifier
                                .width(MaterialTheme.dimens.dpHuge)
                                .height(MaterialTheme.dimens.dpHuge)
                        )
                    }
                }

                // isBlank hides this section for whitespace-only text such as "  ". The
                // merchantName check uses isNullOrEmpty instead, so a whitespace-only merchant
                // name would still be shown.
                if (!description.isBlank()) {
                    Column(modifier = Modifier.padding(MaterialTheme.dimens.dpExtraMedium, MaterialTheme.dimens.dpMedium)) {
                        Text(
                            text = params.descriptionLabel,
                            style = MaterialTheme.typography.fonts.detailModalSubTitle,
                            color = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.padding(top = LocalDimensions.current.dpMedium)
                        )
                        Text(
                            text = description,
                            style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }

                // The amount section always renders, even for an empty amount string.
                Column(modifier = Modifier.padding(MaterialTheme.dimens.dpExtraMedium, MaterialTheme.dimens.dpMedium)) {
                    Text(
                        text = params.amountLabel,
                        style = MaterialTheme.typography.fonts.detailModalSubTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(top = LocalDimensions.current.dpMedium)
                    )
                    // The small vertical padding separates the amount from the dialog's button
                    // area below.
                    Text(
                        text = amount,
                        style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(vertical = LocalDimensions.current.dpVerySmall)
                    )
                }
            }
        },
        shape = RoundedCornerShape(MaterialTheme.dimens.dpModeratelySmall)
    )
}

/**
 * Every optional input is populated, so all sections render, including the logo branch, because
 * the sample URL has an http scheme.
 */
@Preview
@Composable
fun MerchantDialogComponentPreview() {
    MerchantDialogComponent(
        onDismissRequest = {},
        merchantName = "Comercio",
        subject = "Cobro",
        description = "Es un cobro de ejemplo",
        amount = "$ 2.000",
        params = MerchantDialogParams(
            merchantInfoTitle = "Detalle del pago",
            destinataryLabel = "Destinatario",
            subjectLabel = "Asunto",
            descriptionLabel = "Descripción",
            amountLabel = "Monto a pagar",
            closeButtonLabel = "Cerrar",
            merchantLogoUrl = "http://url.com"
        ),
    )
}
