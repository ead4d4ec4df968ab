/*
 * Renders an operation's detail block: the amount row, a merchant row only when a name is present,
 * a dashed divider, and the operation-id row with a copy control. DetailSectionComponent takes
 * every label and value from DetailSectionParams and draws each row through DetailItem. The
 * operation-id row gets its suffix from getFailureReasonCode, which maps an optional
 * FailureReasonType to a short code. Spacing and sizes come from LocalDimensions and
 * MaterialTheme.dimens rather than fixed values.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.field.DashedLineField
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.client.util.formatOperationId
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationInfo

/**
 * Draws one label/value row. The label has a fixed width, so values in consecutive rows start at
 * the same horizontal position.
 */
@Composable
fun DetailItem(
    label: String,
    value: String,
    showCopy: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(
            LocalDimensions.current.dpDetailSectionRowSapcer,
            Alignment.Start
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalDimensions.current.dpVerySmall)
    ) {
        // The row aligns its children to the top, but the label is centred vertically on its own.
        // A value that wraps or a taller copy control stays level with the label's middle.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .width(LocalDimensions.current.dpVeryHuge)
        )

        // With showCopy, the on-screen text is value run through formatOperationId, while the
        // copied text is the raw value exactly as passed in.
        if(showCopy) {
            CopyToClipboardOperationIdComponent(
                text = value.formatOperationId(),
                textToCopy = value,
                color = MaterialTheme.colorScheme.surface
            )
        } else {
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun DetailSectionComponent(
    operationId: String,
    actionWarning: FailureReasonType?,
    params: DetailSectionParams
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = MaterialTheme.dimens.dpMedium
            ),
            verticalArrangement = Arrangement.spacedBy(
                LocalDimensions.current.dpMedium
            )
    ) {
        DetailItem(
            label = params.amountLabel,
            value = params.amountValue
        )
        // isNullOrBlank skips the row for null, empty or whitespace-only names. Its contract also
        // smart-casts merchantNameValue to a non-null String for the call below.
        if(!params.merchantNameValue.isNullOrBlank()) {
            DetailItem(
                label = params.merchantNameLabel,
                value = params.merchantNameValue
            )
        }

        // The divider sits between the amount and merchant rows and the operation-id row.
        DashedLineField(
            LocalCustomColorsPalette.current.formWarningDashedLineColor,
            15f,
            15f
        )

        // The value joins the formatted id and the failure code with a space. With USER_CANCELED
        // the code is "uc", giving "<formatted id> uc". A null actionWarning gives an empty code,
        // so the string ends with a trailing space. The whole combined string, suffix included, is
        // what gets copied.
        DetailItem(
            label = params.codOperacionLabel,
            value = "${operationId.formatOperationId()} ${getFailureReasonCode(actionWarning)}",
            showCopy = true
        )
    }
}

/**
 * The sample passes a null failure reason, so the operation-id row shows no code.
 */
@Preview(showBackground = true)
@Composable
fun DetailSectionPreview() {
    val operacion = OperationInfo()
    operacion.amount = "\$1"
    operacion.merchant = Merchant()
    operacion.merchant.name = "Tienda Demo"

    DetailSectionComponent(
        "aaaabbbbcccc", null, DetailSectionParams(
            "Monto", "\$1", "Comercio", "Tienda Demo", "Cód. Operación"
        )
    )
}

// Short code appended to the operation id to identify the failure reason.
fun getFailureReasonCode(type: FailureReasonType?): String {
    // A null reason returns an empty string, so the interpolation in DetailSectionComponent adds
    // nothing after the space.
    if (type == null) {
        return ""
    }
    return when (type) {
        FailureReasonType.ACQUIRE_PAGE_ERROR -> "ap"
        FailureReasonType.BANK_WITHOUT_AUTOMATON -> "bwa"
        FailureReasonType.FORM_TIMEOUT -> "ft"
        FailureReasonType.INVALID_OPERATION_ID -> "ioi"
        FailureReasonType.NO_BACKEND_AVAILABLE -> "nba"
        FailureReasonType.REAL_TIMEOUT -> "rt"
        FailureReasonType.SERVER_DISCONNECTED -> "sd"
        FailureReasonType.SUCCEEDED_DELAYED_NOT_ALLOWED -> "sdna"
        FailureReasonType.TASK_DOWNLOAD_ERROR -> "tde"
        FailureReasonType.TASK_DUMPED -> "td"
        FailureReasonType.TASK_EXECUTION_ERROR -> "tee"
        FailureReasonType.TASK_FINISHED -> "tf"
        FailureReasonType.TASK_NOTIFICATION_ERROR -> "tne"
        FailureReasonType.USER_CANCELED -> "uc"
        else -> ""
    }
}
