/*
 * Keeps per-bank form data on the device: a plain preferences file holds the remember-form flags
 * and the name of an encrypted preferences file, and the encrypted file holds field values keyed
 * as bank-fieldId. The public load, save and delete calls act directly when skipBiometricPrompt is
 * set. Otherwise they first show a biometric or device-credential prompt and do the storage step
 * only in its success callback. The encrypted file is named by a random UUID made on first use,
 * and that name is forgotten when a success callback throws. Callers learn the outcome through
 * doNotLoadForm, which receives the form id.
 */
package com.evneto.client.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.khenshin.protocol.FormRequest
import java.util.UUID

/**
 * All members live in the companion object, so they are called on the class without an instance.
 */
class PreferencesManager {
    companion object {
        /**
         * Reads the flag stored under remember-form-<bank> in the plain preferences; an empty bank
         * always gives false, even when defaultValue is true.
         */
        fun isFormRemembered(context: Context,  bank: String, defaultValue: Boolean = false): Boolean {
            if (bank.isEmpty()) {
                return false
            }

            return getPreferences(context)
                .getBoolean("remember-form-$bank", defaultValue)
        }

        /**
         * apply() writes asynchronously, so the flag is readable in memory at once and reaches
         * disk later.
         */
        fun setRememberForm(context: Context, bank: String, state: Boolean) {
            val edit = getPreferences(context).edit()
            edit.putBoolean("remember-form-$bank", state)
            edit.apply()
        }

        /**
         * Fills the form's fields from the encrypted store. With skipBiometricPrompt the fields
         * load at once. Otherwise loading runs only after the prompt succeeds, which also calls
         * setHasAskedAuthentication, and a prompt that closes without success reports the form id
         * through doNotLoadForm.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun loadSavedForm(
            context: Context,
            formRequest: FormRequest,
            skipBiometricPrompt: Boolean,
            setHasAskedAuthentication: () -> Unit,
            bank: String,
            doNotLoadForm: (formId: String) -> Unit,
            fieldUpdaters: Map<String, FieldUpdater>,
            biometricAuthTitle: String,
            biometricAuthSubtitle: String
        ) {
            try {
                if (skipBiometricPrompt) {
                    loadForm(context, formRequest, bank, fieldUpdaters, doNotLoadForm)
                } else {
                    val prompt = createBiometricPrompt(
                        context,
                        onSuccess = {
                            setHasAskedAuthentication.invoke()
                            loadForm(context, formRequest, bank, fieldUpdaters, doNotLoadForm)
                        },
                        onFailure = {
                            doNotLoadForm.invoke(formRequest.id.toString())
                        },
                    )
                    prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
                }
            } catch (exception: Throwable) {
                // Reached when anything in the try block throws, including the direct load; the
                // user is then prompted and the load runs on success, this time without calling
                // setHasAskedAuthentication.
                val prompt = createBiometricPrompt(context,
                    onSuccess = {
                        loadForm(context, formRequest, bank, fieldUpdaters, doNotLoadForm)
                    },
                    onFailure = {
                        doNotLoadForm.invoke(formRequest.id.toString())
                    },
                )
                prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
            }
        }

        /**
         * Removes the saved field values by the same skip-or-prompt path as loadSavedForm; a
         * prompt closed without success leaves the values in place and tells the caller nothing.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun deleteSavedForm(
            context: Context,
            formRequest: FormRequest,
            skipBiometricPrompt: Boolean,
            bank: String,
            biometricAuthTitle: String,
            biometricAuthSubtitle: String
        ) {
            try {
                if (skipBiometricPrompt) {
                    deleteForm(context, formRequest, bank)
                } else {
                    val prompt = createBiometricPrompt(
                        context,
                        onSuccess = {
                            deleteForm(context, formRequest, bank)
                        },
                        onFailure = {
                            // we do nothing here
                        },
                    )
                    prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
                }
            } catch (exception: Throwable) {
                // Any throw in the try block leads to a prompt that runs the deletion on success.
                val prompt = createBiometricPrompt(context,
                    onSuccess = {
                        deleteForm(context, formRequest, bank)
                    },
                    onFailure = {
                        // we do nothing here
                    },
                )
                prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
            }
        }

        /**
         * Writes the current formValues to the encrypted store by the same skip-or-prompt scheme.
         * On the direct and first-prompt paths the form id goes to doNotLoadForm, either after
         * storing or when the prompt closes without success.
         */
        fun saveForm(
            context: Context,
            formRequest: FormRequest,
            formValues: SnapshotStateMap<String, String>,
            skipBiometricPrompt: Boolean,
            setHasAskedAuthentication: () -> Unit,
            doNotLoadForm: (formId: String) -> Unit,
            biometricAuthTitle: String,
            biometricAuthSubtitle: String,
            bank: String
        ) {
            try {
                if (skipBiometricPrompt) {
                    storeForm(context, formRequest, formValues, bank, doNotLoadForm)
                } else {
                    val prompt = createBiometricPrompt(
                        context,
                        onSuccess = {
                            setHasAskedAuthentication.invoke()
                            storeForm(context, formRequest, formValues, bank, doNotLoadForm)
                        },
                        onFailure = {
                            doNotLoadForm.invoke(formRequest.id.toString())
                        },
                    )
                    prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
                }
            } catch (exception: Throwable) {
                // This prompt passes no onFailure, so the default empty lambda runs when it closes
                // without success.
                val prompt = createBiometricPrompt(context,
                    onSuccess = {
                        storeForm(context, formRequest, formValues, bank, doNotLoadForm)
                    },
                )
                prompt.authenticate(buildPromptInfo(biometricAuthTitle, biometricAuthSubtitle))
            }
        }

        /**
         * Builds a prompt whose callbacks run on the main thread through the context's main
         * executor. A rejected attempt reaches neither callback passed in.
         */
        private fun createBiometricPrompt(context: Context, onSuccess: () -> Unit, onFailure: () -> Unit = {}): BiometricPrompt {
            val executor = ContextCompat.getMainExecutor(context)

            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // The prompt has closed without a success.
                    onFailure()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // A rejected attempt leaves the prompt open for another try, so it is no
                    // failure yet.
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    try{
                        onSuccess()
                    }
                    catch(throwable: Throwable) {
                        // The stored file name is dropped, so the next getEncryptedPreferences
                        // call opens a fresh UUID-named file and values saved earlier are no
                        // longer found.
                        clearFilenamePreference(context)
                    }
                }
            }

            // The context must be a FragmentActivity; any other context makes this cast throw
            // ClassCastException.
            return BiometricPrompt(context as FragmentActivity, executor, callback)
        }

        /**
         * Example: on API 28 or 29 the allowed set is BIOMETRIC_WEAK or DEVICE_CREDENTIAL; below
         * 28 and from 30 on it is BIOMETRIC_STRONG or DEVICE_CREDENTIAL.
         */
        private fun buildPromptInfo(title: String, subtitle: String): BiometricPrompt.PromptInfo {
            // Allowing DEVICE_CREDENTIAL lets build() succeed without a negative button text,
            // which this builder does not set. Android 9 and 10 pair the credential only with
            // BIOMETRIC_WEAK; build() refuses BIOMETRIC_STRONG with it there.
            return BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(
                    (if (Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.Q)
                        BiometricManager.Authenticators.BIOMETRIC_WEAK
                    else BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .setTitle(title)
                .setSubtitle(subtitle)
                .build()
        }

        /**
         * Removes bank-itemId for each item of the request in one batch applied asynchronously.
         * Ids with nothing stored change nothing, and values under keys outside the request's
         * items stay.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun deleteForm(
            context: Context,
            request: FormRequest,
            banksLabel: String,
        ) {
            Logger.d("FORMS", "will attempt to delete form")
            val edit: SharedPreferences.Editor = getEncryptedPreferences(context).edit()

            for (item in request.items) {
                edit.remove("${banksLabel}-${item.id}")
            }

            edit.apply()

            Logger.d("FORMS", "form deleted")
        }

        /**
         * Plain, unencrypted, app-private preferences holding the remember flags and the encrypted
         * file's name.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                "evneto_preferences",
                Context.MODE_PRIVATE
            )
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun getEncryptedPreferences(context: Context): SharedPreferences {
            // The master key lives in the Android Keystore and is bound to user authentication
            // with a 300-second window, so it can be used only within 300 seconds after the user
            // authenticates.
            val masterKey = MasterKey
                .Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .setUserAuthenticationRequired(true, 300)
                .build()
            // Each call builds the key and opens the file named by getOrCreateFilename. AES256_SIV
            // encrypts key names deterministically, so the same name always maps to the same
            // stored entry; values use AES256_GCM.
            return EncryptedSharedPreferences.create(
                context,
                getOrCreateFilename(context),
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

        /**
         * Returns the stored file name or, when it is missing or empty, makes a random UUID, saves
         * it and returns it. The !! relies on getString returning its non-null default when the
         * key is absent.
         */
        private fun getOrCreateFilename(context: Context): String {
            var filename =
                getPreferences(context).getString(
                    "evneto_secure_preferences_filename",
                    ""
                )

            if (filename!!.isEmpty()) {
                filename = UUID.randomUUID().toString()

                val edit = getPreferences(context).edit()
                edit.putString(
                    "evneto_secure_preferences_filename",
                    filename
                )
                // Although apply() is asynchronous, the in-memory preferences already hold the new
                // name, so later calls in this process read the same name.
                edit.apply()
            }

            Logger.d("AUTH", "will use filename=$filename")
            return filename
        }

        /**
         * Removes only the stored name; it does not delete the encrypted file, and the next
         * getOrCreateFilename makes a new name.
         */
        internal fun clearFilenamePreference(context: Context) {
            val edit = getPreferences(context).edit()
            edit.remove("evneto_secure_preferences_filename")
            edit.apply()
        }

        /**
         * Looks up bank-itemId for each item; for example, bank "acme" and item "login" give the
         * key "acme-login". Non-blank values go to that item's FieldUpdater setText, while blank
         * or missing values and items without an updater are skipped.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun loadForm(
            context: Context,
            request: FormRequest,
            banksLabel: String,
            fieldUpdaters: Map<String, FieldUpdater>,
            doNotLoadForm: (formId: String) -> Unit,
        ) {
            Logger.d("FORMS", "will attempt to load form")
            val sp: SharedPreferences = getEncryptedPreferences(context)

            for (item in request.items) {
                val retrieved = sp.getString("${banksLabel}-${item.id}", "")
                if (retrieved != null
                    && retrieved.trim().isNotEmpty()) {
                    fieldUpdaters[item.id]?.setText?.invoke(retrieved)
                }
            }

            // Runs after all fields are set and reports the form id the same way the failure paths
            // do.
            doNotLoadForm(request.id.toString())
            Logger.d("FORMS", "form loaded")
        }


        /**
         * Stores each formValues entry under the bank and the map key. loadForm reads by item id,
         * so values round-trip only when the map keys are item ids. Blank values are written too,
         * and stored keys absent from formValues keep their old values.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun storeForm(
            context: Context,
            request: FormRequest,
            formValues: SnapshotStateMap<String, String>,
            banksLabel: String,
            doNotLoadForm: (formId: String) -> Unit
        ) {
            Logger.d("FORMS", "will attempt to save form")
            val edit = getEncryptedPreferences(context).edit()

            for ((key, value) in formValues) {
                edit.putString("${banksLabel}-${key}", value)
            }

            edit.apply()
            // Called right after apply(), before the write is guaranteed to be on disk.
            doNotLoadForm(request.id.toString())
            Logger.d("FORMS", "form saved")
        }
    }
}
