/*
 * Asks the user for location permission, then reads the device's last known location and sends it
 * as a JSON geolocation response through the sendMessage callback. GeolocationWarningView keeps
 * three remembered flags (granted, denied, consent error visible) and reads the model's
 * geolocationResponseSent flag, and together these decide which screen is drawn and whether a send
 * happens. A button press launches the system permission dialog, and its result either shows the
 * consent error, sends at once, or lets the LaunchedEffect send. sendGeolocationResponse goes
 * through requestLocation, builds the message, sends it and then marks the model, which hides the
 * warning. askPermission decides whether declining may still go on without a location.
 */
package com.evneto.client.ui.views

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.evneto.client.EvnetoTranslator
import com.evneto.client.EvnetoUiState
import com.evneto.client.EvnetoViewModel
import com.evneto.client.R
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.khenshin.protocol.Converter
import com.evneto.khenshin.protocol.GeolocationResponse
import com.evneto.khenshin.protocol.MessageType

/**
 * Renders the warning with sample translations and a bank name, so the {{bank}} placeholder in the
 * title is filled.
 */
@Preview(showBackground = true)
@Composable
fun GeolocationRequestViewPreview() {
    val translator = EvnetoTranslator(
        ArrayMap<String, String>().apply {
            put("geolocation.warning.title", "{{bank}} solicita comprobar tu ubicación")
            put("geolocation.warning.description", "Este permiso permite verificar que la solicitud de acceso a tu banco coincide con tu geolocalización.")
            put("geolocation.warning.button.continue", "Ir a activar ubicacion")
            put("geolocation.warning.button.decline", "No activar ubicación")
        }
    )
    // setBank supplies uiState.bank, which the title text puts in place of {{bank}}.
    val model = EvnetoViewModel().apply { setBank("BancoEstado") }
    GeolocationWarningView(
        translations = translator,
        askPermission = true,
        sendMessage = { _, _ -> },
        model = model
    )
}

/**
 * When askPermission is true, location is mandatory: declining shows GeolocationConsentError
 * instead of sending. When it is false, declining sends a response anyway. checker can be replaced
 * to stub permission checks, and model defaults to the screen's viewModel().
 */
@Composable
fun GeolocationWarningView(
    checker: PermissionChecker = DefaultPermissionChecker(),
    translations: EvnetoTranslator,
    askPermission: Boolean,
    sendMessage: (type: String, data: String) -> Unit,
    model: EvnetoViewModel = viewModel()
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()
    val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // Starts true only if both fine and coarse permissions are granted at first composition.
    // Because it is remembered, later recompositions never recheck it, and only the launcher
    // result changes it afterwards.
    var isLocationGranted =
        remember {
            mutableStateOf(
                checker.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                    PackageManager.PERMISSION_GRANTED &&
                    checker.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            )
        }
    // Passed to GeolocationConsentError. It is set only when the system dialog returns a denial,
    // never by the decline button.
    var isPermissionDenied = remember { mutableStateOf(false) }
    // When true, the consent error replaces the warning in the branch below.
    var isConsentErrorVisible = remember { mutableStateOf(false) }

    val isInPreview = LocalInspectionMode.current
    // In preview the flag is forced false, so the warning layout shows whatever the preview host's
    // permissions are, and the effect below never sends.
    if (isInPreview) {
        isLocationGranted.value = false
    }

    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsMap ->
            // Granted only when every requested permission was granted; a cancelled request
            // (no results) counts as denied
            isLocationGranted.value = permissionsMap.values.reduceOrNull { acc, isGranted -> acc && isGranted } ?: false
            // A denial sends nothing only when permission is required. When it isn't, a response
            // is still sent, with null coordinates if no location can be read. A grant sends from
            // the effect below.
            if (!isLocationGranted.value && askPermission) {
                isPermissionDenied.value = true
                isConsentErrorVisible.value = true
            } else {
                // A denial while location is optional must send here, because a false
                // isLocationGranted never triggers the LaunchedEffect.
                if (!isLocationGranted.value) sendGeolocationResponse(fusedLocationClient, sendMessage, model)
                isConsentErrorVisible.value = false
            }
        }

    // Once permission is granted it sends one response, unless the model's flag says one went out;
    // the flag is set only when the location callback runs, so recompositions before it send none.
    LaunchedEffect(isLocationGranted.value, uiState.geolocationResponseSent) {
        if (isLocationGranted.value && !uiState.geolocationResponseSent) {
            sendGeolocationResponse(fusedLocationClient, sendMessage, model)
        }
    }

    // Branch order matters: the consent error wins, and the warning shows only while permission is
    // missing and nothing was sent. Otherwise nothing is drawn, for example after a grant or once
    // the response has gone out.
    if (isConsentErrorVisible.value) {
        GeolocationConsentError(
            translations,
            { launcher.launch(permissions) },
            model,
            isPermissionDenied.value
        )
    } else if (!isLocationGranted.value && !uiState.geolocationResponseSent) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = LocalDimensions.current.dpLarge,
                    vertical = LocalDimensions.current.dpSuccessSpacer
                ),
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpSuccessSpacer),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = LocalDimensions.current.dpMedium,
                    vertical = LocalDimensions.current.dpSuccessSpacer
                ),
                verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpSuccessSpacer),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.geolocationbig),
                    contentDescription = "geolocation",
                    modifier = Modifier
                        .width(LocalDimensions.current.dpHuge)
                        .height(LocalDimensions.current.dpHuge),
                    contentScale = ContentScale.Fit
                )
                // Example: "{{bank}} solicita comprobar tu ubicación" with bank "BancoEstado"
                // becomes "BancoEstado solicita comprobar tu ubicación". A translation without the
                // placeholder is shown unchanged.
                Text(
                    text = translations.t("geolocation.warning.title").replace("{{bank}}", uiState.bank),
                    modifier = Modifier
                        .fillMaxWidth(0.8f),
                    style = TextStyle(
                        fontSize = LocalDimensions.current.spLarge,
                        fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Start,
                        lineHeight = LocalDimensions.current.spModeratelyLarge
                    )
                )
                Text(
                    text = translations.t("geolocation.warning.description"),
                    modifier = Modifier
                        .fillMaxWidth(0.8f),
                    style = TextStyle(
                        fontSize = LocalDimensions.current.spMedium,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        lineHeight = LocalDimensions.current.spLarge
                    )
                )
            }
            MainButtonComponent(
                text = translations.t("geolocation.warning.button.continue"),
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                onClick = { launcher.launch(permissions) }
            )
            MainButtonComponent(
                text = translations.t("geolocation.warning.button.decline"),
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                onClick = {
                    if (askPermission) {
                        isConsentErrorVisible.value = true
                    } else {
                        sendGeolocationResponse(fusedLocationClient, sendMessage, model)
                    }
                },
                modifier = Modifier.border(
                    LocalDimensions.current.dpInputFieldBorder,
                    LocalCustomColorsPalette.current.placeholder,
                    RoundedCornerShape(LocalDimensions.current.dpExtraSmall)
                )
            )
        }
    }
}

/**
 * Uses the cached last location rather than asking for a fresh fix. A successful task may still
 * return null, and a failure is logged and reported as null, so onLocationReceived is called once
 * whichever way the task ends.
 */
private fun requestLocation(
    fusedLocationClient: FusedLocationProviderClient,
    onLocationReceived: (Location?) -> Unit
) {
    fusedLocationClient.lastLocation
        .addOnSuccessListener { location : Location? -> onLocationReceived(location) }
        .addOnFailureListener { e ->
            println("Error obtaining location: ${e.localizedMessage}")
            onLocationReceived(null)
        }
}

/**
 * Works asynchronously: nothing is sent until the location task completes, so the warning stays on
 * screen until then. Calling it twice before either callback runs sends twice, because the model
 * flag is set only inside the callback.
 */
private fun sendGeolocationResponse(
    fusedLocationClient: FusedLocationProviderClient,
    sendMessage: (type: String, data: String) -> Unit,
    model: EvnetoViewModel
) {
    requestLocation(fusedLocationClient) { location ->
        val geolocationResponse = GeolocationResponse().apply {
            // The message type is set first because both branches use type.toString() as the
            // sendMessage type argument.
            type = MessageType.GEOLOCATION_RESPONSE
            if (location != null) {
                latitude = location.latitude
                longitude = location.longitude
                // Location.accuracy is a Float in metres, widened to Double for the response
                // field.
                accuracy = location.accuracy.toDouble()
                sendMessage(
                    type.toString(), Converter.GeolocationResponseToJsonString(this)
                )
            } else {
                // Coordinates are set to null explicitly, so the message has the same shape as the
                // success branch with nothing filled in.
                latitude = null
                longitude = null
                accuracy = null
                sendMessage(
                    type.toString(), Converter.GeolocationResponseToJsonString(this)
                )
            }
        }
        // Set after sendMessage in both branches, a null location included. This hides the
        // warning, since that branch needs the flag false, and stops the LaunchedEffect from
        // sending again.
        model.setGeolocationResponseSent(true)
    }
}
