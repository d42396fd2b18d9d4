/*
 * Wraps the next response-body converter so that a body declaring zero content length becomes a
 * bare Object, while every other body passes through to the next converter.
 */
package com.brivitro.ztoexpresscabinet.observer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EmptyBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // nextResponseBodyConverter skips this factory and returns the next registered one, which
        // is Gson in ApiManager.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // Only an exact 0 counts; an unknown length of -1 still goes to the delegate.
                if (value.contentLength() == 0) {
                    return new Object();
                }
                return delegate.convert(value);
            }
        };
    }
}
