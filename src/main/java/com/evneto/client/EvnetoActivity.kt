/*
 * Runs one payment operation as a Compose screen. The activity reads an operation id and options
 * from its launching intent and hands them to MainComponent. MainComponent configures the view
 * model on every composition and collects its UI state. The current message type in that state
 * decides whether the header appears (shouldShowHeader) and which screen ComponentRenderer draws.
 * A snackbar reports lost connections. Once the state sets returnToApp, buildResult turns the
 * recorded outcome into an EvnetoResult, which is returned with RESULT_OK before the client
 * disconnects and the activity finishes.
 */
package com.evneto.client

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.keyboard.RutKeyboardView
import com.evneto.client.ui.components.AlertDialogComponent
import com.evneto.client.ui.components.HeaderComponent
import com.evneto.client.ui.components.TopAppBarComponent
import com.evneto.client.ui.components.DisconnectedAlertComponent
import com.evneto.client.ui.field.FooterField
import com.evneto.client.ui.field.ProgressField
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.views.AuthorizationRequestView
import com.evneto.client.ui.views.EndToEndEncryptionView
import com.evneto.client.ui.views.FailureMessageView
import com.evneto.client.ui.views.FormView
import com.evneto.client.ui.views.GeolocationWarningView
import com.evneto.client.ui.views.MustContinueView
import com.evneto.client.ui.views.ProgressInfoView
import com.evneto.client.ui.views.RedirectToManualView
import com.evneto.client.ui.views.SuccessMessageView
import com.evneto.client.ui.views.TimeoutMessageView
import com.evneto.client.ui.views.WarningMessageView
import com.evneto.client.util.cleanString
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The start that getEvnetoLauncherIntent names. A FragmentActivity, because PreferencesManager
 * casts its context to one for the biometric prompt.
 */
class EvnetoActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The operation id extra is required: a launch without it throws here, before any content
        // is set.
        val operationId = intent.getStringExtra(EVNETO_OPERATION_ID_EXTRA)!!
        // getSerializableExtra is deprecated on newer API levels. The cast is to a non-null type,
        // so a missing or differently typed options extra throws instead of yielding null.
        @Suppress("DEPRECATION")
        val options = intent.getSerializableExtra(EVNETO_OPTIONS_EXTRA) as EvnetoOptions
        // The library runs in the host's process, so these are the host app's name and version.
        val appName = packageManager.getApplicationLabel(applicationInfo).toString()
        // versionName can be null, so orEmpty passes "" to the socket client instead.
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        // The theme and colour overrides from the options wrap the whole tree, so every screen
        // below reads MaterialTheme from them.
        setContent {
            EvnetoTheme(options.theme, options.colors) {
                MainComponent(appName, appVersion, Locale.current, operationId, options)
            }
        }
    }
}

/**
 * Draws nothing for the four closing message types. Otherwise it shows either the host's own
 * header layout or the built-in HeaderComponent, never both.
 */
@Composable
private fun HeaderRenderer(
    uiState: EvnetoUiState,
    options: EvnetoOptions,
    showDetailsDialog: Boolean,
) {
    if (shouldShowHeader(uiState.currentMessageType)) {
        // A custom header layout supplied by the host app replaces the default header
        if (options.header?.headerLayoutId != null) {
            // The factory inflates the host layout once. Update runs again on each recomposition
            // with the newest uiState and pushes the values into the TextViews whose ids the host
            // supplied.
            AndroidView(
                factory = { context -> View.inflate(context, options.header.headerLayoutId, null) },
                modifier = Modifier.wrapContentSize(),
                update = { view ->
                    if (options.header?.merchantNameId != null && uiState.operationInfo.merchant != null) {
                        // The merchant name is written only when a merchant is known, so the view
                        // keeps its earlier text until then. A supplied id that the layout does
                        // not contain throws at the !! here and below.
                        view.findViewById<TextView>(options.header.merchantNameId)!!.text = uiState.operationInfo.merchant?.name
                    }
                    if (options.header?.paymentMethodId != null) {
                        view.findViewById<TextView>(options.header.paymentMethodId)!!.text = uiState.bank
                    }
                    if (options.header?.amountId != null) {
                        view.findViewById<TextView>(options.header.amountId)!!.text = uiState.operationInfo.amount
                    }
                    if (options.header?.subjectId != null) {
                        view.findViewById<TextView>(options.header.subjectId)!!.text = uiState.operationInfo.subject
                    }
                },
            )
        } else {
            // A null operation id, amount or body becomes "". Merchant name, subject and logo stay
            // nullable, so HeaderComponent decides how to show them when absent. showDetailsDialog
            // is passed by position, as the last argument.
            HeaderComponent(
                operationIdValue = uiState.operationInfo.operationID ?: "",
                merchantName = uiState.operationInfo.merchant?.name,
                subject = uiState.operationInfo.subject,
                amountValue = uiState.operationInfo.amount ?: "",
                operationInfoBody = uiState.operationInfo.body ?: "",
                logoUrl = uiState.operationInfo.merchant?.logo,
                translator = uiState.translator,
                showMerchantLogo = options.showMerchantLogo,
                showPaymentDetails = options.showPaymentDetails,
                showDetailsDialog,
            )
        }
    }
}

/**
 * Returns true for every message type except success, failure, must-continue and warning. That
 * includes empty or unknown strings. For example "PROGRESS_INFO" gives true, and
 * "OPERATION_WARNING" gives false.
 */
fun shouldShowHeader(currentMessageType: String): Boolean {
    return currentMessageType != MessageType.OPERATION_SUCCESS.name &&
        currentMessageType != MessageType.OPERATION_FAILURE.name &&
        currentMessageType != MessageType.OPERATION_MUST_CONTINUE.name &&
        currentMessageType != MessageType.OPERATION_WARNING.name
}

@Composable
private fun ComponentRenderer(
    uiState: EvnetoUiState,
    viewModel: EvnetoViewModel,
    showTermsDialog: Boolean,
) {
    // Matches the current message type string against enum names. Any string with no branch,
    // including an empty one, falls through to the encryption screen at the end.
    when (uiState.currentMessageType) {
        MessageType.GEOLOCATION_REQUEST.name -> {
            // geolocationRequest must be set whenever this type is current, or the !! throws. A
            // null mandatory flag counts as false.
            GeolocationWarningView(
                translations = uiState.translator,
                askPermission = uiState.geolocationRequest!!.mandatory ?: false,
                sendMessage = { type, message -> viewModel.sendMessage(type, message) },
            )
        }
        MessageType.PROGRESS_INFO.name -> {
            ProgressField(
                progress = uiState.currentProgress,
            )
            ProgressInfoView(
                message = uiState.progressInfoMessage,
            )
        }
        MessageType.AUTHORIZATION_REQUEST.name -> {
            ProgressField(
                progress = uiState.currentProgress,
            )
            AuthorizationRequestView(
                authorizationRequest = uiState.currentAuthorizationRequest,
                translator = uiState.translator,
                bank = uiState.bank,
            )
        }
        MessageType.FORM_REQUEST.name -> {
            // Keyed on the request: a form that follows another starts afresh (fields, button).
            key(uiState.currentForm) {
            // The progress bar and the form share the key above, so both are rebuilt when the form
            // request object changes.
            ProgressField(
                progress = uiState.currentProgress,
            )
            // skipLoad looks up the form's id as a string in doNotLoadForm. A form whose id was
            // never recorded through doNotLoadForm gets false and loads normally. A null id
            // becomes the key "null".
            FormView(
                formRequest = uiState.currentForm,
                translator = uiState.translator,
                bank = uiState.bank,
                onProgress = { progress -> viewModel.setCurrentProgress(progress) },
                validatedFormItems = uiState.validatedFormItems,
                sendMessage = { type, message -> viewModel.sendMessage(type, message) },
                setValidatedFormItem = { id, valid -> viewModel.setValidatedFormItem(id, valid) },
                authenticated = uiState.hasAskedAuthentication,
                setHasAskedAuthentication = { viewModel.setHasAskedAuthentication() },
                doNotLoadForm = { id -> viewModel.doNotLoadForm(id) },
                fieldUpdaters = uiState.fieldUpdaters,
                skipLoad = uiState.doNotLoadForm[uiState.currentForm.id?.toString()] ?: false,
                showTermsDialog = showTermsDialog,
            )
            }
        }
        MessageType.OPERATION_SUCCESS.name -> {
            // With no success payload yet, nothing is drawn for this type. With skipExitPage,
            // returnToApp is called from composition itself, so it can run again on each
            // recomposition until the activity finishes.
            uiState.operationSuccess?.let { operationSuccess ->
                if (uiState.skipExitPage) {
                    viewModel.returnToApp()
                } else {
                    SuccessMessageView(
                        operationSuccess = operationSuccess,
                        translator = uiState.translator,
                        operationInfo = uiState.operationInfo,
                        returnToApp = { viewModel.returnToApp() },
                    )
                }
            }
        }
        MessageType.OPERATION_FAILURE.toString() -> {
            uiState.operationFailure?.let { operationFailure ->
                if (uiState.skipExitPage) {
                    viewModel.returnToApp()
                } else {
                    // The reason picks the screen. FORM_TIMEOUT gets the timeout page, and
                    // BANK_WITHOUT_AUTOMATON offers the manual transfer URL or a restart. Every
                    // other reason, including null, gets the general failure page.
                    when (operationFailure.reason) {
                        FailureReasonType.FORM_TIMEOUT -> {
                            TimeoutMessageView(
                                operationFailure = operationFailure,
                                translator = uiState.translator,
                                returnToApp = { viewModel.returnToApp() },
                            )
                        }
                        FailureReasonType.BANK_WITHOUT_AUTOMATON -> {
                            RedirectToManualView(
                                openManualUrl = { viewModel.openManualUrl() },
                                translator = uiState.translator,
                                restartPayment = { viewModel.restartPayment() },
                            )
                        }
                        else -> {
                            FailureMessageView(
                                operationFailure = operationFailure,
                                translator = uiState.translator,
                                operationInfo = uiState.operationInfo,
                                returnToApp = { viewModel.returnToApp() },
                            )
                        }
                    }
                }
            }
        }
        MessageType.OPERATION_WARNING.toString() -> {
            // Same pattern as success and failure: no payload means no content, and skipExitPage
            // returns at once without a page.
            uiState.operationWarning?.let { operationWarning ->
                if (uiState.skipExitPage) {
                    viewModel.returnToApp()
                } else {
                    WarningMessageView(
                        operationWarning = operationWarning,
                        translator = uiState.translator,
                        operationInfo = uiState.operationInfo,
                        returnToApp = { viewModel.returnToApp() },
                    )
                }
            }
        }
        MessageType.OPERATION_MUST_CONTINUE.toString() -> {
            uiState.operationMustContinue?.let { operationMustContinue ->
                if (uiState.skipExitPage) {
                    viewModel.returnToApp()
                } else {
                    MustContinueView(
                        operationMustContinue = operationMustContinue,
                        translator = uiState.translator,
                        operationInfo = uiState.operationInfo,
                        returnToApp = { viewModel.returnToApp() },
                    )
                }
            }
        }
        else -> {
            // Shown for any message type not matched above.
            EndToEndEncryptionView(
                translator = uiState.translator,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainComponent(
    appName: String,
    appVersion: String,
    currentLocale: Locale,
    operationId: String,
    options: EvnetoOptions,
    viewModel: EvnetoViewModel = viewModel(),
    showDetailsDialog: Boolean = false,
    showTermsDialog: Boolean = false,
) {
    // These three setters run on every recomposition of MainComponent, not once, so the view model
    // receives the same values repeatedly.
    viewModel.setOperationId(operationId)
    viewModel.setEvnetoSocketIOClient(options, LocalContext.current, appName, appVersion, currentLocale)
    viewModel.setSkipExitPage(options.skipExitPage)
    // Each new state emitted by the view model recomposes this function and everything it renders.
    val uiState by viewModel.uiState.collectAsState()
    // The flag survives recompositions. The back handler and the top bar's callback open the
    // dialog, and both dialog actions close it.
    var isLogoutDialogOpen = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    if (isLogoutDialogOpen.value) {
        val title = uiState.translator.t("modal.abortOperation.title")
        val cancel = uiState.translator.t("modal.abortOperation.cancel.button")
        val continueButton = uiState.translator.t("modal.abortOperation.continue.button")

        // The button labelled with the "cancel" text confirms abandonment and returns to the app.
        // The "continue" button, or dismissing the dialog, only closes it and the operation goes
        // on.
        AlertDialogComponent(
            onDismissRequest = { isLogoutDialogOpen.value = false },
            dismissText = continueButton,
            confirmText = cancel,
            onConfirmation = {
                isLogoutDialogOpen.value = false
                viewModel.returnToApp()
            },
            dialogTitle = title,
            dialogText = "",
        )
    }

    // A pinned top bar stays in place while the body scrolls. Its nested-scroll connection is
    // attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // This runs on each recomposition. showDisconnected refuses to queue a second snackbar, and
    // hideDisconnected is a no-op when none is showing.
    if (!uiState.connected) {
        showDisconnected(uiState, scope, snackbarHostState)
    } else {
        hideDisconnected(scope, snackbarHostState)
    }

    // Back press asks for confirmation before abandoning the operation
    BackHandler { isLogoutDialogOpen.value = true }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        snackbarHost = {
            SnackbarHost(snackbarHostState) {
                // The snackbar's own message is empty. This content lambda replaces it with the
                // translated disconnection notice.
                DisconnectedAlertComponent(uiState.translator.t("default.socket.disconnected"))
            }
        },
        topBar = {
            TopAppBarComponent(
                imageUrl = options.topBarImageUrl,
                imageScale = options.topBarImageScale,
                text = options.topBarTitle,
                appName = appName,
                iconRes = options.topBarImageResourceId,
                setShowAppAlertDialog = { isLogoutDialogOpen.value = it },
                scrollBehavior,
            )
        },
        bottomBar = {
            if (uiState.isRutKeyboardVisible) {
                // The RUT keyboard occupies the bottom bar only while the state flag is set. The
                // Scaffold then pads the scrolling body so the keyboard does not cover it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // zIndex 1 draws the keyboard above sibling content, and the view model is
                    // passed so key presses reach it.
                    RutKeyboardView(Modifier.zIndex(1f), viewModel)
                }
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header, then the screen for the current message, then the optional footer, all
            // in one vertically scrolling column inside the Scaffold padding.
            HeaderRenderer(uiState, options, showDetailsDialog)
            ComponentRenderer(uiState, viewModel, showTermsDialog)
            if (options.showFooter) {
                // Passes "" as the fallback for the translation key.
                FooterField(
                    footerText = uiState.translator.t("footer.powered.by", ""),
                )
            }
        }
    }

    // connectClient is called on every recomposition until the operation is marked finished. After
    // that, nothing here reconnects it.
    if (!uiState.operationFinished) {
        viewModel.connectClient()
    }

    if (uiState.returnToApp) {
        val activity = LocalContext.current.findActivity()
        val resultIntent = Intent()
        // The result is attached and set before finish(), so the calling activity receives it
        // under the "evnetoResultExtra" key with RESULT_OK, whatever the outcome of the payment.
        resultIntent.putExtra(EVNETO_RESULT_EXTRA, buildResult(uiState))
        activity.setResult(Activity.RESULT_OK, resultIntent)
        // Marking the operation finished before disconnecting stops the reconnect above, and stops
        // showDisconnected from showing the snackbar, during any recomposition that happens before
        // finish takes effect.
        viewModel.setOperationFinished(true)
        viewModel.disconnectClient()
        activity.finish()
    }

    // Opens the manual transfer page with "?fallback=true" appended and then returns to the app.
    // The returnToApp check keeps the URL from opening again on later recompositions once leaving
    // has begun.
    if (uiState.openManualUrl && !uiState.returnToApp) {
        LocalUriHandler.current.openUri(uiState.operationInfo.urls.manualTransfer + "?fallback=true")
        viewModel.returnToApp()
    }
}

/**
 * Does nothing once the operation is finished, so disconnecting at the end never produces the
 * notice.
 */
fun showDisconnected(
    evnetoUiState: EvnetoUiState,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    if (!evnetoUiState.operationFinished) {
        // One at a time: hideDisconnected dismisses only the current one, so a queued one would
        // show after it, while connected.
        if (snackbarHostState.currentSnackbarData != null) return
        scope.launch {
            // showSnackbar suspends until the snackbar is dismissed, and Indefinite means no
            // timeout. The launched coroutine therefore lasts until hideDisconnected dismisses it.
            snackbarHostState.showSnackbar("", null, false, SnackbarDuration.Indefinite)
        }
    }
}

/**
 * Launches a dismissal on every recomposition while connected. It only has an effect when a
 * snackbar is currently shown.
 */
fun hideDisconnected(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    scope.launch {
        snackbarHostState.currentSnackbarData?.dismiss()
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an Activity. It throws if
 * the chain ends, with a null base or a context that is not a wrapper, before finding one.
 */
tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    else -> (this as? ContextWrapper)?.baseContext?.findActivity()
        ?: throw IllegalStateException("no activity")
}


/**
 * Outcomes are checked in a fixed order: success, failure, warning, then must-continue. The first
 * non-null one fills the result, with status OK, ERROR, WARNING or CONTINUE. Only CONTINUE carries
 * the operation's info URL as the fifth value. When no outcome is recorded, for example when the
 * user confirms the abort dialog mid-operation, the final branch reports ERROR with reason
 * USER_CANCELED.
 */
fun buildResult(evnetoUiState: EvnetoUiState): EvnetoResult {
    if (evnetoUiState.operationSuccess != null) {
        return EvnetoResult(
            evnetoUiState.operationSuccess.operationID.cleanString(),
            evnetoUiState.operationSuccess.title.cleanString(),
            evnetoUiState.operationSuccess.body.cleanString(),
            evnetoUiState.operationSuccess.exitURL.cleanString(),
            null,
            "OK",
            cleanEvents(evnetoUiState.operationSuccess.events),
            null,
        )
    } else if (evnetoUiState.operationFailure != null) {
        return EvnetoResult(
            evnetoUiState.operationFailure.operationID.cleanString(),
            evnetoUiState.operationFailure.title.cleanString(),
            evnetoUiState.operationFailure.body.cleanString(),
            evnetoUiState.operationFailure.exitURL.cleanString(),
            null,
            "ERROR",
            cleanEvents(evnetoUiState.operationFailure.events),
            evnetoUiState.operationFailure.reason?.name.cleanString(),
        )
    } else if (evnetoUiState.operationWarning != null) {
        return EvnetoResult(
            evnetoUiState.operationWarning.operationID.cleanString(),
            evnetoUiState.operationWarning.title.cleanString(),
            evnetoUiState.operationWarning.body.cleanString(),
            evnetoUiState.operationWarning.exitURL.cleanString(),
            null,
            "WARNING",
            cleanEvents(evnetoUiState.operationWarning.events),
            evnetoUiState.operationWarning.reason?.name.cleanString(),
        )
    } else if (evnetoUiState.operationMustContinue != null) {
        return EvnetoResult(
            evnetoUiState.operationMustContinue.operationID.cleanString(),
            evnetoUiState.operationMustContinue.title.cleanString(),
            evnetoUiState.operationMustContinue.body.cleanString(),
            evnetoUiState.operationMustContinue.exitURL.cleanString(),
            evnetoUiState.operationInfo.urls.info.cleanString(),
            "CONTINUE",
            cleanEvents(evnetoUiState.operationMustContinue.events),
            evnetoUiState.operationMustContinue.reason?.name.cleanString(),
        )
    } else {
        // The cancellation result uses translated title and body text with "" fallbacks, an empty
        // exit URL, no events, and the operation id chosen by resolveOperationId.
        return EvnetoResult(
            evnetoUiState.resolveOperationId().cleanString(),
            evnetoUiState.translator.t("page.operationFailure.operation.user.canceled.title", "").cleanString(),
            evnetoUiState.translator.t("page.operationFailure.operation.user.canceled.body", "").cleanString(),
            "",
            null,
            "ERROR",
            emptyArray(),
            FailureReasonType.USER_CANCELED.name.cleanString(),
        )
    }
}

/**
 * A null array gives an empty one rather than null. Every event must have a name, timestamp and
 * type, or the !! throws while building the result.
 */
fun cleanEvents(events: Array<OperationEvent>?): Array<EvnetoEvent> {
    if (events == null) {
        return emptyArray()
    } else {
        return events.map { event ->
            EvnetoEvent(
                event.name!!,
                event.timestamp!!,
                event.type!!,
            )
        }.toTypedArray()
    }
}

/**
 * Prefers the id from operationInfo and falls back to the state's own operationId when that one is
 * null or "". For example, operationInfo.operationID = "" returns operationId.
 */
private fun EvnetoUiState.resolveOperationId(): String? {
    return if (operationInfo.operationID.isNullOrEmpty()) {
        operationId
    } else {
        operationInfo.operationID
    }
}
