package app.stats;

import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import app.http.callback.JsonCallback;
import app.network.HttpClient;

import okhttp3.MediaType;

/**
 * Delivery point for serialized reports: posts the JSON to the stats server's log of this key;
 * StatsLogger catches anything thrown from send.
 */
class LogSender {

    void send(String data, String key) {
        HttpClient.newPostBuilder()
                .url(HostSettings.get(HostSettings.STATS, "") + "/log/" + key)
                .mediaType(MediaType.parse("application/json"))
                .content(data)
                .enqueue(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
