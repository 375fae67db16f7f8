package com.gartera.stub;

import java.util.Map;

final class Reports {

    static void register(Map<String, Endpoint> endpoints) {
        // reports: trip summary, supervisor performance
    }
}
