/*
 * Renders a full-width warning result screen for an operation and provides a themed preview of it.
 * The view stacks three parts in a padded column: a header built from the warning's title and
 * body, a detail section with the operation's id, reason, amount and merchant, and a button that
 * calls the caller's return callback. Every visible label comes from the translator by key. The
 * preview builds a translator from a small key map and fills sample warning and operation objects
 * before rendering the view.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.components.DetailSectionComponent
import com.evneto.client.ui.components.DetailSectionParams
import com.evneto.client.ui.components.FailureMessageHeaderComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationWarning

/**
 * Main view component used to render an operation warning.
 *
 * @param operationWarning the operation warning details to render
 * @param translator the app's [EvnetoTranslator]
 * @param operationInfo the operation details shown in the detail section
 * @param returnToApp callback method to assign logic to instances of [MainButtonComponent]
 */
@Composable
fun WarningMessageView(
    operationWarning: OperationWarning,
    translator: EvnetoTranslator,
    operationInfo: OperationInfo,
    returnToApp: () -> Unit
) {
  // The Surface paints the theme background behind the full width. The Column's children are
  // separated by the dpLarge dimension read from LocalDimensions.
  Surface(
      modifier = Modifier.fillMaxWidth(),
      color = MaterialTheme.colorScheme.background,
      content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = MaterialTheme.dimens.resultPagePaddingVertical,
                    horizontal = MaterialTheme.dimens.resultPagePaddingVertical
                ),
            verticalArrangement = Arrangement.spacedBy(
                LocalDimensions.current.dpLarge
            )
        ) {
          // The header title is a fixed translated key, not taken from the warning. A null warning
          // title becomes an empty subtitle, and the warning body is passed through unchanged.
          FailureMessageHeaderComponent(
              icon = rememberVectorPainter(Icons.Default.Warning),
              title = translator.t("page.operationWarning.failure.after.notify.pre.header"),
              subtitle = operationWarning.title ?: "",
              warning = operationWarning.body
          )

          // DetailSectionParams takes its arguments by position: amount label, amount, merchant
          // label, merchant name, and operation-code label. A null amount becomes an empty string,
          // while a null merchant or merchant name is passed on as null.
          DetailSectionComponent(
              operationId = operationWarning.operationID,
              actionWarning = operationWarning.reason,
              params = DetailSectionParams(
                  translator.t("default.amount.label"),
                  operationInfo.amount ?: "",
                  translator.t("default.merchant.label"),
                  operationInfo.merchant?.name,
                  translator.t("default.operation.code.short.label")
              )
          )

          // The button is always enabled. The click lambda is remembered with returnToApp as its
          // key, so the same instance is reused across recompositions until the caller passes a
          // different callback.
          MainButtonComponent(
              text = translator.t("default.end.and.go.back"),
              enabled = true,
              colors = ButtonDefaults.buttonColors(
                  containerColor = MaterialTheme.colorScheme.primary,
                  contentColor = MaterialTheme.colorScheme.onPrimary
              ),
              onClick = remember(returnToApp) { { returnToApp() } }
          )
        }
      })
}

/**
 * Provides a preview of [WarningMessageView], showcased within a [EvnetoTheme].
 */
@Composable
@Preview(showBackground = true, apiLevel = 29)
fun WarningMessageViewPreview() {
  // These keys match the translator keys the view looks up, so every label in the preview resolves
  // from this map.
  val map = ArrayMap<String, String>()
  map["page.operationWarning.failure.after.notify.pre.header"] = "Pago en verificación"
  map["default.end.and.go.back"] = "Finalizar"
  map["default.amount.label"] = "Monto"
  map["default.merchant.label"] = "Destinatario"
  map["default.operation.code.short.label"] = "Cód. operación"
  val translator = EvnetoTranslator(map)

  // The let blocks mutate the new object and return it, building it the way apply would. The
  // reason is left unset here.
  val operationWarning = OperationWarning().let {
    it.operationID = "qwerasdfzxcv"
    it.body = "Tu banco no ha confirmado la transferencia, pero esta pudo haberse realizado. " +
        "Por favor revisa tu cartola antes de volver a intentar el pago"
    it.title = "Tu transferencia aún no está acreditada"
    it
  }

  // The sample amount is stored as an already formatted string, because the view shows amount text
  // as given.
  val operationInfo = OperationInfo().let {
    it.amount = "$1.000"
    it.merchant = Merchant().let { merchant ->
      merchant.name = "Comercio"
      merchant
    }
    it
  }

  // The preview uses the SYSTEM theme option with default-built colors and a no-op return
  // callback.
  EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
    WarningMessageView(
        operationWarning,
        translator,
        operationInfo,
        {}
    )
  }
}
