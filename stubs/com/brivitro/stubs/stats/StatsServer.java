// Stand-in for the stats server LogSender reports to: POST /log/<key> with one JSON event keeps
// the event under that log key.
package com.brivitro.stubs.stats;

import com.brivitro.stubs.JsonHttp;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsServer extends JsonHttp {
    public final Map<String, List<JsonObject>> logs = new HashMap<>();

    @Override
    protected Object serve(Req r) {
        if (!r.path.startsWith("/log/") || !"POST".equals(r.method) || r.json().size() == 0) return null;
        logs.computeIfAbsent(r.path.substring(5), k -> new ArrayList<>()).add(r.json());
        return map("status", true);
    }
}
