// Stand-in for the feedback upload server of FeedbackUploader: PUT /file/upload (multipart "file"
// and "appKey") keeps the file and answers the address it is served at, POST /userOpinion/upload
// (JSON) keeps the opinion with the addresses of its files.
package com.brivitro.stubs.feedback;

import com.brivitro.stubs.JsonHttp;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackServer extends JsonHttp {
    public static class Upload {
        public String name, appKey;
        public byte[] bytes;
    }

    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final List<JsonObject> opinions = new ArrayList<>();

    @Override
    protected Object serve(Req r) {
        if (r.path.startsWith("/file/") && "GET".equals(r.method)) {
            Upload u = files.get(r.path.substring(6));
            return u == null ? null : u.bytes;
        }
        if (r.path.equals("/file/upload")) {
            Upload u = multipart(r);
            if (u.bytes == null) return map("status", false, "message", "no file");
            String id = String.valueOf(files.size() + 1);
            files.put(id, u);
            return map("status", true, "message", "success", "result", url("/file/" + id));
        }
        if (r.path.equals("/userOpinion/upload")) {
            JsonObject o = r.json();
            String urls = str(o, "urls");
            if (urls != null) for (String u : urls.split(",")) if (!files.containsKey(u.substring(u.lastIndexOf('/') + 1))) return map("status", false, "message", "unknown file " + u);
            opinions.add(o);
            return map("status", true, "message", "success", "result", String.valueOf(opinions.size()));
        }
        return null;
    }

    /** The "file" part (its file name and bytes) and the "appKey" part of a multipart body. */
    private static Upload multipart(Req r) {
        Upload u = new Upload();
        String type = String.valueOf(r.header("Content-Type"));
        // The body is read as ISO-8859-1, so each byte maps to one char and the file bytes come
        // back unchanged. Only the file and appKey parts are picked out, and per-part Content-Type
        // or charset headers are ignored, unlike a general multipart/form-data parser.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"") + 10;
                u.name = head.substring(f, head.indexOf('"', f));
                u.bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (head.contains("name=\"appKey\"")) {
                u.appKey = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return u;
    }
}
