/*
 * Wraps a RequestBody so that writing it reports upload progress. contentType and contentLength
 * pass straight through to the delegate. writeTo sends the delegate's output through a
 * CountingSink over a new buffer, and after every chunk the sink calls the listener with the
 * running byte count and the total length.
 */
package com.brivitro.framework.network.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 请求体包装，用于支撑文件上传
 */
public class ProgressRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected RequestProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, RequestProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // A length the delegate cannot determine is reported as -1, which is OkHttp's value for an
        // unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each write, so if the body is written again the count
        // restarts at zero.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink; without it, the
        // final chunk would be neither written nor reported.
        bufferedSink.flush();
    }

    /**
     * 请求进度回调
     */
    public interface RequestProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Bytes are counted only after the write succeeds. For example, chunks of 8192 and
            // 1808 bytes over a 10000-byte body report 8192/10000, then 10000/10000.
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, contentLength());
        }
    }

}
