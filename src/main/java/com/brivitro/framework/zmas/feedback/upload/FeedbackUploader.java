/*
 * Uploads feedback attachments and submits feedback text to the feedback server over HTTP, through
 * a lazily created singleton. uploadFiles starts one asynchronous PUT per file through uploadFile
 * and collects each outcome in a shared map keyed by index. After the last file finishes, it
 * reports once: either the URLs joined by commas in input order, or a failure. submitOpinion and
 * submitOpinionWithUrls post a JSON body built from their arguments and FeedbackManager values.
 * All results come back through the two callback interfaces declared at the end.
 */
package com.brivitro.framework.zmas.feedback.upload;

import com.brivitro.framework.zmas.base.net.bean.Response;
import com.brivitro.framework.zmas.feedback.FeedbackLog;
import com.brivitro.framework.zmas.feedback.FeedbackManager;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import app.network.HttpClient;
import app.http.callback.JsonCallback;
import app.http.callback.ProgressJsonCallback;
import app.device.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FeedbackUploader {

    /**
     * Creates the instance on the first call; every later call returns that same instance.
     */
    public static FeedbackUploader getInstance() {
        if (instance == null)
            instance = new FeedbackUploader();
        return instance;
    }

    private static FeedbackUploader instance;
    /**
     * Evaluated once when the instance is built; every request URL is this host followed by a
     * path.
     */
    private String baseUrl = HostSettings.get(HostSettings.FEEDBACK, "https://sdk-api.example");


    private FeedbackUploader() {
    }


    /**
     * 多文件上传，保证回调有序
     *
     * @param files 所有文件
     */
    public void uploadFiles(List<File> files, final FileUploadCallBack fileUpLoadCallBack) {

        // Keyed by each file's position in the list, so results can be read back in input order
        // whatever order the uploads finish in. A failed upload stores null, so it still counts
        // toward completion.
        final Map<Integer, String> urlMap = new HashMap<>();
        // With an empty list nothing is started, and the outer callback is never called.
        for (int i = 0; i < files.size(); i++) {
            final File file = files.get(i);
            // Copied into a final local so that each anonymous callback captures its own index.
            final int fileIndex = i;

            uploadFile(file, new FileUploadCallBack() {
                @Override
                public void onUploadSuccess(String url) {
                    urlMap.put(fileIndex, url);
                    checkAllUploaded();
                }

                @Override
                public void onUploadFailure(String message) {
                    urlMap.put(fileIndex, null);
                    checkAllUploaded();
                }

                private void checkAllUploaded() {
                    //检查是否全部上传完成，并且设置结果和数量
                    if (urlMap.size() == files.size()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int size = 0;
                        // Joins the non-null URLs by index from 0 upward. For example, three files
                        // that finish in the order 2, 0, 1 with URLs c, a, b still give "a,b,c".
                        for (int i = 0; i < urlMap.size(); i++) {
                            String temp = urlMap.get(i);
                            if (temp != null) {
                                if (size > 0)
                                    stringBuilder.append(",");
                                stringBuilder.append(temp);
                                size++;
                            }
                        }
                        // The batch succeeds only if every index held a URL. A single null,
                        // including a server success whose result was null, turns the whole batch
                        // into a failure with an empty message, and the per-file messages are
                        // dropped.
                        if (size == files.size())
                            fileUpLoadCallBack.onUploadSuccess(stringBuilder.toString());
                        else
                            fileUpLoadCallBack.onUploadFailure("");
                    }
                }
            });

        }
    }


    /**
     * Sends the file as a field named file, together with an appKey parameter. A transport error
     * and a response whose isSuccess is false both map to the same user-facing failure text, while
     * progress is only logged.
     */
    private void uploadFile(File file, final FileUploadCallBack fileUpLoadCallBack) {
        HttpClient.newPutBuilder()
                .url(baseUrl + "/file/upload")
                .addFile("file", file.getName(), file)
                .addParam("appKey", FeedbackManager.getInstance().getUserId())
                .enqueue(new ProgressJsonCallback<Response<String>>() {
                    @Override
                    public void onProgress(float progress, long sum) {
                        FeedbackLog.log("onProgress:上传进度：" + progress);
                    }

                    @Override
                    public void onError(Exception error) {
                        FeedbackLog.log("UploadImageError:" + error.getMessage());
                        fileUpLoadCallBack.onUploadFailure("提交失败，请稍后重试！");
                    }


                    @Override
                    public void onSuccess(Response<String> result) {
                        FeedbackLog.log("UploadImageSuccess:" + result.toString());
                        if (!result.isSuccess())
                            fileUpLoadCallBack.onUploadFailure("提交失败，请稍后重试！");
                        else {
                            fileUpLoadCallBack.onUploadSuccess(result.getResult());
                        }
                    }
                });
    }


    /**
     * Submits text-only feedback by passing null as the URL list.
     */
    public void submitOpinion(String tag, String desc, final OpinionSubmitCallBack opinionSubmitCallBack) {
        submitOpinionWithUrls(null, tag, desc, opinionSubmitCallBack);
    }


    /**
     * The body mixes the arguments with values read from FeedbackManager at call time. The
     * callback gets onSuccess only when the response reports isSuccess; an error or an
     * unsuccessful response gets the same failure message.
     */
    public void submitOpinionWithUrls(String urls, String tag, String desc, final OpinionSubmitCallBack opinionSubmitCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("urls", urls);
        map.put("tag", tag);
        map.put("appKey", FeedbackManager.getInstance().getUserId());
        map.put("version", FeedbackManager.getInstance().getChannel());
        map.put("ext", FeedbackManager.getInstance().getParams());
        map.put("deviceId", FeedbackManager.getInstance().getAppVersion());
        map.put("userId", FeedbackManager.getInstance().getToken());
        map.put("desc", desc);

        HttpClient.newPostBuilder()
                .url(baseUrl + "/userOpinion/upload")
                .mediaType(MediaType.parse("application/json"))
                .content(JsonUtils.toJson(map))
                .enqueue(new JsonCallback<Response<String>>() {
                    @Override
                    public void onError(Exception error) {
                        opinionSubmitCallBack.onFailure("提交失败，请稍后重试！");
                        FeedbackLog.log("UploadImageError:" + error.getMessage());
                    }

                    @Override
                    public void onSuccess(Response<String> result) {
                        FeedbackLog.log("UploadImageSuccess:" + result.toString());
                        if (result.isSuccess()) {
                            opinionSubmitCallBack.onSuccess();
                        } else {
                            opinionSubmitCallBack.onFailure("提交失败，请稍后重试！");
                        }
                    }
                });
    }


    /**
     * Used both for each single file and for the batch result of uploadFiles. For the batch, the
     * success string is the comma-joined URLs and the failure message is empty.
     */
    public interface FileUploadCallBack {
        void onUploadSuccess(String url);

        void onUploadFailure(String message);
    }


    /**
     * onFailure receives the same fixed retry message on both the error path and the
     * unsuccessful-response path.
     */
    public interface OpinionSubmitCallBack {
        void onSuccess();

        void onFailure(String message);
    }


}
