/*
 * Draws the payment header: either a loading skeleton or the full header with optional merchant
 * logo, merchant name, one-line subject, amount, an optional code row with a details link, and a
 * merchant details dialog. HeaderComponent picks the path from whether subject is null, and passes
 * everything else to ShowHeader. ShowHeader holds the only state, dialogVisible. The details link
 * sets it, and the dialog's dismiss callback clears it. All visible labels come from the
 * translator by key, and the preview supplies those keys through an ArrayMap.
 */
package com.evneto.client.ui.components

import android.util.ArrayMap
import android.webkit.URLUtil

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImage

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.formatOperationId

/**
 * Entry point for the payment header. A null subject means the data is not loaded yet, so a
 * skeleton is drawn instead. showDetailsDialog defaults to false, so the details dialog starts
 * closed.
 */
@Composable
fun HeaderComponent(
    operationIdValue: String,
    merchantName: String?,
    subject: String?,
    amountValue: String,
    operationInfoBody: String,
    logoUrl: String?,
    translator: EvnetoTranslator,
    showMerchantLogo: Boolean,
    showPaymentDetails: Boolean,
    showDetailsDialog: Boolean = false,
) {

    // Only null selects the skeleton. An empty subject still draws the full header, with a blank
    // subject line.
    if (subject == null) {
        // None of the other arguments reach the skeleton, so merchant name, amount and logo are
        // ignored while subject is null.
        ShowSkeletonHeader()
    } else {
        // The arguments are positional and in ShowHeader's order, not HeaderComponent's:
        // translator comes first and merchantName comes after operationInfoBody. Several
        // neighbours are Strings, so a swap would still compile. Subject is known to be non-null
        // on this branch.
        ShowHeader(
            translator,
            operationIdValue,
            subject, amountValue,
            operationInfoBody,
            merchantName,
            logoUrl,
            showMerchantLogo,
            showPaymentDetails,
            showDetailsDialog
        )
    }

}

/**
 * Draws the bordered header column and then, outside that column, the details dialog whenever its
 * state and subject allow it.
 */
@Composable
fun ShowHeader(
    translator: EvnetoTranslator,
    operationIdValue: String,
    subject: String?,
    amountValue: String,
    operationInfoBody: String,
    merchantName: String?,
    logoUrl: String?,
    showMerchantLogo: Boolean,
    showPaymentDetails: Boolean,
    showDetailsDialog: Boolean = false,
) {

    // The dialog opens at first composition when showDetailsDialog is true. remember has no key,
    // so a later change to showDetailsDialog does not reopen or close it. After that, only the
    // details link and onDismissRequest change it.
    val dialogVisible = remember { mutableStateOf(showDetailsDialog) }
    // The border and surface background wrap the header row and both dividers, so the whole block
    // reads as one boxed card.
    Column(
        modifier = Modifier
            .border(
                LocalDimensions.current.dpInputFieldBorder,
                MaterialTheme.colorScheme.outlineVariant,
                shape = RectangleShape
            )
            .background(color = MaterialTheme.colorScheme.surface)
    ) {
        // The top row has three parts: an optional logo, a weighted text column and an unweighted
        // amount column.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = LocalDimensions.current.resultPagePaddingHorizontal,
                    vertical = LocalDimensions.current.dpMedium
                )
        ) {
            // All three conditions must hold. The flag must be on, the URL must be non-empty, and
            // URLUtil must accept its scheme. A missing or rejected URL drops the logo slot,
            // padding included, so the text column starts at the row edge.
            if (showMerchantLogo && !logoUrl.isNullOrEmpty() && URLUtil.isValidUrl(logoUrl)) {
                Column {
                    AsyncImage(
                        model = logoUrl,
                        contentDescription = merchantName,
                        modifier = Modifier
                            .padding(end = LocalDimensions.current.dpMedium)
                            .height(LocalDimensions.current.dpFailureIconSize)
                            .clip(RoundedCornerShape(LocalDimensions.current.dpExtraSmall))
                            .testTag("merchantInfoImage")
                    )
                }
            }
            // weight(1f) gives this column only the width left after the logo and the amount are
            // measured. A very long subject therefore ellipsizes here instead of pushing the
            // amount off screen.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // A null or empty merchant name removes the line completely, so the subject moves
                // up rather than leaving a blank line.
                if (!merchantName.isNullOrEmpty()) {
                    Text(
                        text = merchantName,
                        style = MaterialTheme.typography.fonts.headerMerchantName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The elvis fallback only matters for direct calls to ShowHeader, since
                // HeaderComponent never passes null here. The subject uses the merchant-name style
                // but is bolder, and it is cut to one line with an ellipsis.
                Text(
                    text = subject ?: "",
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.fonts.headerMerchantName,
                )
            }
            // End alignment right-aligns the label and the amount with each other at the row's
            // trailing edge.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalAlignment = Alignment.End
            ) {
                // The label text comes from the translator under "header.amount", and the amount
                // string is shown as given, with no formatting here.
                Text(
                    text = translator.t("header.amount"),
                    style = MaterialTheme.typography.fonts.headerAmountLabel,
                    color = MaterialTheme.colorScheme.onBackground
                )
                Text(
                    text = amountValue,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.fonts.headerAmountValue,
                )
            }
        }

        // separator
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            thickness = Dp.Hairline,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )

        // When showPaymentDetails is false, both the code row and its divider are omitted. The
        // dialog can then only appear through the initial showDetailsDialog value.
        if (showPaymentDetails) {
            // spacedBy puts a small fixed gap between the code group and the details column.
            Row(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(
                        horizontal = LocalDimensions.current.resultPagePaddingHorizontal,
                        vertical = LocalDimensions.current.dpMedium
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpExtraSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ID
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // uppercase() applies to the translated text. For example, the preview's
                    // "código" shows as "CÓDIGO".
                    Text(
                        text = translator.t("header.code.label").uppercase(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.fonts.headerAmountLabel,
                    )
                    // A bullet and a leading space separate the label from the operation id, which
                    // passes through formatOperationId before display.
                    Text(
                        text = " \u2022 ${operationIdValue.formatOperationId()}",
                        style = MaterialTheme.typography.fonts.headerAmountLabel,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }

                // DETALLES
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.End
                ) {
                    // This reuses the merchant-name style but recolours it to the secondary
                    // colour, so the link stands apart from the surrounding text.
                    val providerStyle =
                        MaterialTheme.typography.fonts.headerMerchantName.copy(
                            color = MaterialTheme.colorScheme.secondary
                        )

                    // The filling column and End alignment push the link to the trailing edge. The
                    // click offset is ignored, so a tap anywhere on the text only sets
                    // dialogVisible to true, and a tap while it is already open changes nothing.
                    ClickableText(
                        text = AnnotatedString(translator.t("header.details.show")),
                        style = providerStyle,
                        modifier = Modifier
                            .align(Alignment.End),
                        onClick = {
                            dialogVisible.value = true
                        }
                    )
                }
            }
            // separator
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                thickness = Dp.Hairline,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
            )
        }
    }



    // Both the state and a non-empty subject are needed. With subject "", the link still sets the
    // state, but no dialog appears until the subject becomes non-empty.
    if (dialogVisible.value && (!subject.isNullOrEmpty())) {
        // Each modal label is read with an extra "" argument. The logo URL is passed unfiltered,
        // ignoring both showMerchantLogo and the URL check used for the header image.
        MerchantDialogComponent(
            onDismissRequest = { dialogVisible.value = false },
            merchantName = merchantName,
            subject = subject,
            description = operationInfoBody,
            amount = amountValue,
            params = MerchantDialogParams(
                merchantInfoTitle = translator.t("modal.merchant.info.title", ""),
                destinataryLabel = translator.t("modal.merchant.info.destinatary.label", ""),
                subjectLabel = translator.t("modal.merchant.info.subject.label", ""),
                descriptionLabel = translator.t("modal.merchant.info.description.label", ""),
                amountLabel = translator.t("modal.merchant.info.amount.label", ""),
                closeButtonLabel = translator.t("modal.merchant.info.close.button", ""),
                merchantLogoUrl = logoUrl
            )
        )
    }
}


/**
 * The very long subject exercises the one-line ellipsis. The labels supply only the header keys,
 * and the modal keys are never read because showDetailsDialog stays false.
 */
@Preview(showSystemUi = true, locale = "es", device = "id:Nexus 4")
@Composable
fun HeaderComponentPreview() {
    // Only the three header keys are filled. Any other key looked up through the translator is
    // absent from this map.
    val labels = ArrayMap<String, String>().apply {
        this["header.amount"] = "MONTO A PAGAR"
        this["header.code.label"] = "c\u00f3digo"
        this["header.details.show"] = "Ver detalle"
    }

    // The translator is built straight from the map, so each translator.t call in the header reads
    // one of these three entries.
    val translator = EvnetoTranslator(labels)

    // The SYSTEM theme and the default builder colours are used, so the preview follows the
    // device's light or dark setting.
    EvnetoTheme(theme = EvnetoOptions.Theme.SYSTEM, colors = EvnetoColors.Builder().build())
    {
        Surface(
            color = MaterialTheme.colorScheme.surface,
        ) {
            // showDetailsDialog is left at its default of false, so the preview shows the header
            // with the dialog closed.
            HeaderComponent(
                operationIdValue = "abcdefghijkl",
                merchantName = "Merchant name",
                subject = "SubjectSubjectSubjectSubjectSubjectSubjectSubjectSubjectSubjectSubjectSubjectSubjectSubject",
                amountValue = "$1.234.123.456",
                operationInfoBody = "",
                logoUrl = "https://cdn.example/avatars/merchant-logo.png",
                translator = translator,
                showMerchantLogo = true,
                showPaymentDetails = true,
            )
        }
    }
}
