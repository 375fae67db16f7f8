// Stand-in for Google Play services in this project's build (stubs/): LocationListener.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
