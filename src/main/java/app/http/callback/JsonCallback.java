/*
 * Turns an OkHttp response body into T with Gson, where T is read from the subclass's generic
 * superclass; results are reported through onSuccess or onError.
 */
package app.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(Exception e);

    public T parseResponse(Response response) throws Exception {
        Type type = getClass().getGenericSuperclass();
        // Throws ClassCastException unless the runtime class's direct superclass is parameterized,
        // as in new JsonCallback<User>() { ... }.
        ParameterizedType ptType = (ParameterizedType) type;
        Gson gson = new Gson();
        return gson.fromJson(
                response.body().string(), ptType.getActualTypeArguments()[0]);
    }
}
