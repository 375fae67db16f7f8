package com.gartera.stub;

import java.util.Map;

final class Vts {

    static void register(Map<String, Endpoint> endpoints) {
        // VTS: vehicle tracking
    }
}
