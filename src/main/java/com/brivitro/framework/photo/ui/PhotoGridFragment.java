/*
 * Shows scanned media as a grid and lets the user pick from it. loadData starts a background scan;
 * its callback filters each folder, stores the folders and sets currentFolder, whose observer
 * pushes that folder's files into allMediaFiles and from there into the adapter. A tap toggles
 * selection in the adapter, publishes clickPosition for the host activity, or opens the image
 * editor, depending on the configured photo and switch types. The adapter reports selection
 * changes into selectedFiles, which drives the button labels, and confirm hands the selected paths
 * and the original-image flag to the result callback before closing.
 */
package com.brivitro.framework.photo.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.PhotoSelector;
import com.brivitro.framework.photo.PhotoStrings;
import com.brivitro.framework.photo.PhotoType;
import com.brivitro.framework.photo.PositionType;
import com.brivitro.framework.photo.StringRes;
import com.brivitro.framework.photo.adapter.manager.RtlGridLayoutManager;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.data.MediaFolder;
import com.brivitro.framework.photo.adapter.MediaAdapter;
import com.brivitro.framework.photo.listener.SelectErrorListener;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.loader.executor.MediaTaskExecutor;
import com.brivitro.framework.photo.loader.callback.ScanResultCallback;
import com.brivitro.framework.photo.loader.task.AllMediaScanTask;
import com.brivitro.framework.photo.loader.task.PhotoScanTask;
import com.brivitro.framework.photo.loader.task.VideoScanTask;
import com.brivitro.framework.photo.util.ViewUtil;
import com.brivitro.framework.photo.type.ErrorType;
import com.brivitro.framework.photo.type.ImageSwitchType;
import com.brivitro.framework.photo.type.MediaSelectType;
import com.brivitro.framework.photo.ui.edit.IMGEditActivity;
import com.brivitro.framework.photo.ui.popup.MediaFolderPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件网格选择页面
 */
public class PhotoGridFragment extends BasePhotoFragment {
    private RecyclerView recyclerView;
    private MediaAdapter photoAdapter;

    private TextView folderNameText;
    private AppCompatButton previewButton;
    private AppCompatButton confirmButton;
    private ImageView artworkCheckImage;

    /**
     * Filled by the scan callback and indexed by the folder popup's position; it is only ever
     * appended to, so each scan adds its folders after any already held.
     */
    private final List<MediaFolder> folderList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return PhotoLayouts.fragmentPhotoGrid;
    }

    @Override
    protected void initView() {
        ViewUtil.fitStatusBarHeight(rootView.findViewById(PhotoIds.topBar));
        rootView.findViewById(PhotoIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back resets the shared selector and closes the activity without calling the
                // result callback.
                PhotoSelector.getInstance().reset();
                activity.finish();
            }
        });

        previewButton = (AppCompatButton) rootView.findViewById(PhotoIds.previewButton);
        // Preview opens at position 0 with false as its second argument, whereas the activity's
        // tap path passes the tapped position and true.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示大图
                replaceFragment(PhotoIds.fragmentContainer, PhotoPreFragment.newInstance(0, false));
            }
        });
        // The preview button appears only in multi-select mode with the original-image option on;
        // head mode hides it again at the end of this method.
        if (PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.MULTI && PhotoSelector.getInstance().getSelectOptions().isShowOriginal()) {
            previewButton.setVisibility(View.VISIBLE);
        }

        confirmButton = rootView.findViewById(PhotoIds.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择完成
                SelectResultCallback selectResultCallback = PhotoSelector.getInstance().getSelectOptions().getResultCallback();
                // The callback gets each selected file's path plus the original-image flag; reset
                // and finish run whether or not a callback is set.
                if (selectResultCallback != null) {
                    List<MediaFile> mediaFileSelectedList = viewModel.selectedFiles.getValue();
                    List<String> selectedList = new ArrayList<>();
                    for (MediaFile mediaFile : mediaFileSelectedList) {
                        selectedList.add(mediaFile.path);
                    }
                    selectResultCallback.onResult(selectedList, viewModel.artworkChecked.getValue());
                }
                PhotoSelector.getInstance().reset();
                activity.finish();
            }
        });
        if (PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.MULTI) {
            confirmButton.setVisibility(View.VISIBLE);
        }
        LinearLayout llArtwork = rootView.findViewById(PhotoIds.artworkLayout);
        artworkCheckImage = rootView.findViewById(PhotoIds.artworkCheck);

        // 显示是否包含原图
        if (PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.MULTI && PhotoSelector.getInstance().getSelectOptions().isShowOriginal()) {
            llArtwork.setVisibility(View.VISIBLE);
            llArtwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag held in the ViewModel; the activity seeds it with false
                    // before this fragment is added, and the observer below redraws the check
                    // icon.
                    viewModel.artworkChecked.setValue(!viewModel.artworkChecked.getValue());
                }
            });
        }

        recyclerView = rootView.findViewById(PhotoIds.recyclerView);
        // Column count and reverse layout both come from the shared select options.
        final RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(
                activity, PhotoSelector.getInstance().getSelectOptions().getColumnCount(),
                RecyclerView.VERTICAL, PhotoSelector.getInstance().getSelectOptions().isReverseLayout());
        recyclerView.setLayoutManager(gridLayoutManager);

        photoAdapter = new MediaAdapter(activity);
        photoAdapter.setItemClickListener(new MediaAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Three tap paths: SELECT mode with multi-select and no original option toggles
                // the item in place; every other SELECT case sets clickPosition, which the host
                // activity handles; any other photo type opens the editor.
                if (PhotoSelector.getInstance().getSelectOptions().getPhotoType() == PhotoType.SELECT) {
                    // 如果是多图模式，则普通的单击只执行选中
                    if (PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.MULTI && !PhotoSelector.getInstance().getSelectOptions().isShowOriginal()) {
                        // 防止空指针
                        List<MediaFile> mediaFileList = viewModel.allMediaFiles.getValue();
                        // Guards against a tap whose index is past the current list, e.g. a list
                        // of size 3 with position 3 returns here.
                        if (mediaFileList == null || mediaFileList.size() <= position) {
                            return;
                        }
                        photoAdapter.toggleSelect(mediaFileList.get(position));
                    } else {
                        // 点击后进入大图
                        viewModel.clickPosition.setValue(position);
                    }
                } else {//编辑图片
                    // The editor gets the file URI and the save path as extras, and this picker
                    // then closes, so the edit screen takes its place.
                    Intent intent = new Intent(activity, IMGEditActivity.class);
                    MediaFile mediaFile = photoAdapter.getMediaFiles().get(position);
                    intent.putExtra("IMAGE_URI", Uri.fromFile(new File(mediaFile.path)));
                    intent.putExtra("IMAGE_SAVE_PATH", PhotoSelector.getInstance().getSelectOptions().getSavePath());
                    startActivity(intent);
                    activity.finish();
                }
            }
        });

        photoAdapter.setItemSelectCheckListener(new MediaAdapter.SelectCheckListener() {
            @Override
            public boolean canSelect(MediaFile mediaFile) {
                //不能超过配置的文件大小
                File file = new File(mediaFile.path);
                // Compares the file's length in bytes with the configured limit, e.g. with a limit
                // of 1000000 a 2000000-byte file is refused. If the error listener returns true
                // the whole picker closes; either way the item stays unselected.
                if (file.length() > PhotoSelector.getInstance().getSelectOptions().getSize()) {
                    SelectErrorListener errorListener = PhotoSelector.getInstance().getSelectOptions().getErrorListener();
                    if (errorListener != null && errorListener.onError(ErrorType.FILE_MAX_SIZE)) {
                        activity.finish();
                    }
                    return false;
                }
                return true;
            }
        });

        photoAdapter.setItemSelectListener(new MediaAdapter.SelectListener() {
            @Override
            public boolean canSelectMore(int currentSize) {
                // Called with the count already selected, so with maxCount 9 the tenth pick
                // (currentSize 9) is refused and the error listener may close the picker.
                boolean canSelect = currentSize < PhotoSelector.getInstance().getSelectOptions().getMaxCount();
                // 发出错误回调
                if (!canSelect) {
                    SelectErrorListener errorListener = PhotoSelector.getInstance().getSelectOptions().getErrorListener();
                    if (errorListener != null && errorListener.onError(ErrorType.MAX_COUNT)) {
                        activity.finish();
                    }
                }
                return canSelect;
            }

            @Override
            public void onSelectChanged(List<MediaFile> selectedFiles) {
                // Keeps the ViewModel's selection in step with the adapter; the confirm button and
                // the label observer below read it from there.
                viewModel.selectedFiles.setValue(selectedFiles);
            }
        });

        // The adapter is told whether SINGLE switch mode is active.
        photoAdapter.setSingleSelect(PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.SINGLE);

        recyclerView.setAdapter(photoAdapter);

        folderNameText = rootView.findViewById(PhotoIds.folderName);

        LinearLayout llFolder = rootView.findViewById(PhotoIds.folderLayout);
        llFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and given the shared folderList; choosing a
                // folder dismisses it and sets currentFolder, which the observer turns into a grid
                // refresh.
                final MediaFolderPopup folderPopup = new MediaFolderPopup(activity);
                folderPopup.setCallBack(new MediaFolderPopup.MediaFolderSelectCallBack() {
                    @Override
                    public void onFolderSelected(int position) {
                        folderPopup.dismiss();
                        viewModel.currentFolder.setValue(folderList.get(position));
                    }
                });
                folderPopup.setFolders(folderList);
                folderPopup.show(folderNameText);
            }
        });
        // 头像模式，隐藏预览、原图和确定按钮
        if (PhotoSelector.getInstance().getSelectOptions().getPhotoType() == PhotoType.HEAD) {
            // Head mode hides these even when the multi-select checks above made them visible.
            previewButton.setVisibility(View.GONE);
            llArtwork.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void observeData() {
        super.observeData();

        // 文件夹切换监听
        viewModel.currentFolder.observe(this, new Observer<MediaFolder>() {
            @Override
            public void onChanged(MediaFolder mediaFolder) {
                // Changing folder only swaps allMediaFiles; the adapter update happens in that
                // LiveData's own observer.
                folderNameText.setText(mediaFolder.folderName);
                viewModel.allMediaFiles.setValue(mediaFolder.mediaFiles);
            }
        });
        // 文件变化监听
        viewModel.allMediaFiles.observe(this, new Observer<List<MediaFile>>() {
            @Override
            public void onChanged(List<MediaFile> mediaFiles) {
                // The adapter's own list is cleared and refilled in place rather than replaced,
                // and notifyDataSetChanged then redraws every cell.
                photoAdapter.getMediaFiles().clear();
                photoAdapter.getMediaFiles().addAll(mediaFiles);
                photoAdapter.notifyDataSetChanged();
                // 显示到底部
                if (PhotoSelector.getInstance().getSelectOptions().getPositionType() == PositionType.BOTTOM) {
                    // BOTTOM position scrolls to the last file, e.g. index 49 of a 50-file folder.
                    recyclerView.scrollToPosition(photoAdapter.getMediaFiles().size() - 1);
                }
            }
        });
        // 选中变化监听
        viewModel.selectedFiles.observe(this, new Observer<List<MediaFile>>() {
            @Override
            public void onChanged(List<MediaFile> mediaFiles) {
                // Labels carry counts only while something is selected, e.g. 3 selected with
                // maxCount 9 fills confirmCount with 3 and 9; with nothing selected both show
                // plain text and are disabled.
                boolean hasSelected = mediaFiles.size() > 0;
                if (hasSelected) {
                    confirmButton.setText(getString(PhotoStrings.confirmCount, mediaFiles.size(),
                            PhotoSelector.getInstance().getSelectOptions().getMaxCount()));
                    previewButton.setText(getString(PhotoStrings.previewCount, mediaFiles.size()));
                } else {
                    confirmButton.setText(getString(PhotoStrings.confirm));
                    previewButton.setText(getString(PhotoStrings.preview));
                }
                confirmButton.setEnabled(hasSelected);
                previewButton.setEnabled(hasSelected);
            }
        });
        // 单击监听
        viewModel.clickedFile.observe(this, new Observer<MediaFile>() {
            @Override
            public void onChanged(MediaFile file) {
                // Any new clickedFile value flips that file's selection state in the adapter.
                photoAdapter.toggleSelect(file);
            }
        });
        // 设置选中状态监听
        viewModel.toggledFile.observe(this, new Observer<MediaFile>() {
            @Override
            public void onChanged(MediaFile file) {
                // 仅在未选中时切换为选中
                if (!photoAdapter.isSelected(file)) {
                    // Unlike clickedFile, this only ever selects: a file that is already selected
                    // is left as is.
                    photoAdapter.toggleSelect(file);
                }
            }
        });
        // 选中原图监听
        viewModel.artworkChecked.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean checked) {
                // Redraws the original-image check icon from the flag.
                artworkCheckImage.setBackgroundResource(checked ? StringRes.checkedIcon : StringRes.uncheckedIcon);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        loadMediaFolders();
    }

    public void loadMediaFolders() {
        // Non-SELECT photo types always scan photos only; SELECT mode takes the configured media
        // type, and any type other than PHOTO or VIDEO scans all media.
        MediaSelectType mediaSelectType = MediaSelectType.PHOTO;
        if (PhotoSelector.getInstance().getSelectOptions().getPhotoType() == PhotoType.SELECT) {
            mediaSelectType = PhotoSelector.getInstance().getSelectOptions().getMediaSelectType();
        }

        Runnable mediaLoadTask;
        if (mediaSelectType == MediaSelectType.PHOTO) {
            mediaLoadTask = new PhotoScanTask(activity, new FolderLoadCallback());
        } else if (mediaSelectType == MediaSelectType.VIDEO) {
            mediaLoadTask = new VideoScanTask(activity, new FolderLoadCallback());
        } else {
            mediaLoadTask = new AllMediaScanTask(activity, new FolderLoadCallback());
        }
        // The scan runs on the shared executor, and the fragment gets its results only through
        // FolderLoadCallback.
        MediaTaskExecutor.getInstance().execute(mediaLoadTask);
    }

    class FolderLoadCallback implements ScanResultCallback {

        @Override
        public void onFolderLoaded(List<MediaFolder> mediaFolders) {
            // A null or empty scan leaves the grid and the folder list as they are.
            if (mediaFolders == null || mediaFolders.isEmpty()) {
                return;
            }

            for (MediaFolder folder : mediaFolders) {
                // 移除空文件
                List<MediaFile> validatedFiles = new ArrayList<>();
                for (MediaFile mediaFile : folder.mediaFiles) {
                    File file = new File(mediaFile.path);
                    // A file is kept only if it is a regular, non-empty file on disk, e.g. a
                    // folder of 10 entries with 2 deleted files keeps 8.
                    if (file.isFile() && file.exists() && file.length() != 0) {
                        validatedFiles.add(mediaFile);
                    }
                }
                // 如果有修正的文件，则重新设置
                if (validatedFiles.size() < folder.mediaFiles.size()) {
                    folder.mediaFiles.clear();
                    folder.mediaFiles.addAll(validatedFiles);
                }
            }
            folderList.addAll(mediaFolders);
            // Shows folderList's first entry, which is the first folder ever appended to it.
            MediaFolder currentFolder = folderList.get(0);
            // 更新当前目录信息
            viewModel.currentFolder.setValue(currentFolder);
        }
    }
}
