package com.gartera.stub;

import java.util.Map;

final class Coal {

    static void register(Map<String, Endpoint> endpoints) {
        // coal challans, coal vehicle status
    }
}
