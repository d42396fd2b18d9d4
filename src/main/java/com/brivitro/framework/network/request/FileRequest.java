/*
 * Uploads files as a POST request. With no file list, it sends the single file as the raw body
 * typed with mediaType. With a non-empty list, it builds a multipart form: first every non-null
 * param as a text part, then one part per FileInput, each typed by guessing from its filename.
 * When a callback is given, the body is wrapped in ProgressRequestBody. Each progress report is
 * posted to the default HttpClient's executor and reaches the callback only if it is a
 * ProgressJsonCallback.
 */
package com.brivitro.framework.network.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import app.network.HttpClient;
import app.network.request.PutBuilder.FileInput;
import app.http.callback.JsonCallback;
import app.http.callback.ProgressJsonCallback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class FileRequest extends BaseRequest
{
    private File                     file;
    private List<FileInput> files;
    private MediaType                      mediaType;
    // 文件类型
    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Rejects a request that has neither a file nor a non-empty list. A missing media type falls
     * back to octet-stream. super runs first, so the base builder already holds the URL and
     * headers even when this constructor throws.
     */
    public FileRequest(
           String url,
            Object tag,
            Map<String, Object> params, Map<String, String> headers,
            File file, List<FileInput> files,
            MediaType mediaType,
            boolean single, KeyResolver iSingleKey, CacheType cacheType
    ) {
        super(url, tag, params, headers, single, iSingleKey, cacheType);
        this.file = file;
        this.files = files;
        this.mediaType = mediaType;

        if (file == null &&  (files == null || files.isEmpty()))
        {
            throw new IllegalArgumentException("the file can not be null !");
        }
        if (this.mediaType == null)
        {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    protected RequestBody createBody()
    {
        // The list takes precedence: when both a file and a non-empty list are given, the single
        // file is ignored.
        if (files == null || files.isEmpty())
        {
            return RequestBody.create(mediaType, file);
        } else
        {
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            addFormParams(requestBody);
            for (int i = 0; i < files.size(); i++)
            {
                FileInput fileInput = files.get(i);
                File file = fileInput.file;
                // Each part's type comes from its filename, not from mediaType, which applies only
                // to the single-file body.
                RequestBody body = RequestBody.create(MediaType.parse(guessContentType(fileInput.filename)), file);
                requestBody.addFormDataPart(fileInput.name, fileInput.filename, body);
            }
            return requestBody.build();
        }
    }



    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, JsonCallback callback) {
        // With no callback there is nothing to notify, so the body is sent unwrapped.
        if (callback == null) return requestBody;

        return new ProgressRequestBody(requestBody, new ProgressRequestBody.RequestProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                HttpClient.getDefault()
                        .getExecutor()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                if (callback instanceof ProgressJsonCallback)
                                {
                                    ProgressJsonCallback downloadCallback = (ProgressJsonCallback) callback;
                                    // Reports the fraction of bytes written; for example, 512 of
                                    // 2048 gives 0.25. The total comes from
                                    // ProgressRequestBody.contentLength, which reports -1 when the
                                    // length is unknown.
                                    downloadCallback.onProgress(currentBytes * 1.0f / totalBytes, totalBytes); // 文件上传的进度
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected Request createRequest(RequestBody requestBody)
    {
        // The method is always POST, and the request keeps the URL, tag and headers set by the
        // base constructor.
        return requestBuilder.post(requestBody)
                .build();
    }

    /**
     * 根据文件路径获取mediaType
     */
    private String guessContentType(String path) {
        // Looks the name up in the JDK's file name map and falls back to octet-stream when no
        // match is found. URL-encoding leaves the extension as it is; for example, "my file.png"
        // becomes "my+file.png".
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Each non-null param becomes a form-data part named by its key, holding the value's toString
     * with no content type of its own. Null values are skipped.
     */
    private void addFormParams(MultipartBody.Builder builder) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                            RequestBody.create(null, params.get(key).toString()));
                }
            }
        }
    }
}
