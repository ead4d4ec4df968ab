package com.evneto.client

import android.util.ArrayMap
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.khenshin.protocol.AuthorizationRequest
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.GeolocationRequest
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationMustContinue
import com.evneto.khenshin.protocol.OperationSuccess
import com.evneto.khenshin.protocol.OperationWarning

/**
 * Every property has a default, so EvnetoUiState() is the starting state, and each instance built
 * that way gets its own new maps. copy() keeps the same fieldUpdaters map object, so an entry put
 * through one copy shows in all the others. equals and hashCode compare the maps by content, so an
 * in-place change also changes a state's hash.
 */
data class EvnetoUiState(
        val bank: String = "",
        val bankAccountNumber: String = "",
        val connected: Boolean = false,
        val currentAuthorizationRequest: AuthorizationRequest = AuthorizationRequest(),
        val currentForm: FormRequest = FormRequest(),
        val currentMessageType: String = "",
        val currentProgress: Float = 0f,
        val doNotLoadForm: MutableMap<String, Boolean> = HashMap(),
        val fieldUpdaters: MutableMap<String, FieldUpdater> = HashMap(),
        val geolocationResponseSent: Boolean = false,
        val geolocationRequest: GeolocationRequest? = null,
        val hasAskedAuthentication: Boolean = false,
        val isRutKeyboardVisible: Boolean = false,
        val locationProviders: List<String> = emptyList(),
        val openManualUrl: Boolean = false,
        val operationFailure: OperationFailure? = null,
        val operationFinished: Boolean = false,
        val operationId: String = "",
        val operationInfo: OperationInfo = OperationInfo(),
        val operationMustContinue: OperationMustContinue? = null,
        val operationSuccess: OperationSuccess? = null,
        val operationWarning: OperationWarning? = null,
        val personalIdentifier: String = "",
        val progressInfoMessage: String = "",
        val returnToApp: Boolean = false,
        val rutFieldUpdater: FieldUpdater? = null,
        val savedForm: Map<String, String> = HashMap(),
        val skipExitPage: Boolean = false,
        val translator: EvnetoTranslator = EvnetoTranslator(ArrayMap()),
        val validatedFormItems: Map<String, Boolean> = hashMapOf(),
)
