/*
 * Holds the state of one payment session for the UI and routes socket traffic through a single
 * client. Each setter replaces one or a few fields of the EvnetoUiState held in a
 * MutableStateFlow, and the UI reads the result through uiState. setEvnetoSocketIOClient must run
 * before connectClient, disconnectClient, sendMessage or restartPayment can reach the socket,
 * because each of them goes through a nullable client. setSiteOperationComplete turns server
 * operation results into the bank, account number, amount or personal identifier fields.
 * restartPayment clears the session fields first and only then asks the client to restart.
 */
package com.evneto.client

import android.content.Context
import android.util.ArrayMap
import androidx.lifecycle.ViewModel
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.client.socket.EvnetoSocketIOClient
import com.evneto.client.util.cleanString
import com.evneto.khenshin.protocol.AuthorizationRequest
import com.evneto.khenshin.protocol.Converter
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.GeolocationRequest
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationMustContinue
import com.evneto.khenshin.protocol.OperationSuccess
import com.evneto.khenshin.protocol.OperationType
import com.evneto.khenshin.protocol.OperationWarning
import androidx.compose.ui.text.intl.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.net.URI

/**
 * UI state lives in one StateFlow of EvnetoUiState; every change goes through update with copy. The
 * socket client is built once and kept across later setup calls.
 */
open class EvnetoViewModel : ViewModel() {
    /**
     * Stays null until the first setEvnetoSocketIOClient call and is never set back to null here,
     * so disconnectClient leaves the same client in place for a later connectClient.
     */
    private var socketClient: EvnetoSocketIOClient? = null

    private val mutableState = MutableStateFlow(EvnetoUiState())

    /**
     * Read-only view of mutableState handed out through uiState, so only this class's methods can
     * change the state.
     */
    private val uiStateFlow: StateFlow<EvnetoUiState> = mutableState.asStateFlow()

    /**
     * The amount is written onto a copy of the current OperationInfo: with the same object the
     * state would compare equal, and StateFlow would drop it.
     */
    private fun updateAmount(amount: String?) {
        // The copy is made by serializing the current OperationInfo to a JSON string with
        // Converter and parsing it back, which yields a separate object to change.
        val opInfo = Converter.OperationInfoFromJsonString(Converter.OperationInfoToJsonString(mutableState.value.operationInfo))
        opInfo.amount = amount

        mutableState.update {
            it.copy(operationInfo = opInfo)
        }
    }

    private fun updateAccountNumber(accountNumber: String) {
        mutableState.update {
            it.copy(bankAccountNumber = accountNumber)
        }
    }

    private fun updatePersonalIdentifier(personalIdentifier: String) {
        mutableState.update {
            it.copy(personalIdentifier = personalIdentifier)
        }
    }

    /**
     * Does nothing until setEvnetoSocketIOClient has created the client; the same applies to
     * disconnectClient and sendMessage.
     */
    fun connectClient() {
        // Hands this view model to the client when connecting.
        socketClient?.connect(this)
    }

    fun disconnectClient() {
        socketClient?.disconnect()
    }

    fun doNotLoadForm(id: String) {
        mutableState.update {
            // The id is written into the map held by the current state, and that same map goes
            // back into copy; marking an id twice leaves it true, and entries remain until
            // restartPayment puts in a new empty map.
            val hashMap = it.doNotLoadForm
            hashMap[id] = true
            it.copy(doNotLoadForm = hashMap)
        }
    }

    val uiState
        get() = uiStateFlow

    /**
     * Only the visibility flag is cleared; rutFieldUpdater keeps the updater set by
     * showRutKeyboard until restartPayment sets it to null.
     */
    fun hideRutKeyboard() {
        mutableState.update {
            it.copy(
                isRutKeyboardVisible = false
            )
        }
    }

    fun openManualUrl() {
        mutableState.update {
            it.copy(
                openManualUrl = true
            )
        }
    }

    fun restartPayment() {
        // Geolocation request and location providers survive the restart
        mutableState.update {
            // The translator is reset to one built on an empty ArrayMap, so translations have to
            // be supplied again through setTranslator after a restart.
            it.copy(
                bank = "",
                bankAccountNumber = "",
                connected = false,
                currentAuthorizationRequest = AuthorizationRequest(),
                currentForm = FormRequest(),
                currentMessageType = "",
                currentProgress = 0f,
                doNotLoadForm = hashMapOf(),
                fieldUpdaters = hashMapOf(),
                hasAskedAuthentication = false,
                geolocationResponseSent = false,
                openManualUrl = false,
                operationId = it.operationId, // the restarted socket's handshake sends it
                operationInfo = OperationInfo(),
                operationFailure = null,
                operationFinished = false,
                operationMustContinue = null,
                operationSuccess = null,
                operationWarning = null,
                personalIdentifier = "",
                progressInfoMessage = "",
                returnToApp = false,
                skipExitPage = false,
                isRutKeyboardVisible = false,
                rutFieldUpdater = null,
                validatedFormItems = hashMapOf(),
                translator = EvnetoTranslator(
                    ArrayMap()
                )
            )
        }
        // Runs after the state reset; if no client has been created yet, only the state is reset.
        socketClient?.restartSocket(0)
    }

    fun returnToApp() {
        mutableState.update {
            it.copy(
                returnToApp = true
            )
        }
    }

    fun sendMessage(type: String, message: String) {
        socketClient?.sendMessage(type, message)
    }

    fun setBank(bank: String) {
        mutableState.update {
            it.copy(
                bank = bank
            )
        }
    }

    fun setConnected(connected: Boolean) {
        mutableState.update {
            it.copy(
                connected = connected
            )
        }
    }

    fun setCurrentAuthorizationRequest(
        authorizationRequest: AuthorizationRequest
    ) {
        mutableState.update {
            it.copy(
                currentAuthorizationRequest = authorizationRequest
            )
        }
    }

    fun setCurrentForm(formRequest: FormRequest) {
        mutableState.update {
            it.copy(
                currentForm = formRequest
            )
        }
    }

    fun setCurrentMessageType(type: String) {
        mutableState.update {
            it.copy(
                currentMessageType = type
            )
        }
    }

    fun setCurrentProgress(currentProgress: Float) {
        mutableState.update {
            it.copy(
                currentProgress = currentProgress
            )
        }
    }

    /**
     * Works like doNotLoadForm: the updater is put into the current map under id, and a second
     * call with the same id replaces the earlier updater.
     */
    fun setFieldUpdater(id: String, fieldUpdater: FieldUpdater) {
        mutableState.update {
            val hashMap = it.fieldUpdaters
            hashMap[id] = fieldUpdater
            it.copy(
                fieldUpdaters = hashMap
            )
        }
    }

    fun setGeolocationRequest(geolocationRequest: GeolocationRequest) {
        mutableState.update {
            it.copy(
                geolocationRequest = geolocationRequest
            )
        }
    }

    fun setGeolocationResponseSent(geolocationResponseSent: Boolean) {
        mutableState.update {
            it.copy(
                geolocationResponseSent = geolocationResponseSent
            )
        }
    }

    /**
     * Only ever sets the flag to true; restartPayment is the only method here that sets it back to
     * false.
     */
    fun setHasAskedAuthentication() {
        mutableState.update {
            it.copy(
                hasAskedAuthentication = true
            )
        }
    }

    fun setEvnetoSocketIOClient(
        options: EvnetoOptions,
        context: Context,
        appName: String,
        appVersion: String,
        currentLocale: Locale
    ) {
        // The var is read into a local val so that the null check can smart-cast it. Only the
        // first call builds a client; later calls only pass the new context to updateContext and
        // ignore options, appName, appVersion and the locale.
        val client = socketClient
        if (client == null) {
            // If options.locale is null, the locale is built from the current locale as language,
            // underscore, region; for example, language "es" and region "CL" give "es_CL".
            socketClient = EvnetoSocketIOClient(
                context,
                serverUri = URI(options.serverUrl),
                serverPublicKey = options.serverPublicKey,
                appName = appName,
                appVersion = appVersion,
                locale = options.locale ?: "${currentLocale.language}_${currentLocale.region}"

            ).also {
                // initialize runs once, right after construction; the updateContext path on later
                // calls does not run it again.
                it.initialize()
            }
        } else client.updateContext(context)
    }

    fun setLocationProviders(providers: List<String>) {
        mutableState.update {
            it.copy(
                locationProviders = providers
            )
        }
    }

    fun setOperationFailure(operationFailure: OperationFailure) {
        mutableState.update {
            it.copy(
                operationFailure = operationFailure
            )
        }
    }

    fun setOperationFinished(finished: Boolean) {
        mutableState.update {
            it.copy(
                operationFinished = finished
            )
        }
    }

    /**
     * The id set here is kept across restartPayment, unlike the other session fields.
     */
    fun setOperationId(operationId: String) {
        mutableState.update {
            it.copy(
                operationId = operationId
            )
        }
    }

    fun setOperationInfo(operationInfo: OperationInfo) {
        mutableState.update {
            it.copy(
                operationInfo = operationInfo
            )
        }
    }

    fun setOperationMustContinue(operationMustContinue: OperationMustContinue) {
        mutableState.update {
            it.copy(
                operationMustContinue = operationMustContinue
            )
        }
    }

    fun setOperationSuccess(operationSuccess: OperationSuccess) {
        mutableState.update {
            it.copy(
                operationSuccess = operationSuccess
            )
        }
    }

    fun setOperationWarning(operationWarning: OperationWarning) {
        mutableState.update {
            it.copy(
                operationWarning = operationWarning
            )
        }
    }

    fun setProgressInfoMessage(progressInfoMessage: String) {
        mutableState.update {
            it.copy(progressInfoMessage = progressInfoMessage)
        }
    }

    /**
     * Chooses a field update by operation type; for each handled type, humanResult is first passed
     * through cleanString, and the result goes to the matching setter.
     */
    fun setSiteOperationComplete(operationType: OperationType?, humanResult: String?) {
        when (operationType) {
            OperationType.BANK_SELECTED -> humanResult.cleanString().let(::setBank)
            OperationType.ACCOUNT_NUMBER_SELECTED -> humanResult.cleanString()
                .let(::updateAccountNumber)

            OperationType.AMOUNT_UPDATED -> humanResult.cleanString().let(::updateAmount)
            // Brand color updates, a null operation type and any other type leave the state
            // unchanged.
            OperationType.BRAND_COLOR_UPDATED -> {}
            OperationType.PERSONAL_IDENTIFIER -> humanResult.cleanString()
                .let(::updatePersonalIdentifier)

            else -> {}
        }
    }

    fun setSkipExitPage(skip: Boolean) {
        mutableState.update {
            it.copy(
                skipExitPage = skip
            )
        }
    }

    /**
     * The new translator is built only from data, so it fully replaces the previous translations
     * rather than merging with them.
     */
    fun setTranslator(data: Map<String, String>) {
        mutableState.update {
            it.copy(
                translator = EvnetoTranslator(
                    translations = data
                )
            )
        }
    }

    fun setValidatedFormItem(id: String, validated: Boolean) {
        // Rebuilds the map from the current entries and changes only the entry whose key equals
        // id. An id that is not already present is not added, and an empty map stays empty. For
        // example, {a=false, b=false} with id "a" and true gives {a=true, b=false}, while id "c"
        // leaves it as it was.
        val mapValidated = mutableState.value.validatedFormItems.map { entry ->
            if (entry.key == id) {
                return@map entry.key to validated
            }
            entry.key to entry.value
        }.toMap()

        mutableState.update {
            it.copy(
                validatedFormItems = mapValidated
            )
        }
    }

    /**
     * Replaces the whole map; ids must already be present here before setValidatedFormItem can
     * change their values.
     */
    fun setValidatedFormItems(validatedItems: Map<String, Boolean>) {
        mutableState.update {
            it.copy(
                validatedFormItems = validatedItems
            )
        }
    }

    /**
     * The updater and the visibility flag are set in a single update, so the UI never sees the RUT
     * keyboard shown without its updater.
     */
    fun showRutKeyboard(fieldUpdater: FieldUpdater) {
        mutableState.update {
            it.copy(
                rutFieldUpdater = fieldUpdater,
                isRutKeyboardVisible = true
            )
        }
    }
}
