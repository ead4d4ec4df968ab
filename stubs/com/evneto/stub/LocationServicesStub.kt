// Stand-in for Google Play services' fused location provider, which Robolectric does not have: a
// Robolectric shadow of LocationServices.getFusedLocationProviderClient(Context), registered for
// every run in robolectric.properties. Its client answers getLastLocation(), the only member the
// client code calls, with the most recent last known location of Android's LocationManager (as
// Robolectric's ShadowLocationManager holds it, e.g. after simulateLocation), or null when it knows
// none. Without a location permission granted the task fails, as on a device.
package com.evneto.stub

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class LocationServicesStub {
    companion object {
        @Implementation
        @JvmStatic
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val type = FusedLocationProviderClient::class.java
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                if (method.name != "getLastLocation" || args != null) throw UnsupportedOperationException(method.name)
                lastLocation(context)
            } as FusedLocationProviderClient
        }

        private fun lastLocation(context: Context): Task<Location> {
            val permissions = listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            if (permissions.none { context.checkSelfPermission(it) == PERMISSION_GRANTED }) {
                return Tasks.forException(SecurityException("Client must have a location permission"))
            }
            val manager = context.getSystemService(LocationManager::class.java)!!
            val known = manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }
            return Tasks.forResult(known.maxByOrNull { it.elapsedRealtimeNanos })
        }
    }
}
