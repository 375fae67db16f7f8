package com.gartera.stub;

import java.util.Map;

final class Trips {

    static void register(Map<String, Endpoint> endpoints) {
        // trips: trip status, challans, create trip
    }
}
