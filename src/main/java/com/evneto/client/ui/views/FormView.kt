/*
 * Renders a server-sent form request as a column of input components, collects each item's answer
 * in a snapshot map keyed by item id, and sends it back as a FORM_RESPONSE JSON message through
 * sendMessage. Validity is not stored here: each component reports it through
 * setValidatedFormItem, and the caller feeds the result back in as validatedFormItems, which
 * enables the main button. When the request allows remembering values, answers can be saved
 * through PreferencesManager on submit and loaded back on display. Saving is keyed by the bank
 * string. Loading also requires strong biometric or device-credential authentication to be
 * available.
 */
package com.evneto.client.ui.views

import android.content.Context
import android.util.ArrayMap
import androidx.biometric.BiometricManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.client.ui.components.CheckboxComponent
import com.evneto.client.ui.components.DataTableComponent
import com.evneto.client.ui.components.GroupedListComponent
import com.evneto.client.ui.components.HeaderCheckboxComponent
import com.evneto.client.ui.components.ImageChallengeComponent
import com.evneto.client.ui.components.InactivityModal
import com.evneto.client.ui.components.ListComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.components.OtpComponent
import com.evneto.client.ui.components.RememberValues
import com.evneto.client.ui.components.RutComponent
import com.evneto.client.ui.components.SwitchFieldComponent
import com.evneto.client.ui.components.TermsAndConditionsComponent
import com.evneto.client.ui.components.TextComponent
import com.evneto.client.ui.field.CoordinatesFieldComposable
import com.evneto.client.ui.field.FormErrorField
import com.evneto.client.ui.field.FormInfoField
import com.evneto.client.ui.field.FormPillField
import com.evneto.client.ui.field.FormTitleField
import com.evneto.client.ui.field.SeparatorField
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.util.PreferencesManager
import com.evneto.khenshin.protocol.Converter
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.FormItemAnswer
import com.evneto.khenshin.protocol.FormItemTypes
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.FormResponse
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.Progress

@Composable
fun FormView(
    formRequest: FormRequest,
    translator: EvnetoTranslator,
    bank: String,
    onProgress: (Float) -> Unit = {},
    validatedFormItems: Map<String, Boolean>,
    sendMessage: (String, String) -> Unit,
    setValidatedFormItem: (String, Boolean) -> Unit,
    authenticated: Boolean,
    setHasAskedAuthentication: () -> Unit,
    doNotLoadForm: (String) -> Unit,
    fieldUpdaters: MutableMap<String, FieldUpdater>,
    skipLoad: Boolean,
    showTermsDialog: Boolean = false
) {
    val context = LocalContext.current
    var submitted by remember { mutableStateOf(false) }
    // Written only by each item's value handler in DrawComponent. An item that never reported a
    // value has no entry, so its answer is sent with a null value. Items sharing an id share one
    // entry.
    val answers = remember { mutableStateMapOf<String, String>() }
    // Read from preferences once per composition lifetime. Later changes come only from the
    // remember toggle, which writes the new value back for the same bank.
    var remembered by remember { mutableStateOf(PreferencesManager.isFormRemembered(context, bank)) }

    // Runs on every recomposition, not once. For example, current 1 and total 3 report about
    // 0.333.
    if (formRequest.progress?.current != null && formRequest.progress?.total != null) {
        onProgress(formRequest.progress.current!!.toFloat() / formRequest.progress?.total!!.toFloat())
    }

    // True when nothing has reported yet or every reported value is true. For example,
    // {password=false, terms=true} gives false. Items that never called setValidatedFormItem are
    // absent from the map, so they do not block the button.
    val allValidated = if (validatedFormItems.isNotEmpty()) validatedFormItems.filter { !it.value }
        .isEmpty() else true

    // Requires both a non-empty termsURL and rememberValues == true. A terms URL on a form without
    // remembering shows no checkbox.
    val shouldShowTermsCheckbox = !formRequest.termsURL.isNullOrEmpty() && formRequest.rememberValues == true

    // Builds one answer per request item, in request order, copying the item's id and type. Items
    // the user never touched are still included.
    val handleSubmit = {
        val formResponse = FormResponse()
        formResponse.id = formRequest.id
        formResponse.type = MessageType.FORM_RESPONSE
        val answersToBeSent: MutableList<FormItemAnswer> = mutableListOf()
        formRequest.items.forEach {
            val itemAnswer = FormItemAnswer()
            itemAnswer.id = it.id
            itemAnswer.value = answers[it.id]
            itemAnswer.type = it.type
            answersToBeSent.add(itemAnswer)
        }
        formResponse.answers = answersToBeSent.toTypedArray()
        sendMessage(
            MessageType.FORM_RESPONSE.toString(),
            Converter.FormResponseToJsonString(formResponse)
        )
    }

    Column(
        modifier = Modifier
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = LocalDimensions.current.resultPagePaddingVertical
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge)
    ) {
        FormTitleField(formRequest.title)

        // The same bank string is the preferences key for remembering, saving and loading. An
        // empty bank also disables loading in shouldLoadSavedForm.
        if (bank.isNotEmpty()) {
            FormPillField(text = bank)
        }

        formRequest.info?.let {
            if (it.isNotEmpty()) {
                FormInfoField(it)
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpExtraMedium)
        ) {
            // hasNext is false only for the last item. With three items, indices 0 and 1 get true
            // and index 2 gets false.
            formRequest.items.forEachIndexed { index, formItem ->
                val hasNext = index < formRequest.items.size - 1
                // The validity callback captures formItem.id, so each component updates only its
                // own entry in the caller's validation map.
                DrawComponent(
                    { valid ->
                        setValidatedFormItem(formItem.id, valid)
                    },
                    formItem,
                    hasNext,
                    answers,
                    // Without a main button, completing the single list sends the form right away
                    if (shouldShowMainButton(formRequest)) { {} } else { {
                        handleSubmit()
                    } },
                )
            }
            formRequest.errorMessage?.let {
                if (it.isNotEmpty()) {
                    FormErrorField(
                        errorMessage = formRequest.errorMessage,
                    )
                }
            }
            // LocalInspectionMode lets the preview show the toggle without asking
            // BiometricManager. On a device, the toggle appears only when strong biometric or
            // device-credential authentication reports success.
            if (formRequest.rememberValues == true && (LocalInspectionMode.current || hasBiometricPermission(context))) {
                RememberValues(
                    checked = remembered,
                    onCheckedChange = { toggle ->
                        remembered = toggle
                        PreferencesManager.setRememberForm(context, bank, toggle)
                        if (!remembered) {
                            // Switching remembering off deletes the saved answers for this bank
                            // right away. The translated biometric-authentication title and
                            // subtitle are passed along to that call.
                            PreferencesManager.deleteSavedForm(
                                context,
                                formRequest,
                                authenticated,
                                bank,
                                translator.t("modal.biometric.authentication.title"),
                                translator.t("modal.biometric.authentication.subtitle")
                            )
                        }
                    },
                    rememberValuesText = translator.t("default.remember.credentials")
                )
            }
            if (shouldShowTermsCheckbox) {
                TermsAndConditionsComponent(
                    formRequest.termsURL,
                    termsAndConditionsText = translator.t("default.terms.continue.description"),
                    showTermsDialog,
                )
            }
            // False only for a single LIST or GROUPED_LIST item. In that case the list's onDone
            // submits instead.
            if (shouldShowMainButton(formRequest)) {
                val mainButtonText = getMainButtonText(
                    formRequest,
                    translator.t("default.continue.label")
                )
                // Disabled whenever allValidated is false. The click handler checks it again
                // before sending.
                MainButtonComponent(
                    mainButtonText,
                    enabled = allValidated,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                    {
                        submitted = true
                        if (allValidated) {
                            handleSubmit()
                        }
                        // Saving depends only on remembered. It runs after the response has been
                        // handed to sendMessage and is given the same live answers map.
                        if (remembered) {
                            PreferencesManager.saveForm(
                                context,
                                formRequest,
                                answers,
                                authenticated,
                                setHasAskedAuthentication,
                                doNotLoadForm,
                                translator.t("modal.biometric.authentication.title"),
                                translator.t("modal.biometric.authentication.subtitle"),
                                bank
                            )
                        }
                    }
                )
            }
        }
        // The modal is drawn only when the request carries a timeout, which is passed through as a
        // number of seconds.
        if (formRequest.timeout != null) {
            InactivityModal(
                timeoutSeconds = formRequest.timeout!!,
                title = translator.t("page.are.you.there.title"),
                message = translator.t("page.are.you.there.continue.operation"),
                sessionAboutToEndText = translator.t("page.are.you.there.session.about.to.end"),
                buttonText = translator.t("page.are.you.there.continue.button")
            )
        }
        // Checked during composition, so the load call runs on each recomposition while every
        // condition holds. skipLoad and the doNotLoadForm callback are how the caller stops
        // repeated loading. fieldUpdaters is passed so that loaded values can reach the fields.
        if (shouldLoadSavedForm(context, formRequest, bank, skipLoad)) {
            PreferencesManager.loadSavedForm(
                context,
                formRequest,
                authenticated,
                setHasAskedAuthentication,
                bank,
                doNotLoadForm,
                fieldUpdaters,
                translator.t("modal.biometric.authentication.title"),
                translator.t("modal.biometric.authentication.subtitle")
            )
        }
    }
}

/**
 * Uses continueLabel when it is non-null and non-empty, otherwise the translated default. The
 * preview's "Siguiente" would show as-is.
 */
private fun getMainButtonText(formRequest: FormRequest, defaultText: String): String {
    return if (!formRequest.continueLabel.isNullOrEmpty()) {
        formRequest.continueLabel!!
    } else {
        defaultText
    }
}

/**
 * An empty item list gives size 0, so the first operand is already true and first() is never
 * reached. A single TEXT item, or two items starting with a LIST, also show the button.
 */
private fun shouldShowMainButton(formRequest: FormRequest): Boolean {
    return formRequest.items.size != 1 || (formRequest.items.first().type != FormItemTypes.GROUPED_LIST &&
        formRequest.items.first().type != FormItemTypes.LIST)
}

/**
 * Every condition must hold. A request with a non-empty error message never loads saved values.
 * Unlike the toggle check, this one has no inspection-mode bypass.
 */
private fun shouldLoadSavedForm(
    context: Context,
    formRequest: FormRequest,
    bank: String,
    skipLoad: Boolean
) =
    (formRequest.rememberValues == true
    && formRequest.errorMessage.isNullOrEmpty()
    && bank.isNotEmpty()
    && PreferencesManager.isFormRemembered(context, bank)
    && !skipLoad
    && BiometricManager.from(context).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
    ) == BiometricManager.BIOMETRIC_SUCCESS)

/**
 * Any exception from canAuthenticate is caught and treated as false. Only BIOMETRIC_SUCCESS for
 * strong biometrics or device credential counts as true.
 */
private fun hasBiometricPermission(context: Context) = runCatching {
    BiometricManager.from(context).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
    ) == BiometricManager.BIOMETRIC_SUCCESS
}.getOrElse { false }


@Preview
@Composable
fun FormViewPreview() {
    // Only two unrelated keys are supplied, so every translator lookup made by FormView falls
    // outside this map.
    val translator = EvnetoTranslator(
        ArrayMap<String, String>().apply {
            put("modal.authorization.use.app", "Autoriza con tu app")
            put("modal.authorization.wait", "Esperando autorizaci\u00f3n")
        }
    )
    val formRequest = FormRequest()
    formRequest.continueLabel = "Siguiente"
    // A non-empty error message shows the error field and also rules out loading saved values.
    formRequest.errorMessage = "Revisa los datos ingresados"
    formRequest.title = "Texto bien largo para ver que pasas"
    formRequest.progress = Progress()
    // With current 1 and total 3 the ratio is about 0.333, but the preview's onProgress ignores
    // it.
    formRequest.progress.current = 1L
    formRequest.progress.total = 3L
    val passwordItem = FormItem()
    passwordItem.id = "password"
    passwordItem.placeHolder = "Enter your password"
    passwordItem.maxLength = 10.00
    passwordItem.label = "password"
    passwordItem.hint = "Use simple letters"
    passwordItem.type = FormItemTypes.TEXT
    val termsItem = FormItem()
    termsItem.id = "terms"
    termsItem.label = "Accept terms"
    termsItem.hint = "Use simple letters"
    termsItem.defaultState = null
    termsItem.type = FormItemTypes.CHECKBOX
    // Both items are marked invalid, so allValidated is false and the preview shows the main
    // button disabled.
    val validatedFormItems = HashMap<String, Boolean>()
    validatedFormItems[passwordItem.id] = false
    validatedFormItems[termsItem.id] = false
    // Two items mean shouldShowMainButton returns true regardless of their types.
    formRequest.items = arrayOf(
        passwordItem,
        termsItem

    )

    EvnetoTheme(
        EvnetoOptions.Theme.SYSTEM,
        EvnetoColors.Builder().build()
    ) {
        Surface(
            color = MaterialTheme.colorScheme.surface,
        ) {
            FormView(
                formRequest = formRequest,
                translator = translator,
                bank = "Banco",
                onProgress = {},
                validatedFormItems = validatedFormItems,
                sendMessage = { _, _ -> },
                setValidatedFormItem = { _, _ -> },
                authenticated = false,
                setHasAskedAuthentication = {},
                doNotLoadForm = {},
                fieldUpdaters = HashMap(),
                skipLoad = false
            )
        }
    }
}

/**
 * Chooses the component for an item's type and hands it two callbacks: one for validity and one
 * that stores the string value under the item's id. Any type outside the listed branches draws
 * nothing and never reports validity. Such an item still appears in the response, with a null
 * value.
 */
@Composable
private fun DrawComponent(
    onChange: (valid: Boolean) -> Unit,
    item: FormItem,
    hasNext: Boolean,
    answers: SnapshotStateMap<String, String>,
    onDone: () -> Unit,
) {
    // The wrapper is recreated only when the onChange instance passed in changes.
    val onChangeHandler = remember(onChange) { { valid: Boolean -> onChange(valid) } }
    // Each new value replaces the previous one for this id. Because answers is a snapshot map, the
    // write is visible to the submit and save handlers.
    val onValueHandler = { value: String -> answers[item.id] = value }
    when (item.type) {
        FormItemTypes.TEXT -> TextComponent(
            item,
            hasNext,
            onChangeHandler,
            onValueHandler,
        )
        FormItemTypes.HEADER_CHECKBOX -> HeaderCheckboxComponent(
            item,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.CHECKBOX -> CheckboxComponent(
            item,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.RUT -> RutComponent(
            item,
            hasNext,
            onChangeHandler,
            onValueHandler
        )
        // COORDINATES, LIST and GROUPED_LIST are the only types given onDone. In FormView that
        // callback is either a no-op or the direct submit.
        FormItemTypes.COORDINATES -> CoordinatesFieldComposable(
            item,
            onChangeHandler,
            onValueHandler,
            onDone
        )
        FormItemTypes.OTP -> OtpComponent(
            item,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.SWITCH -> SwitchFieldComponent(
            item,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.IMAGE_CHALLENGE -> ImageChallengeComponent(
            item,
            hasNext,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.SEPARATOR -> SeparatorField(
            item,
            onChangeHandler,
            onValueHandler
        )
        FormItemTypes.DATA_TABLE -> DataTableComponent(
            item,
            onChangeHandler,
            onValueHandler
        )
        // A lone LIST item hides the main button, so finishing a selection here is what sends the
        // form.
        FormItemTypes.LIST -> ListComponent(
            item,
            onChangeHandler,
            onValueHandler,
            onDone
        )
        // Handled the same way as LIST: as the only item, its onDone sends the form directly.
        FormItemTypes.GROUPED_LIST -> GroupedListComponent(
            item,
            onChangeHandler,
            onValueHandler,
            onDone
        )
        else -> {
        }
    }
}
