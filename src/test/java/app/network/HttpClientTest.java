/*
 * Drives HttpClient's GET, POST and PUT builders against a JDK HttpServer on a free local port.
 * The server echoes each request as JSON, so the tests read back the method, query, content type
 * and body. Callbacks write every result, error and progress value into one concurrent map by
 * name, and each test blocks on Kiosk.waitFor until the expected names appear. One test covers
 * plain calls, a multipart upload and a download; the other covers a 404, a non-JSON reply and an
 * empty reply.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivitro.kiosk.Kiosk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.http.callback.DownloadCallback;
import app.http.callback.JsonCallback;
import app.http.callback.ProgressJsonCallback;
import okhttp3.MediaType;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Static and 200,000 bytes long. The first test sets one byte before the download, so the byte
     * comparison checks more than zeros.
     */
    static final byte[] BLOB = new byte[200_000];

    /** A server on 127.0.0.1 that answers /blob with BLOB, /empty with nothing and anything else with the request it got, as JSON. */
    static String server() throws Exception {
        // Port 0 asks the system for any free port; the real port is read back when the base URL
        // is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = x.getRequestURI().getPath();
            // For example, GET /list?page=2 echoes method GET, query page=2, type null and an
            // empty body; /missing also echoes, but with status 404.
            byte[] out = path.equals("/blob") ? BLOB : path.equals("/text") ? "plain words".getBytes(StandardCharsets.UTF_8) : path.equals("/empty") ? new byte[0] : new com.google.gson.Gson().toJson(Map.of("method", x.getRequestMethod(),
                    "query", String.valueOf(x.getRequestURI().getQuery()), "type", String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), "body", body)).getBytes(StandardCharsets.UTF_8);
            // For /empty the length is 0, which this API treats as chunked transfer; nothing is
            // written, so the reply body is still empty.
            x.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    static class Echo extends ProgressJsonCallback<Map<String, String>> {
        final Map<String, Object> got;
        final String name;

        Echo(Map<String, Object> got, String name) {
            this.got = got;
            this.name = name;
        }

        public void onProgress(float progress, long total) {
            // Later progress values overwrite earlier ones, so the map keeps only the last.
            got.put(name + " progress", progress);
        }

        public void onSuccess(Map<String, String> r) {
            got.put(name, r);
        }

        public void onError(Exception e) {
            // Errors go under the same key as results, so a wait on the name also ends on failure.
            got.put(name, e);
        }
    }

    @Test
    public void getPostPutUploadAndDownloadAgainstALocalServer() throws Exception {
        Kiosk k = new Kiosk();
        String url = server();
        Map<String, Object> got = new ConcurrentHashMap<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir(), up = new File(dir, "up.txt");
        // The upload is 50,000 x characters, and all of them must appear in the echoed body.
        Files.writeString(up.toPath(), "x".repeat(50_000));
        BLOB[123] = 7;

        HttpClient.newGetBuilder().url(url + "/list?page=2").callback(new Echo(got, "get"));
        // The media type is set without a charset; the echoed type is expected to have ;
        // charset=utf-8 added.
        HttpClient.newPostBuilder().url(url + "/post").mediaType(MediaType.parse("application/json")).content("{\"a\":1}").enqueue(new Echo(got, "post"));
        // A file plus a parameter makes the PUT a multipart/form-data body carrying both parts.
        HttpClient.newPutBuilder().url(url + "/put").addFile("file", "up.txt", up).addParam("appKey", "k1").enqueue(new Echo(got, "put"));
        HttpClient.newGetBuilder().url(url + "/blob").callback(new DownloadCallback(dir.getPath() + "/dl", "blob.bin") {
            public void onProgress(float progress, long total) {
                got.put("download progress", progress);
            }

            public void onSuccess(File file) {
                got.put("download", file);
            }

            public void onError(Exception e) {
                got.put("download", e);
            }
        });
        // Waits for all four names. Because errors use the same names, a failure also ends the
        // wait and then fails at the casts below.
        k.waitFor(() -> got.keySet().containsAll(java.util.List.of("get", "post", "put", "download")));

        Map<?, ?> get = (Map<?, ?>) got.get("get"), post = (Map<?, ?>) got.get("post"), put = (Map<?, ?>) got.get("put");
        assertEquals("GET page=2", get.get("method") + " " + get.get("query"));
        assertEquals("POST application/json; charset=utf-8 {\"a\":1}", post.get("method") + " " + post.get("type") + " " + post.get("body"));
        assertEquals("PUT", put.get("method"));
        assertTrue(String.valueOf(put.get("type")).startsWith("multipart/form-data"));
        String body = (String) put.get("body");
        assertTrue(body.contains("name=\"appKey\"") && body.contains("k1") && body.contains("filename=\"up.txt\"") && body.contains("x".repeat(50_000)));
        // The first wait does not cover upload progress, so the test waits separately for its last
        // value, 1.
        k.waitFor(() -> Float.valueOf(1f).equals(got.get("put progress")));
        assertEquals(1f, got.get("download progress"));
        assertArrayEquals(BLOB, Files.readAllBytes(((File) got.get("download")).toPath()));
    }

    @Test
    public void failedStatusAndUnreadableReplyReachOnError() throws Exception {
        Kiosk k = new Kiosk();
        String url = server();
        Map<String, Object> got = new ConcurrentHashMap<>();
        HttpClient.newGetBuilder().url(url + "/missing").callback(new Echo(got, "missing"));
        HttpClient.newPostBuilder().url(url + "/text").content("x").enqueue(new Echo(got, "text"));
        HttpClient.newPostBuilder().url(url + "/empty").content("x").enqueue(new Echo(got, "empty"));
        // Three names, one for each request, each holding the Exception that reached onError.
        k.waitFor(() -> got.size() == 3);
        assertEquals("response is null", ((Exception) got.get("empty")).getMessage());
        assertEquals("request failed , reponse's code is : 404", ((Exception) got.get("missing")).getMessage());
        // For the non-JSON reply only the type is checked, not the message.
        assertTrue(got.get("text") instanceof Exception);
    }
}
