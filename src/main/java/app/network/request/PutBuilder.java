package app.network.request;

import app.http.callback.JsonCallback;

import com.brivitro.framework.network.request.FileRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Put请求: a multipart body of the files and params added.
 */
public class PutBuilder extends RequestBuilder<PutBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PutBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public PutBuilder addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public void enqueue(JsonCallback callback) {
        (new FileRequest(url, body, params, headers, null, files, null, cacheable, keyResolver, cacheType) {
            @Override
            protected Request createRequest(RequestBody requestBody) {
                return requestBuilder.put(requestBody).build();
            }
        }).execute(callback);
    }

    /**
     * One file part: form field name, file name sent to the server, and the file.
     */
    public static class FileInput {
        public final String name;
        public final String filename;
        public final File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
