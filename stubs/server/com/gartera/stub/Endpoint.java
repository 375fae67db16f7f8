package com.gartera.stub;

import java.util.Map;

/** Part of the fleet server stand-in (see FleetServer). One call of the fleet server stand-in: the request's parameters in, the reply (a JSONObject or JSONArray) out. */
interface Endpoint {
    Object answer(Map<String, String> params) throws Exception;
}
