// Stand-in for Google Play services in this project's build (stubs/): Api.
package com.google.android.gms.common.api;

/**
 * A Play services API that GoogleApiClient.Builder.addApi takes, such as LocationServices.API.
 */
public final class Api {
}
