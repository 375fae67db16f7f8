// Stand-in for Google Play services in this project's build (stubs/): LocationServices.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API that a GoogleApiClient is built with.
 */
public final class LocationServices {

    public static final Api API = new Api();

    private LocationServices() {
    }
}
