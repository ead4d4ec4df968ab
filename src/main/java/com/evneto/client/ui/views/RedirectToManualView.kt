/*
 * Shows a full-screen notice that the chosen bank only takes manual transfers, then sends the user
 * to the manual payment URL after a 25-second countdown, or at once on a button press. A
 * remembered integer state holds the seconds left. A one-time LaunchedEffect lowers it each second
 * and then calls openManualUrl, and each change recomposes the countdown message. All visible text
 * comes from the translator by key, with {{time}} replaced by the current count. A second button
 * returns control through restartPayment so the user can pick another bank, and a preview renders
 * the view with Spanish sample strings and no-op callbacks.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.EvnetoViewModel
import com.evneto.client.ui.components.BigIconMessageComponent
import com.evneto.client.ui.components.FailureMessageHeaderComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationInfo
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Both callbacks belong to the caller; this composable only invokes them and keeps no state beyond
 * the countdown.
 */
@Composable
fun RedirectToManualView(
    openManualUrl: () -> Unit,
    translator: EvnetoTranslator,
    restartPayment: () -> Unit
) {
    // remember keeps the count across recompositions, so a redraw does not restart it at 25.
    var remainingSeconds by remember {
        mutableIntStateOf(25)
    }
    // Counts down once per second, then opens the manual payment URL.
    LaunchedEffect(Unit) {
        // Starting from 25, the loop waits 25 times, showing 24 down to 0, and only then exits.
        // Leaving the composition cancels the effect before openManualUrl runs, and pressing the
        // manual button does not stop this loop.
        while (remainingSeconds > 0) {
            delay(1.seconds)
            remainingSeconds--
        }
        openManualUrl()
    }
    // This is read on every recomposition, so with the preview string and a count of 12 it yields
    // "Te redireccionaremos en 12 segundos".
    val time =translator.t("default.redirect.n.seconds")
      .replace("{{time}}",remainingSeconds.toString())

		Surface(
      modifier = Modifier.fillMaxSize(),
      color = MaterialTheme.colorScheme.surface
        ){
      val dimens = LocalDimensions.current
      val colors = MaterialTheme.colorScheme
      Column(modifier = Modifier
        .fillMaxSize()
        .padding(
          horizontal = dimens.dpLarge,
          vertical = dimens.resultPagePaddingVertical
        ),
        verticalArrangement = spacedBy(dimens.dpLarge),
        horizontalAlignment = CenterHorizontally
        ) {

				// The warning joins two translations with a comma, for example "Pagar con
				// transferencia manual, o intenta pagar con otro banco".
				FailureMessageHeaderComponent(
					title = translator.t("page.redirectManual.redirecting"),
					subtitle =  translator.t("page.redirectManual.only.regular"),
          warning =translator.t("default.user.regular.transfer")+", "+
            translator.t("page.redirectManual.other.bank")

				)



				BigIconMessageComponent(
					icon = rememberVectorPainter(Icons.AutoMirrored.Filled.OpenInNew),
					message = time
				)

				// This opens the same URL as the countdown, without waiting for it to finish.
				MainButtonComponent(
					text = translator.t("default.user.regular.transfer"),
					enabled = true,
					colors = ButtonDefaults.buttonColors(
						containerColor = colors.tertiary,
						contentColor = colors.onTertiary
					),
					onClick = { openManualUrl() }
				)

        // The border modifier draws the outline explicitly with the input-field width and outline
        // color, on top of filled button colors set to the surface pair.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimens.dpExtraLarge)
                .border(
                    width = dimens.dpInputFieldBorder,
                    color = colors.outline,
                    shape = RoundedCornerShape(dimens.dpExtraSmall)
                ),
            enabled = true,
            shape = MaterialTheme.shapes.small,
            colors = ButtonDefaults.buttonColors(
              containerColor = colors.surface,
              contentColor = colors.onSurface
            ),
            onClick = restartPayment
        ){
          Text(
            text = translator.t("default.user.other.bank"),
            style = MaterialTheme.typography.fonts.buttonText,

            )

        }

      }





		}

  }
@Preview(showBackground = true)
@Composable
fun RedirectToManualViewPreview() {
	// The map supplies exactly the six keys this view reads.
	val translator = EvnetoTranslator(
		ArrayMap<String, String>().apply {
      put("page.redirectManual.redirecting", "Redireccionando pago")
			put("page.redirectManual.only.regular", "El banco seleccionado s\u00f3lo acepta pagos con transferencia manual")
			put("default.user.regular.transfer", "Pagar con transferencia manual")
      put("page.redirectManual.other.bank", "o intenta pagar con otro banco")
      put("default.redirect.n.seconds", "Te redireccionaremos en {{time}} segundos")
      put("default.user.other.bank", "Pagar con otro banco")

		}
	)
	EvnetoViewModel().setOperationInfo(
		OperationInfo().apply {
			amount = "1.000"
			merchant = Merchant().apply { name = "Comercio" }
		}
	)
	EvnetoTheme(
		theme = EvnetoOptions.Theme.SYSTEM,
		colors = EvnetoColors.Builder().build()
	) {
		// Empty lambdas make both the end of the countdown and the buttons do nothing in the
		// preview.
		RedirectToManualView ({},translator,{})
	}
}
