// Stand-in for the version/update servers: POST /versionConfig (AppUpdater's app check and the
// assistant check of UpdateChecker, each reading its own part of the reply), GET
// /api/ApplicationVersion/whetherUpdate (CheckingUpdater) and the APK files, served from the
// versions published to it (publish).
package com.brivitro.stubs.version;

import com.brivitro.stubs.JsonHttp;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VersionServer extends JsonHttp {
    public static class Version {
        public String appKey, name, notes, hash;
        public int code;
        public boolean force;
        public byte[] apk;
        /** Gray-release tactics (tactics_name, tactics_type, tactics_content) or null for everyone. */
        public Map<String, Object> tsp;
    }

    /** Published versions by app key (AppUpdater's key or a package name), oldest first. */
    public final Map<String, List<Version>> apps = new LinkedHashMap<>();
    /** The /versionConfig requests with their X-Timestamp and X-Sign headers. */
    public final List<Map<String, Object>> checks = new ArrayList<>();

    public synchronized Version publish(String appKey, String name, int code, byte[] apk, String notes, boolean force) throws Exception {
        Version v = new Version();
        v.appKey = appKey;
        v.name = name;
        v.code = code;
        v.apk = apk;
        v.notes = notes;
        v.force = force;
        v.hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        apps.computeIfAbsent(appKey, k -> new ArrayList<>()).add(v);
        return v;
    }

    @Override
    protected Object serve(Req r) {
        if (r.path.startsWith("/files/")) {
            String[] key = r.path.substring(7).split("/");
            for (Version v : apps.getOrDefault(key[0], List.of())) if (key.length > 1 && (v.code + ".apk").equals(key[1])) return v.apk;
            return null;
        }
        if (r.path.endsWith("/versionConfig")) {
            JsonObject q = r.json();
            checks.add(map("request", q, "timestamp", r.header("X-Timestamp"), "sign", r.header("X-Sign")));
            Version v = latest(str(q, "appKey"), 0);
            if (v == null) return map("status", false, "success", false, "message", "unknown app " + str(q, "appKey"));
            return map("status", true, "statusCode", "200", "success", true, "message", "success",
                    "result", map("version", map("latest", v.name, "url", url(v))),
                    "data", map("version", map("versionName", v.name, "downloadUrl", url(v), "releaseNote", v.notes, "mustUpdate", v.force,
                            "hash", v.hash), "hotfixes", List.of()));
        }
        if (r.path.endsWith("/api/ApplicationVersion/whetherUpdate")) {
            Version v = latest(r.query.get("app_key"), Integer.parseInt(r.query.getOrDefault("revision_id", "0")) + 1);
            if (v == null) return map("status", false, "message", "no newer version");
            return map("status", true, "message", "success", "result", map("revision_id", v.code, "version_num", v.name,
                    "update_type", v.force ? "force" : "normal", "download_address", url(v), "update_explain", v.notes,
                    "force_update", v.force, "hashcode", v.hash, "tsp", v.tsp));
        }
        return null;
    }

    /** The newest version of the app with a code of at least minCode, or null. */
    private Version latest(String appKey, int minCode) {
        Version best = null;
        for (Version v : apps.getOrDefault(appKey, List.of())) if (v.code >= minCode && (best == null || v.code > best.code)) best = v;
        return best;
    }

    private String url(Version v) {
        return url("/files/" + v.appKey + "/" + v.code + ".apk");
    }
}
