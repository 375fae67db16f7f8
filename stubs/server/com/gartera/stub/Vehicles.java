package com.gartera.stub;

import java.util.Map;

final class Vehicles {

    static void register(Map<String, Endpoint> endpoints) {
        // vehicles and drivers masters
    }
}
