/*
 * Runs EvnetoActivity under Robolectric against one PaymentServerStub shared by the class, loading
 * a JSON scenario for each test and checking the screen through the Compose test rule. Each test
 * drives the flow as a user and the system would: it clicks on-screen buttons, answers the
 * permission request by hand and feeds a simulated location to the shadow LocationManager. What
 * the client sends back is read from the stub's record of received events and parsed with the
 * protocol converter. launch must load the scenario before the activity starts, and use closes the
 * activity when the test ends.
 */
package com.evneto.client

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.khenshin.protocol.Converter.GeolocationResponseFromJsonString
import com.evneto.khenshin.protocol.GeolocationResponse
import com.evneto.stub.PaymentServerStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Authorization (J7), authorization app (J8) and geolocation (J9) from EvnetoActivity. */
@RunWith(AndroidJUnit4::class)
class AuthorizationJobsTest {
    companion object {
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            // Started once for the class with a scenario file; each test loads its own scenario
            // through launch before starting the activity.
            stub = PaymentServerStub.start("stubs/scenarios/auth-request.json")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Loads the scenario into the shared stub before the activity starts, so the connection the
     * activity opens meets this scenario.
     */
    private fun launch(scenario: String): ActivityScenario<EvnetoActivity> {
        stub.load("stubs/scenarios/$scenario")
        return launchEvneto(stub)
    }

    /** Answers the location permission request that the screen made, as the system dialog would. */
    private fun answerPermissionRequest(scenario: ActivityScenario<EvnetoActivity>, result: Int) {
        // Lets the screen settle first, so the permission request made by the preceding click has
        // been recorded before it is read.
        composeRule.waitForIdle()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // Granting in the shadow app before the callback makes later permission checks
            // succeed, as they would after a real grant; a denial grants nothing.
            if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
            // Plays the system's answer back with the same request code and permissions and the
            // given result for each permission; two permissions with PERMISSION_DENIED give [-1,
            // -1].
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { result },
            )
        }
    }

    /** The one response sent; the location task answers on the main looper, so it is run here. */
    private fun geolocationResponse(): GeolocationResponse {
        // Polls for up to ten seconds and idles the main looper on each try, so the queued
        // location task runs and sends its response.
        composeRule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            stub.received("GEOLOCATION_RESPONSE").isNotEmpty()
        }
        // waitUntil guarantees at least one response, and single() also fails the test if more
        // than one was sent.
        return GeolocationResponseFromJsonString(stub.received("GEOLOCATION_RESPONSE").single())
    }


    @Test
    fun authorizationRequestShowsMessageBankAndImageUnderTheProgressBar() {
        launch("auth-request.json").use {
            composeRule.waitForText("Scan the code with your bank's app")
            composeRule.onNodeWithText("Test Bank").assertIsDisplayed()
            composeRule.onNodeWithContentDescription("authorization").assertExists()
            composeRule.onNodeWithTag("linearProgressIndicator").assertExists()
        }
    }

    @Test
    fun openAuthorizationAppStartsOnlyAnInstalledPackage() {
        // Registers a launchable bank app in the shadow package manager, so this is the only
        // package that counts as installed.
        val bankApp = ComponentName("com.example.bankapp", "com.example.bankapp.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(bankApp)
            addIntentFilterForActivity(
                bankApp,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
            )
        }
        launch("auth-open-app.json").use {
            composeRule.waitForText("Authorize the payment in your bank's app")
            // Sent without imageData: no image.
            composeRule.onNodeWithContentDescription("authorization").assertDoesNotExist()
            // The app is started asynchronously, so this waits until some start has been recorded.
            composeRule.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
            // nextStartedActivity takes the first recorded start off the queue, so the check that
            // follows sees only what is left.
            assertEquals(bankApp, shadowOf(app).nextStartedActivity.component)
            // The unknown and the empty package came before it and started nothing.
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun geolocationGrantedSendsTheDeviceLocation() {
        // A fix stamped with the current wall-clock and elapsed-realtime clocks; its three values
        // are the ones expected back in the response.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -33.4489
            longitude = -70.6693
            // 12.5 is exact in float, so once widened to the response's Double it compares equal
            // to 12.5.
            accuracy = 12.5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The location is simulated before launch, so it is already in place when the request
        // arrives.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        launch("auth-geolocation.json").use { scenario ->
            composeRule.waitForText("Test Bank asks for your location")
            // Continuing on the warning is what triggers the system permission request that is
            // answered next.
            composeRule.onNodeWithText("geolocation.warning.button.continue").performScrollTo().performClick()
            answerPermissionRequest(scenario, PERMISSION_GRANTED)
            val response = geolocationResponse()
            // Lists compare element by element, so one assertion checks all three values in order.
            assertEquals(
                listOf(-33.4489, -70.6693, 12.5),
                listOf(response.latitude, response.longitude, response.accuracy),
            )
        }
    }

    @Test
    fun geolocationAlreadyGrantedSendsAtOnceWithoutTheWarning() {
        // Both coarse and fine are granted beforehand. No location is simulated here, so the test
        // checks only that a response is sent, not its values.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        launch("auth-geolocation.json").use {
            geolocationResponse()
            composeRule.onNodeWithText("Test Bank asks for your location").assertDoesNotExist()
        }
    }

    @Test
    fun aMandatoryGeolocationDeclinedOnTheWarningShowsTheConsentErrorThatAsksAgain() {
        launch("auth-geolocation.json").use {
            composeRule.waitForText("Test Bank asks for your location")
            composeRule.onNodeWithText("geolocation.warning.button.decline").performScrollTo().performClick()
            composeRule.waitForText("Paying at Test Bank needs your location")
            composeRule.onNodeWithText("geolocation.blocked.button.continue").performScrollTo().performClick()
            // Robolectric records the repeated permission request as a started activity with this
            // action.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
            // A mandatory location without consent sends nothing back to the server.
            assertTrue(stub.received("GEOLOCATION_RESPONSE").isEmpty())
        }
    }

    @Test
    fun aMandatoryGeolocationDeniedBySystemShowsTheConsentErrorThatOpensTheAppSettings() {
        launch("auth-geolocation.json").use { scenario ->
            composeRule.waitForText("Test Bank asks for your location")
            composeRule.onNodeWithText("geolocation.warning.button.continue").performScrollTo().performClick()
            answerPermissionRequest(scenario, PERMISSION_DENIED)
            composeRule.waitForText("Paying at Test Bank needs your location")
            // Clears the permission request recorded earlier, so the next started activity is the
            // one the button opens.
            shadowOf(app).clearNextStartedActivities()
            // Only the app's settings page can grant a permission the system dialog denied.
            composeRule.onNodeWithText("geolocation.blocked.button.continue").performScrollTo().performClick()
            val settings = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            // The settings page is aimed at this app through a package: URI built from its own
            // package name.
            assertEquals("package:${app.packageName}", settings.dataString)
            assertTrue(stub.received("GEOLOCATION_RESPONSE").isEmpty())
        }
    }

    @Test
    fun anOptionalGeolocationDeclinedStillSendsAResponseWithoutALocation() {
        launch("auth-geolocation-optional.json").use {
            composeRule.waitForText("Test Bank asks for your location")
            composeRule.onNodeWithText("geolocation.warning.button.decline").performScrollTo().performClick()
            val response = geolocationResponse()
            // Each field is checked on its own, so a partly filled response also fails.
            assertNull(response.latitude)
            assertNull(response.longitude)
            assertNull(response.accuracy)
        }
    }

    @Test
    fun anOptionalGeolocationWhosePermissionRequestIsCancelledSendsAResponseWithoutALocation() {
        launch("auth-geolocation-optional.json").use { scenario ->
            composeRule.waitForText("Test Bank asks for your location")
            composeRule.onNodeWithText("geolocation.warning.button.continue").performScrollTo().performClick()
            composeRule.waitForIdle()
            // An interrupted request comes back with no results.
            scenario.onActivity { activity ->
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
            }
            // Only latitude is checked here; what matters is that the optional flow still sends a
            // response.
            assertNull(geolocationResponse().latitude)
        }
    }
}
