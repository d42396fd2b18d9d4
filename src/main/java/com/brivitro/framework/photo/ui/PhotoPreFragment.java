/*
 * Shows a full-screen pager over either all media files or only the selected ones, with a strip of
 * thumbnails for the current selection underneath. The shared viewModel is read for the file lists
 * and the original-image flag, and it is written through clickedFile, artworkChecked and
 * toggledFile. currentPosition is the one piece of state the handlers share: the pager's page
 * listener updates it, and the send, edit, select and edit-result handlers all index with it.
 * initBeforeView reads the arguments before initView builds the adapters, and observeData then
 * keeps the icons and the thumbnail strip in step with selection changes.
 */
package com.brivitro.framework.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.framework.photo.PhotoIcons;
import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.PhotoSelector;
import com.brivitro.framework.photo.PhotoStrings;
import com.brivitro.framework.photo.adapter.MediaPagerAdapter;
import com.brivitro.framework.photo.adapter.PreviewAdapter;
import com.brivitro.framework.photo.adapter.manager.CenterLayoutManager;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.listener.SelectErrorListener;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.type.ErrorType;
import com.brivitro.framework.photo.type.MediaType;
import com.brivitro.framework.photo.ui.edit.IMGEditActivity;
import com.brivitro.framework.photo.ui.video.VideoPlayActivity;
import com.brivitro.framework.photo.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览页
 */
public class PhotoPreFragment extends BasePhotoFragment {
    //预览位置
    private int currentPosition;
    //预览全部
    private boolean previewAll;
    //顶部布局
    private LinearLayout topBar;
    //底部布局
    private LinearLayout bottomBar;
    //预览图片大图列表
    private ViewPager viewPager;
    //页面索引
    private TextView pageIndexText;
    //预览图片缩略图列表
    private RecyclerView thumbRecycler;
    //编辑按钮
    private AppCompatButton editButton;
    //原图布局
    private LinearLayout originalLayout;
    //原图选项卡
    private ImageView originalIcon;
    //选择图标
    private ImageView selectIcon;
    //图片预览适配器
    private MediaPagerAdapter previewAdapter;
    //图片缩略适配器
    private PreviewAdapter thumbAdapter;
    //图片缩略图布局管理器
    private CenterLayoutManager thumbLayoutManager;
    /**
     * 获取实例
     *
     * @param prePosition 预览位置
     * @param preAll      是否全部预览
     * @return PhotoPreFragment实例
     */
    public static PhotoPreFragment newInstance(int prePosition, boolean preAll) {
        // The two keys written here are the same ones initBeforeView reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("PREVIEW_POSITION", prePosition);
        bundle.putBoolean("PREVIEW_ALL", preAll);
        PhotoPreFragment photoPreFragment = new PhotoPreFragment();
        photoPreFragment.setArguments(bundle);
        return photoPreFragment;
    }

    @Override
    protected int getLayoutId() {
        return PhotoLayouts.fragmentPhotoPre;
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        // With no arguments, the fields keep their defaults: position 0 and preview of the
        // selected files only.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPosition = bundle.getInt("PREVIEW_POSITION");
            previewAll = bundle.getBoolean("PREVIEW_ALL");
        }
    }

    @Override
    protected void initView() {
        //设置顶部布局间距
        ViewUtil.setTopSpacing(rootView.findViewById(PhotoIds.titleBar));
        //关闭图标
        AppCompatImageButton ivClose = rootView.findViewById(PhotoIds.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        //页面索引
        pageIndexText = rootView.findViewById(PhotoIds.tvIndex);
        //发送按钮
        AppCompatButton btSend = rootView.findViewById(PhotoIds.btSend);
        //发送按钮点击事件
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback only runs when currentPosition is a valid index into allMediaFiles.
                // In every case except the size-limit return below, the selector is reset and the
                // activity finished, even when no callback is set.
                List<MediaFile> mediaFileList = viewModel.allMediaFiles.getValue();
                if (mediaFileList != null && mediaFileList.size() > currentPosition) {
                    SelectResultCallback selectResultCallBack = PhotoSelector.getInstance().getSelectOptions().getResultCallback();
                    if (selectResultCallBack != null) {
                        List<String> selectedList = new ArrayList<>();
                        List<MediaFile> selectList = viewModel.selectedFiles.getValue();
                        // With nothing selected, only the file on screen is sent, and it must pass
                        // the size check first. Otherwise every selected path is sent in list
                        // order, so three selected files give three paths and no size check.
                        if (selectList == null || selectList.isEmpty()) {
                            //检测文件大小是否超过最大限制
                            File file = new File(mediaFileList.get(currentPosition).path);
                            if (file.length() > PhotoSelector.getInstance().getSelectOptions().getSize()) {
                                SelectErrorListener selectErrorListener = PhotoSelector.getInstance().getSelectOptions().getErrorListener();
                                // On an oversized file the method returns without resetting or
                                // finishing. The page closes only when the error listener returns
                                // true.
                                if (selectErrorListener != null && selectErrorListener.onError(ErrorType.FILE_MAX_SIZE)) {
                                    //如果用户处理掉错误之后，关闭页面
                                    activity.finish();
                                }
                                return;
                            }
                            selectedList.add(mediaFileList.get(currentPosition).path);
                        } else {
                            for (MediaFile mediaFile : selectList) {
                                selectedList.add(mediaFile.path);
                            }
                        }
                        selectResultCallBack.onResult(selectedList, viewModel.artworkChecked.getValue());
                    }
                }
                PhotoSelector.getInstance().reset();
                activity.finish();
            }
        });
        thumbRecycler = rootView.findViewById(PhotoIds.rvPreview);
        editButton = rootView.findViewById(PhotoIds.btEdit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, IMGEditActivity.class);
                // The edit result comes back to onActivityResult under request code 1001, which
                // writes the saved path into this same file.
                MediaFile mediaFile = previewAdapter.getMediaFiles().get(currentPosition);
                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(mediaFile.path)));
                intent.putExtra("IMAGE_SAVE_PATH", PhotoSelector.getInstance().getSelectOptions().getSavePath());
                startActivityForResult(intent, 1001);
            }
        });
        originalLayout = rootView.findViewById(PhotoIds.llOriginal);
        originalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flips the shared flag, and the artworkChecked observer repaints the icon.
                // The value is unboxed, so it is expected to be set before this runs.
                viewModel.artworkChecked.setValue(!viewModel.artworkChecked.getValue());
            }
        });
        originalIcon = rootView.findViewById(PhotoIds.ivOriginal);
        // The icon is painted here for the first layout, and later changes go through the
        // observer.
        originalIcon.setBackgroundResource(viewModel.artworkChecked.getValue() ? PhotoIcons.iconChecked : PhotoIcons.iconUnchecked);
        LinearLayout llSelect = rootView.findViewById(PhotoIds.llSelect);
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only publishes the file on screen. The selection icon and the thumbnails
                // are updated by the selectedFiles observer in observeData when the selection
                // changes.
                viewModel.clickedFile.setValue(previewAdapter.getMediaFiles().get(currentPosition));
            }
        });
        selectIcon = rootView.findViewById(PhotoIds.ivSelect);
        viewPager = rootView.findViewById(PhotoIds.viewPager);
        topBar = rootView.findViewById(PhotoIds.llTop);
        bottomBar = rootView.findViewById(PhotoIds.llBottom);
        //初始化图片预览Adapter
        previewAdapter = new MediaPagerAdapter(activity);
        List<MediaFile> list;
        // The pager list is fixed here by previewAll: all files, or only those selected when the
        // page opened.
        list = previewAll ? viewModel.allMediaFiles.getValue() : viewModel.selectedFiles.getValue();
        previewAdapter.addMediaFiles(list);
        previewAdapter.setItemChildClickListener(new MediaPagerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int viewId, int position) {
                // Only play-button clicks are handled. A file with an empty path raises
                // VIDEO_PLAY, and the page closes only if the listener returns true.
                if (viewId == PhotoIds.ivPlayer) {
                    MediaFile mediaFile = previewAdapter.getMediaFiles().get(position);
                    if (!TextUtils.isEmpty(mediaFile.path)) {
                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        intent.putExtra("VIDEO_PATH", mediaFile.path);
                        startActivity(intent);
                    } else {
                        SelectErrorListener selectErrorListener = PhotoSelector.getInstance().getSelectOptions().getErrorListener();
                        if (selectErrorListener != null && selectErrorListener.onError(ErrorType.VIDEO_PLAY)) {
                            activity.finish();
                        }
                    }
                }
            }
        });
        previewAdapter.setItemClickListener(new MediaPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                //切换顶部和底部布局，隐藏时全屏显示
                if (topBar.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
        viewPager.setAdapter(previewAdapter);
        // The jump happens before the page listener is added, so it does not fire onPageSelected.
        // For that reason initView calls refreshPageState itself at the end.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Every handler that reads currentPosition sees the page the user last settled on.
                currentPosition = i;
                refreshPageState();
            }
        });
        //初始化缩略图列表
        thumbAdapter = new PreviewAdapter(activity);
        //当前已经选择的数据
        List<MediaFile> selectedList = new ArrayList<>();
        if (viewModel.selectedFiles.getValue() != null) {
            selectedList.addAll(viewModel.selectedFiles.getValue());
        }
        thumbAdapter.replaceMediaFiles(selectedList);
        thumbAdapter.setItemClickListener(new PreviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A thumbnail index is mapped to a pager index by equality lookup. When the file
                // is not in the pager list, indexOf gives -1 and the pager stays where it is.
                int prePosition = previewAdapter.getMediaFiles().indexOf(thumbAdapter.getMediaFiles().get(position));
                if (prePosition >= 0)
                    viewPager.setCurrentItem(prePosition, false);
            }
        });
        thumbLayoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        thumbRecycler.setLayoutManager(thumbLayoutManager);
        thumbRecycler.setAdapter(thumbAdapter);
        List<MediaFile> selectList = viewModel.selectedFiles.getValue();
        // With a selection the label shows the count and the limit. For example, 2 selected out of
        // a maximum of 9 formats sendCount with 2 and 9.
        if (selectList == null || selectList.isEmpty()) btSend.setText(getString(PhotoStrings.send));
        else
            btSend.setText(getString(PhotoStrings.sendCount, selectList.size(), PhotoSelector.getInstance().getSelectOptions().getMaxCount()));
        refreshPageState();
    }

    @Override
    protected void observeData() {
        super.observeData();
        //监听原图状态
        viewModel.artworkChecked.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                originalIcon.setBackgroundResource(aBoolean ? PhotoIcons.iconChecked : PhotoIcons.iconUnchecked);
            }
        });
        //监听选择文件
        viewModel.selectedFiles.observe(this, new Observer<List<MediaFile>>() {
            @Override
            public void onChanged(List<MediaFile> mediaFiles) {
                // The file on screen is read again here because the selection may change while the
                // page stays the same. Both the select icon and the strip are rebuilt from the new
                // list.
                MediaFile mediaFile = previewAdapter.getMediaFiles().get(currentPosition);
                if (mediaFiles.contains(mediaFile)) {
                    selectIcon.setBackgroundResource(PhotoIcons.iconChecked);
                } else {
                    selectIcon.setBackgroundResource(PhotoIcons.iconUnchecked);
                }
                //更新缩略图列表和选择图标
                thumbAdapter.replaceMediaFiles(mediaFiles);
                thumbAdapter.notifyDataSetChanged();
                // The strip scrolls only if the file on screen is still selected. After it is
                // deselected, the strip stays where it was.
                if (thumbAdapter.getMediaFiles().contains(mediaFile)) {
                    thumbLayoutManager.smoothScrollToPosition(thumbRecycler, new RecyclerView.State(), thumbAdapter.getMediaFiles().indexOf(mediaFile));
                }
            }
        });
    }

    /**
     * 更新相关控件
     */
    @SuppressLint("SetTextI18n")
    private void refreshPageState() {
        // The counter is 1-based, so position 0 of 5 pages reads "1/5".
        pageIndexText.setText(currentPosition + 1 + "/" + previewAdapter.getCount());
        List<MediaFile> mediaFiles = previewAdapter.getMediaFiles();
        // currentPosition has to index into the pager list, because the page controls depend on
        // this file.
        MediaFile mediaFile = mediaFiles.get(currentPosition);
        //编辑
        boolean isPhoto = mediaFile.type == MediaType.PHOTO;
        // INVISIBLE keeps the button's space in the bar, so the other controls do not move between
        // photo and video pages.
        editButton.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
        //原图
        if (PhotoSelector.getInstance().getSelectOptions().isShowOriginal()) {
            if (isPhoto)
                originalLayout.setVisibility(View.VISIBLE);
            else
                originalLayout.setVisibility(View.INVISIBLE);
        } else {
            originalLayout.setVisibility(View.INVISIBLE);
        }
        //选择状态
        if (viewModel.selectedFiles.getValue() != null) {
            if (viewModel.selectedFiles.getValue().contains(mediaFile)) {
                selectIcon.setBackgroundResource(PhotoIcons.iconChecked);
            } else {
                selectIcon.setBackgroundResource(PhotoIcons.iconUnchecked);
            }
        } else {
            selectIcon.setBackgroundResource(PhotoIcons.iconUnchecked);
        }
        // The current file is highlighted in the strip whether or not it is selected.
        thumbAdapter.setSelectedFile(mediaFile);
        thumbAdapter.notifyDataSetChanged();
        // The scroll runs 100 ms later, after the refresh requested above. It checks membership
        // again because the strip's list may have changed during the delay.
        thumbRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thumbAdapter.getMediaFiles().contains(mediaFile)) {
                    thumbLayoutManager.smoothScrollToPosition(thumbRecycler, new RecyclerView.State(), thumbAdapter.getMediaFiles().indexOf(mediaFile));
                }
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        d.m.e.c_2.j(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the edit button uses.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    //保存修改图片
                    MediaFile mediaFile = previewAdapter.getMediaFiles().get(currentPosition);
                    // The path is replaced in place, so both adapters show the edited image after
                    // the refresh. The edited file is then posted as toggledFile.
                    mediaFile.path = data.getStringExtra("IMAGE_SAVE_PATH");
                    previewAdapter.notifyDataSetChanged();
                    thumbAdapter.notifyDataSetChanged();
                    viewModel.toggledFile.setValue(mediaFile);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fullscreen is cleared here so a flag set by tapping the pager does not stay on the
        // activity after this view is gone.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.m.e.c_2.k(activity);
    }


}
