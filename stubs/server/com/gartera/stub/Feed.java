package com.gartera.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the live position feed that VTSMapFragment follows (a socket.io server; the app takes its address
 * from the system property gartera.feed.url). netty-socketio on ${stub.address}:3001 (Engine.IO v3, as the app's
 * socket.io-client 0.6.0 speaks): every second it sends every client one "chat message" per tracked vehicle,
 * {latitude, longitude, imei_no, speed, signals, head, odometer} as strings, from Vts.fix, so the feed and the VTS
 * endpoints tell the same positions and states. The "message" the app emits on connecting needs no answer.
 */
final class Feed {

    static void start(String address, int port) {
        Configuration config = new Configuration();
        config.setHostname(address);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        final SocketIOServer server = new SocketIOServer(config);
        server.start();

        final JSONArray tracking;
        try {
            tracking = Data.list("tracking");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "position-feed");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(() -> {
            try {
                for (JSONObject fix : Vts.fixes(tracking, System.currentTimeMillis())) {
                    // a Map reaches the client as a JSON object (org.json.JSONObject there)
                    Map<String, String> event = new LinkedHashMap<>();
                    event.put("latitude", fix.getString("lat"));
                    event.put("longitude", fix.getString("lng"));
                    event.put("imei_no", fix.getString("imei_no"));
                    event.put("speed", fix.getString("speed"));
                    event.put("signals", fix.getString("signals"));
                    event.put("head", fix.getString("head"));
                    event.put("odometer", fix.getString("odometer"));
                    server.getBroadcastOperations().sendEvent("chat message", event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0, Vts.STEP_MILLIS, TimeUnit.MILLISECONDS);
    }
}
