package com.gartera.stub;

import java.util.Map;

final class DriverApp {

    static void register(Map<String, Endpoint> endpoints) {
        // driver app
    }
}
