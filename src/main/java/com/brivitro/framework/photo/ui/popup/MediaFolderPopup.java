/*
 * Shows a full-width popup listing media folders at the bottom of the anchor's window. The
 * activity window is dimmed to 0.6 alpha while the popup is open and set back to 1.0 on dismiss.
 * Tapping a folder row passes its position to the callback given to setCallBack, and with no
 * callback set the tap does nothing. The context has to be an Activity, because the dimming casts
 * it to get the window.
 */
package com.brivitro.framework.photo.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.adapter.MediaFolderAdapter;
import com.brivitro.framework.photo.data.MediaFolder;
import com.brivitro.framework.photo.view.MaxHeightRecyclerView;

import java.util.List;

public class MediaFolderPopup extends PopupWindow {

    private MaxHeightRecyclerView folderList;
    private MediaFolderAdapter folderAdapter;
    private Context context;
    private MediaFolderSelectCallBack callBack;

    public MediaFolderPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setCallBack(MediaFolderSelectCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {
        // The layout is inflated with no parent because the popup itself hosts it as its content
        // view.
        View contentView = LayoutInflater.from(context).inflate(PhotoLayouts.popupMediaFolder, null);
        folderList = contentView.findViewById(PhotoIds.rvFolder);
        folderAdapter = new MediaFolderAdapter(context);
        folderAdapter.setItemClickListener(new MediaFolderAdapter.FolderClickListener() {
            @Override
            public void onItemClick(int position) {
                if (callBack != null) callBack.onFolderSelected(position);
            }
        });
        folderList.setAdapter(folderAdapter);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it. It also lets back dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from a touch outside or from code, restores full
                // opacity, which undoes the dimming in show.
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // This throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    public void setFolders(List<MediaFolder> data) {
        folderAdapter.addFolders(data);
        folderAdapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        // The window is dimmed before the popup appears, and the dismiss listener undoes it.
        setBackgroundAlpha(0.6f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface MediaFolderSelectCallBack {
        void onFolderSelected(int position);
    }
}
