// Stand-in for Google Play services in this project's build (stubs/): ConnectionResult.
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient failed to connect. The stand-in client always connects, so none is made.
 */
public final class ConnectionResult {

    private ConnectionResult() {
    }
}
