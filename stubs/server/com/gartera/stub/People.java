package com.gartera.stub;

import java.util.Map;

final class People {

    static void register(Map<String, Endpoint> endpoints) {
        // attendance, leave, notifications
    }
}
