package com.gartera.stub;

import java.util.Map;

final class Tyres {

    static void register(Map<String, Endpoint> endpoints) {
        // tyres
    }
}
