/*
 * Shows a full-screen notice when location permission is missing, with an image, a title, a
 * description naming the bank, and two buttons. The continue button takes one of two paths, chosen
 * by permissionDenied. When it is true, the button opens this app's system settings page through
 * an activity-result launcher, and that launcher restarts the payment on return. When it is false,
 * the button calls the caller's requestPermission. The decline button tells the view model to
 * disconnect, finish the operation and return to the app. A preview renders the screen with
 * Spanish texts and a view model seeded with a bank.
 */
package com.evneto.client.ui.views

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.ArrayMap

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel

import com.evneto.client.EvnetoTranslator
import com.evneto.client.EvnetoViewModel
import com.evneto.client.R
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions

/**
 * The caller owns the permission request and decides whether to pass permissionDenied, so this
 * screen never inspects permission state itself.
 */
@Composable
internal fun GeolocationConsentError(
    translations: EvnetoTranslator,
    requestPermission: () -> Unit,
    model: EvnetoViewModel = viewModel(),
    permissionDenied: Boolean,
) {
    // Collecting the state flow recomposes the screen whenever uiState changes, and only its bank
    // field is read here.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // Restarts the payment once the user comes back from the app settings screen
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result passed to the callback is ignored, so the payment restarts on any return from
        // settings, whether the user enabled the permission or just pressed back.
        model.restartPayment()
    }
    // The outer column spaces the text block and both buttons evenly and centers them.
    Column(
        modifier = Modifier
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = LocalDimensions.current.dpSuccessSpacer
            ),
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpSuccessSpacer),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The inner column keeps the image and both texts together, with extra horizontal inset
        // beyond the outer padding.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = LocalDimensions.current.dpMedium,
                    vertical = LocalDimensions.current.dpSuccessSpacer
                ),
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpSuccessSpacer),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.settingsbig),
                contentDescription = "setting",
                modifier = Modifier
                    .width(LocalDimensions.current.dpHuge)
                    .height(LocalDimensions.current.dpHuge),
                contentScale = ContentScale.Fit,
            )
            // The text spans 80% of the available width, and the parent's horizontal alignment
            // centers it.
            Text(
                modifier = Modifier.fillMaxWidth(fraction = 0.8f),
                text = translations.t("geolocation.blocked.title"),
                style = TextStyle(
                    fontSize = LocalDimensions.current.spLarge,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    lineHeight = LocalDimensions.current.spModeratelyLarge
                )
            )
            // Replaces each "{{bank}}" in the translation with the current bank, so "completar el
            // pago en {{bank}}." with bank "BancoEstado" becomes "completar el pago en
            // BancoEstado."; a translation without the token is shown unchanged.
            Text(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.8f),
                text = translations.t("geolocation.blocked.description")
                    .replace("{{bank}}", uiState.bank),
                style = TextStyle(
                    fontSize = LocalDimensions.current.spMedium,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = LocalDimensions.current.spLarge
                )
            )
        }

        MainButtonComponent(
            text = translations.t("geolocation.blocked.button.continue"),
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            onClick = {
                if(permissionDenied){
                    // After a denial the app can no longer prompt on its own, so the user is sent
                    // to this app's details page in system settings.
                    val settingsIntent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The "package" scheme with this app's package name gives a URI such
                            // as "package:<packageName>", which makes the settings screen open for
                            // this app rather than a list.
                            val uri = Uri.fromParts("package", context.packageName, null)
                            data = uri
                        }
                    // Going through the launcher, rather than a plain startActivity, is what
                    // triggers the restartPayment callback when the user comes back.
                    settingsLauncher.launch(settingsIntent)
                }else{
                    // If the permission has not been denied, the normal runtime prompt is
                    // delegated to the caller.
                    requestPermission()
                }
            }
        )

        // Also enabled, but the background colors and border set it apart from the continue
        // button.
        MainButtonComponent(
            text = translations.t("geolocation.blocked.button.decline"),
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground
            ),
            onClick = {
                model.apply {
                    // These three view-model calls run in this order: disconnect, mark the
                    // operation finished, then return to the calling app.
                    disconnectClient()
                    setOperationFinished(true)
                    returnToApp()
                }
            },
            modifier = Modifier
                .border(
                    width = LocalDimensions.current.dpInputFieldBorder,
                    color = LocalCustomColorsPalette.current.placeholder,
                    shape = RoundedCornerShape(LocalDimensions.current.dpExtraSmall)
                )
        )
    }
}

/**
 * The preview uses the same translation keys the screen reads, and its description contains the
 * {{bank}} token so substitution is visible.
 */
@ExperimentalComposeUiApi
@Composable
@PreviewPortrait
@PreviewLandscape
fun GeolocationConsentErrorPreview() {
    val translations = EvnetoTranslator(
        translations = ArrayMap<String, String>().apply {
            put("geolocation.blocked.title", "Restablece el permiso de ubicación para continuar")
            put("geolocation.blocked.description", "Activar este permiso es necesario para completar el pago en {{bank}}.")
            put("geolocation.blocked.button.continue", "Activar permisos de aplicación")
            put("geolocation.blocked.button.decline", "Salir")
        }
    )
    // setBank runs before the composable is called, so whatever state it sets is present on first
    // composition.
    val model = EvnetoViewModel().apply {
        setBank("BancoEstado")
    }

    // Passing permissionDenied as false makes the continue button call the empty requestPermission
    // lambda instead of launching settings.
    GeolocationConsentError(
        permissionDenied = false,
        translations = translations,
        requestPermission = {},
        model = model
    )
}
