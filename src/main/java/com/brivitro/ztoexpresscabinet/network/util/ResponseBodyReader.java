/*
 * Returns a response body as UTF-8 text without consuming it. It buffers the whole body, then
 * reads from a clone of the buffer, so the original bytes stay available to the caller.
 */
package com.brivitro.ztoexpresscabinet.network.util;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseBodyReader {

    public static String readBodyString(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        okio.BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        okio.Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }

}
