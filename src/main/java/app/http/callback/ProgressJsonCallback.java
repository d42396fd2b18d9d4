package app.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ProgressJsonCallback<T> extends JsonCallback<T>{
    public abstract void onProgress(float progress, long total);

    /**
     * Uses the same type lookup as the base class, so a subclass must directly extend
     * ProgressJsonCallback with a concrete type argument.
     */
    @Override
    public T parseResponse(Response response) throws Exception {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType ptType = (ParameterizedType) type;
        Gson gson = new Gson();
        String body = response.body().string();
        T jsonObj = gson.fromJson(body, ptType.getActualTypeArguments()[0]);
        // A null result, as Gson gives for an empty body, falls back to the base class parsing,
        // which is handed the body already read.
        if (jsonObj != null) {
            return jsonObj;
        } else {
            return super.parseResponse(response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build());
        }

    }
}
