/*
 * Wraps a ResponseBody so that reading it reports download progress. source wraps the delegate's
 * source in a counting ForwardingSource once and caches the buffered result, so every caller reads
 * through the same counter. Each successful read passes the running total and the delegate's
 * content length to the listener.
 */
package com.brivitro.framework.network.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度监听器
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody         responseBody;
    private final ResponseProgressListener progressListener;
    private       BufferedSource    bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ResponseProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated calls return one source; wrapping twice would split the count
        // across two counters.
        if (bufferedSource == null) {
            Source source = wrapSource(responseBody.source());
            bufferedSource = Okio.buffer(source);
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source)
    {
        return new ForwardingSource(source)
        {
            // The running count belongs to this one wrapped source.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException
            {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // End of stream (-1) is not reported, so the last call is the one for the final
                // chunk. For example, reads of 4096 and then 904 bytes from a 5000-byte body
                // report 4096/5000 and 5000/5000.
                if (bytesRead != -1) {
                    // The total is -1 when the length is unknown, and the listener receives that
                    // value unchanged.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength());
                }
                return bytesRead;
            }
        };
    }

    public interface ResponseProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }
}
