/*
 * Exercises remembering form answers per bank. It covers the switch on the login form, saving
 * answers behind a biometric check, loading them only after the check, deleting them when the
 * switch is turned off, and recovering when the stored file no longer decrypts. Before each test,
 * biometrics are made available and AndroidKeyStoreStub is added as a security provider, so
 * KeyStore.getInstance("AndroidKeyStore") resolves; the provider is removed after each test.
 * loadStored reads the store directly through PreferencesManager, using loginForm's single "user"
 * item.
 */
package com.evneto.client

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.os.Build
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.security.crypto.MasterKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.client.util.PreferencesManager
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.stub.AndroidKeyStoreStub
import com.evneto.stub.PaymentServerStub
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import java.security.KeyStore
import java.security.Security

/** Remember credentials (J6): the toggle, the encrypted save, the load after the biometric check. */
@RunWith(AndroidJUnit4::class)
class RememberCredentialsJobTest {
    companion object {
        private const val SCENARIO = "stubs/scenarios/remember-login.json"
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = PaymentServerStub.start(SCENARIO)
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new test object for each test, so each test registers its own provider
     * instance.
     */
    private val keyStore = AndroidKeyStoreStub()
    /**
     * A getter, so each read extracts the shadow of the current BiometricManager.
     */
    private val biometrics: ShadowBiometricManager
        get() = Shadow.extract(app.getSystemService(BiometricManager::class.java))
    private val switch get() = composeRule.onNodeWithTag("rememberCredentialsSwitch")

    @Before
    fun biometricsAndKeyStore() {
        biometrics.setCanAuthenticate(true)
        Security.addProvider(keyStore)
    }

    @After
    fun removeKeyStore() {
        // removeProvider takes the provider's name and undoes the addProvider from setup.
        Security.removeProvider(keyStore.name)
    }

    private fun launch(): ActivityScenario<EvnetoActivity> {
        stub.load(SCENARIO)
        // Waits for "Log in", so callers start on a form that is already shown.
        return launchEvneto(stub).also { composeRule.waitForText("Log in") }
    }

    private fun passBiometricCheck() {
        // Robolectric completes the pending biometric prompt as authenticated, and waitForIdle
        // lets its callbacks recompose the UI.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        composeRule.waitForIdle()
    }

    @Test
    fun answersAreSavedLoadedAfterTheBiometricCheckAndDeletedWhenTurnedOff() {
        launch().use {
            switch.assertIsOff()
            composeRule.onNode(hasSetTextAction()).performTextInput("alice")
            // Turning the switch on before Continue is expected to route the submit through the
            // biometric check and save the answers.
            switch.performScrollTo().performClick()
            composeRule.onNodeWithText("Continue").performScrollTo().performClick()
            passBiometricCheck()
            // The form reaches the stub only after the check has passed.
            stub.waitFor("FORM_RESPONSE")
        }

        // The same bank's next form: empty until the check passes, then filled.
        launch().use {
            // The switch stays on for Test Bank across launches.
            switch.assertIsOn()
            // Saved answers are not filled in before the check passes.
            composeRule.onNodeWithText("alice").assertDoesNotExist()
            passBiometricCheck()
            composeRule.waitForText("alice")

            switch.performScrollTo().performClick()
            // Turning the switch off must clear both the remembered flag and the stored answers.
            assertFalse(PreferencesManager.isFormRemembered(app, "Test Bank"))
            assertNull(loadStored(it))
        }

        // Without biometrics or a device credential there is no toggle.
        biometrics.setCanAuthenticate(false)
        launch().use { switch.assertDoesNotExist() }
    }

    @Test
    fun aStoreThatNoLongerOpensIsDroppedAfterTheBiometricCheckAndAFreshOneServes() {
        launch().use { scenario ->
            val answers = mutableStateMapOf("user" to "alice")
            // Saves "alice" for loginForm with remembering on, using the activity as context.
            val save = {
                scenario.onActivity {
                    PreferencesManager.saveForm(it, loginForm(), answers, true, {}, {}, "Check", "", "Test Bank")
                }
            }
            save()
            assertEquals("alice", loadStored(scenario))

            // The keystore loses the master key (as when the screen lock is removed): the file no
            // longer opens, so the load asks for the check, and after it the file is let go.
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                .deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            // loaded stays null unless the field updater runs, and handled records whether the
            // load's callback ran.
            var loaded: String? = null
            var handled = false
            scenario.onActivity { activity ->
                PreferencesManager.loadSavedForm(
                    activity, loginForm(), true, {}, "Test Bank", { handled = true },
                    mapOf("user" to FieldUpdater(setText = { loaded = it })), "Check", "",
                )
            }
            passBiometricCheck()
            // After the check, a store that no longer decrypts must yield no value and must not
            // call the callback.
            assertNull(loaded)
            assertFalse(handled)

            // A new save works again, so the dropped file does not block a fresh store.
            save()
            assertEquals("alice", loadStored(scenario))
        }
    }

    @Test
    fun onAndroidTenTheCheckStillOpensBeforeADelete() {
        launch().use { scenario ->
            scenario.onActivity {
                PreferencesManager.saveForm(it, loginForm(), mutableStateMapOf("user" to "alice"), true, {}, {}, "Check", "", "Test Bank")
            }
            // SDK_INT is set to Q (Android 10) only for the delete call and is restored in
            // finally, so later code sees the real level.
            val sdk = Build.VERSION.SDK_INT
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
            try {
                scenario.onActivity { PreferencesManager.deleteSavedForm(it, loginForm(), false, "Test Bank", "Check", "") }
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            }
            // The delete is expected to wait on the check; only after the check passes is the
            // store empty.
            passBiometricCheck()
            assertNull(loadStored(scenario))
        }
    }

    /** What the store holds for the scenario's form, read without a prompt. */
    private fun loadStored(scenario: ActivityScenario<EvnetoActivity>): String? {
        // Stays null unless the stored form holds an answer that the "user" updater receives.
        var loaded: String? = null
        scenario.onActivity { activity ->
            PreferencesManager.loadSavedForm(
                activity, loginForm(), true, {}, "Test Bank", {},
                mapOf("user" to FieldUpdater(setText = { loaded = it })), "Check", "",
            )
        }
        return loaded
    }

    /**
     * One form with id "login" and a single item "user", the key under which answers are saved and
     * loaded.
     */
    private fun loginForm() = FormRequest().apply {
        id = "login"
        items = arrayOf(FormItem().apply { id = "user" })
    }
}
