package com.gartera.stub;

import java.util.Map;

final class Hsd {

    static void register(Map<String, Endpoint> endpoints) {
        // HSD: diesel issue, purchase, stock
    }
}
