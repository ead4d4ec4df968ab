package com.evneto.client

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.text.intl.Locale
import androidx.fragment.app.FragmentActivity
import com.evneto.client.ui.theme.EvnetoTheme

/**
 * The start that getEvnetoLauncherIntent names. A FragmentActivity, because PreferencesManager
 * casts its context to one for the biometric prompt.
 */
class EvnetoActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val operationId = intent.getStringExtra(EVNETO_OPERATION_ID_EXTRA)!!
        @Suppress("DEPRECATION")
        val options = intent.getSerializableExtra(EVNETO_OPTIONS_EXTRA) as EvnetoOptions
        // The library runs in the host's process, so these are the host app's name and version.
        val appName = packageManager.getApplicationLabel(applicationInfo).toString()
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        setContent {
            EvnetoTheme(options.theme, options.colors) {
                MainComponent(appName, appVersion, Locale.current, operationId, options)
            }
        }
    }
}
