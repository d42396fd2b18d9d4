/*
 * Runs the feedback screen: the user types an opinion, picks one type, and attaches images or
 * videos, with an optional screenshot path from the starting Intent as the first attachment. The
 * opinionImages list is shared with ImageGridAdapter, so every add or delete here is followed by
 * notifyDataSetChanged. On submit, after a confirm dialog, text alone goes to
 * FeedbackUploader.submitOpinion. With attachments, the files are first compressed by
 * VideoCompressor, size-checked and uploaded, and the returned URL string is sent with the
 * opinion. Compressed files are collected in selectedFiles and deleted in finish, which then nulls
 * the list so late results delete their own files.
 */
package com.brivitro.framework.zmas.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.router.Router;
import app.media.compress.VideoCompressor;
import app.statusbar.StatusBarUtils;
import app.toolkit.util.system.common.tools.FileUtils;
import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.adapter.MediaItem;
import com.brivitro.framework.photo.PhotoSelector;
import com.brivitro.framework.photo.listener.SelectErrorListener;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.type.ErrorType;
import com.brivitro.framework.photo.type.ImageSwitchType;
import com.brivitro.framework.photo.type.MediaSelectType;
import com.brivitro.framework.zdialog.DialogHandle;
import com.brivitro.framework.zdialog.ZtpDialog;
import com.brivitro.framework.zdialog.presets.LoadingDialog;
import com.brivitro.framework.zdialog.presets.ToastBuilder;
import com.brivitro.framework.zmas.feedback.helper.FeedbackActivityHelper;
import com.brivitro.framework.zmas.feedback.upload.FeedbackUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * des:意见返回页面
 *
 */

public class FeedBackActivity extends AppCompatActivity {

    // 用于接收截图路径的Key
    public static String SCREEN_SHOT_IMAGE_PATH_KEY = "ScreenShotImagePath";

    // 图片列表
    List<OpinionImage> opinionImages;
    /**
     * Last id handed out. The screenshot keeps 0 and each picked file takes the next value, so ids
     * stay unique even after deletions because none is reused. The ids key the viewer's start item
     * and the grid's transition views.
     */
    private int imageCounter= 0;

    // 用于存储上传的文件
    List<File> selectedFiles= new ArrayList<>();
    /**
     * Kept in a field so the listener callbacks, created before this is assigned, can reach it
     * later to call notifyDataSetChanged.
     */
    private ImageGridAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackLayouts.ACTIVITY_FEEDBACK);

        // 设置状态栏为透明
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this);

        FeedbackActivityHelper.attach(this);

        // 返回按钮
        findViewById(FeedbackViewIds.BACK_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 意见
        EditText etOpinion = findViewById(FeedbackViewIds.OPINION_INPUT);
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label is looked up on every text change and shows the length against 200;
                // typing "hello" gives 5/200.
                TextView tvOpinionCount = findViewById(FeedbackViewIds.OPINION_COUNT_TEXT);
                tvOpinionCount.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 意见类型
        RecyclerView rvOpinionType = findViewById(FeedbackViewIds.OPINION_TYPE_LIST);
        // Needs FeedbackManager.init to have run, because the types are read through the stored
        // application's resources.
        List<String> opinionTypeList = FeedbackManager.getInstance().getOpinionTypes();

        FeedbackTypeAdapter feedbackAdapter = new FeedbackTypeAdapter(
                this, opinionTypeList);

        rvOpinionType.setAdapter(feedbackAdapter);

        // 设置添加照片的图片
        opinionImages = new ArrayList<>();

        // 获取 Intent 中的数据
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String screenShotImagePath = intent.getExtras().getString(SCREEN_SHOT_IMAGE_PATH_KEY);
            // When present, the screenshot becomes the first attachment with id 0, before
            // imageCounter is ever incremented.
            if (screenShotImagePath != null)  {
                // 处理截图路径数据
                opinionImages.add(new OpinionImage(imageCounter, screenShotImagePath));
            }
        }

        // The adapter gets the same opinionImages list, not a copy, so the callbacks below edit
        // what the grid shows.
        imageAdapter = new ImageGridAdapter(this, opinionImages,
                new ImageGridAdapter.OnImageActionListener() {
                    @Override
                    public void onImageClick(int position) {
                        // 处理图片点击事件
                        ArrayList<MediaItem> list = new ArrayList<>();
                        // Rebuilds the viewer list from every attachment on each click. The last
                        // argument is 1 for a path that does not decode as a bitmap and 0
                        // otherwise, the same split the grid uses for video and image tiles.
                        for (OpinionImage image : opinionImages) {
                            String url = image.path;
                            list.add(new MediaItem(image.id, url, url, !ImageGridAdapter.isValidImage(url) ? 1 : 0));
                        }

                        // The viewer starts at the clicked item by its id, not its position, so
                        // ids must be unique across the list.
                        ImageViewerManager.getInstance()
                                .withActivity(FeedBackActivity.this)
                                .withItems(list)
                                .withInitKey(opinionImages.get(position).id)
                                .showFragment();

                    }

                    @Override
                    public void onDeleteClick(int position) {
                        // 处理删除按钮点击事件
                        opinionImages.remove(position);
                        // A full refresh is used rather than a single removal, because every bound
                        // listener captured its position; rebinding gives the later tiles their
                        // new positions.
                        imageAdapter.notifyDataSetChanged();
                    }

                    // The picker allows only as many files as free slots: with 2 attachments
                    // setMaxCount receives 4. With 6 attachments the grid shows no add tile, so
                    // this is not reached. setSize receives 104857600.
                    @Override
                    public void onAddClick() {

                        // 意见图片
                        PhotoSelector.getInstance()
                                .setMaxCount(6 - opinionImages.size()) //设置最大选择张数
                                .setSwitchType(ImageSwitchType.MULTI)   //设置模式 -> 可选/不可选
                                .setMediaSelectType(MediaSelectType.ALL) //设置选择图片或视频 默认全部选择
                                .setPhotoLoader(new FeedbackPhotoCallback()) //实现photo库中图片为你提供加载能力
                                .setShowOriginal(false) //是否支持选择原图
                                .setSize(100 * 1024 * 1024)
                                .setResultCallback(new SelectResultCallback() {
                                    @Override
                                    public void onResult(List<String> result, boolean original) {
                                        // The counter is incremented before use, so picked files
                                        // get 1, 2, 3 and so on and never collide with the
                                        // screenshot's 0.
                                        for (String s : result) {
                                            imageCounter++;
                                            opinionImages.add(new OpinionImage(imageCounter, s));
                                        }
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setErrorListener(new SelectErrorListener() {
                                    @Override
                                    public boolean onError(ErrorType code) {
                                        // Only an oversize error shows a message; other error
                                        // types pass without one, and false is returned for every
                                        // code.
                                        if(code == ErrorType.FILE_MAX_SIZE) {
                                            ToastBuilder.showToast(FeedBackActivity.this, "文件过大，请重新选择！");
                                        }
                                        return false;
                                    }
                                })
                                .start(FeedBackActivity.this);

                    }

                });

        RecyclerView rvScreenShot = findViewById(FeedbackViewIds.SCREENSHOT_LIST);

        rvScreenShot.setAdapter(imageAdapter);

        // 提交
        findViewById(FeedbackViewIds.SUBMIT_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etOpinion.getText().toString();
                // TextUtils.isEmpty rejects only null or zero length, so text made of spaces
                // passes this check.
                if(TextUtils.isEmpty(content)) {
                    ToastBuilder.showToast(FeedBackActivity.this, "请输入意见");
                    return;
                }

                List<String> types = feedbackAdapter.getSelectedTypes();
                if(types.isEmpty()) {
                    ToastBuilder.showToast(FeedBackActivity.this, "请选择类型");
                    return;
                }

                // The type adapter keeps at most one selection, so the first entry is the chosen
                // type.
                final String feedbackType = types.get(0);

                new ZtpDialog.Builder(FeedBackActivity.this)
                        .title("提示").message("确定是否提交？")
                        .negativeButton("取消", new DialogHandle.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(DialogHandle ztpDialogInterface) {
                                ztpDialogInterface.dismiss();
                            }
                        }).positiveButton("提交", new DialogHandle.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(DialogHandle ztpDialogInterface) {
                                ztpDialogInterface.dismiss();
                                // Each outcome below that reaches the user dismisses this dialog:
                                // success, failure, partial compression, an oversize file and
                                // upload failure.
                                final LoadingDialog ztpProgressBar = LoadingDialog.showLoading(FeedBackActivity.this);

                                // One callback serves both the text-only submit and the submit
                                // after upload.
                                final FeedbackUploader.OpinionSubmitCallBack opinionSubmitCallBack =
                                        new FeedbackUploader.OpinionSubmitCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // On success the screen routes through Router and
                                                // then finishes, and finish deletes the compressed
                                                // files.
                                                ztpProgressBar.dismiss();
                                                ToastBuilder.showToast(FeedBackActivity.this, "意见反馈成功");
                                                Router.route("https://www.app.example/feedback?upload=true");
                                                FeedBackActivity.this.finish();
                                            }

                                            @Override
                                            public void onFailure(final String message) {
                                                // Shows the message passed in by the uploader and
                                                // leaves the screen open with its input intact.
                                                ztpProgressBar.dismiss();
                                                ToastBuilder.showToast(FeedBackActivity.this, message);
                                            }
                                        };
                                // 处理无图片的情况
                                if (opinionImages.isEmpty()) {
                                    // Without attachments nothing is compressed or uploaded.
                                    FeedbackUploader.getInstance().submitOpinion(
                                            feedbackType, content, opinionSubmitCallBack);
                                } else {
                                    // Paths follow the grid order.
                                    List<String> imagePaths = new ArrayList<>();
                                    for (OpinionImage image : opinionImages) {
                                        imagePaths.add(image.path);
                                    }
                                    VideoCompressor.compressAll(FeedBackActivity.this, imagePaths
                                            , new VideoCompressor.CompressListener() {
                                                @Override
                                                public void onPartial(List<File> compressed) {
                                                    // A null list means finish has already run, so these
                                                    // results are deleted here rather than left on disk.
                                                    if (selectedFiles == null) {
                                                        FileUtils.deleteFiles(compressed);
                                                        return;
                                                    }
                                                    // Partial output is still recorded so finish deletes
                                                    // it, but nothing is uploaded and the submit ends as
                                                    // failed.
                                                    selectedFiles.addAll(compressed);
                                                    ztpProgressBar.dismiss();
                                                    ToastBuilder.showToast(
                                                            FeedBackActivity.this, "提交失败，请稍后重试！");
                                                }

                                                @Override
                                                public void onSuccess(List<File> compressed) {
                                                    if (selectedFiles == null) {
                                                        FileUtils.deleteFiles(compressed);
                                                        return;
                                                    }
                                                    selectedFiles.addAll(compressed);

                                                    // 检查每个文件的大小是否超过上限
                                                    for (File compressedFile : compressed) {
                                                        // getFileSize is called with 3 and its result
                                                        // compared against 30. The first file over that
                                                        // limit ends the submit with a message and nothing
                                                        // is uploaded. The files are already in
                                                        // selectedFiles, so finish still deletes them.
                                                        double currentFileSize = FileUtils.getFileSize(
                                                                compressedFile.getPath(), 3);
                                                        if (currentFileSize > 30) {
                                                            ztpProgressBar.dismiss();
                                                            ToastBuilder.showToast(FeedBackActivity.this
                                                                    , "文件过大，请重新选择！");
                                                            return;
                                                        }
                                                    }

                                                    // 上传文件
                                                    FeedbackUploader.getInstance().uploadFiles(
                                                            compressed, new FeedbackUploader.FileUploadCallBack() {
                                                                // The URL string is passed on unchanged with the
                                                                // chosen type and text, and the shared callback
                                                                // reports the final result.
                                                                @Override
                                                                public void onUploadSuccess(String imgUrls) {
                                                                    // 上传意见
                                                                    FeedbackUploader.getInstance().submitOpinionWithUrls(
                                                                            imgUrls, feedbackType, content,
                                                                            opinionSubmitCallBack);
                                                                }

                                                                @Override
                                                                public void onUploadFailure(String error) {
                                                                    ztpProgressBar.dismiss();
                                                                    ToastBuilder.showToast(
                                                                            FeedBackActivity.this, "提交失败，请稍后重试！");
                                                                }
                                                            });
                                                }
                                            });
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * super.finish runs first, then the compressed files are deleted once. Setting selectedFiles
     * to null marks cleanup as done. That stops a second call from repeating it, and it tells
     * compression callbacks still running to delete their own output.
     */
    @Override
    public void finish() {
        super.finish();

        // 已清理过则不再处理
        if (selectedFiles == null) {
            return;
        }
        FileUtils.deleteFiles(selectedFiles);
        selectedFiles.clear();
        selectedFiles = null;
    }
}
