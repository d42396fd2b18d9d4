/*
 * Shows a list of media items in a full-screen dialog pager that opens on the item whose key
 * matches the initial key. show() must run before the view is created, because it stores the items
 * and the start position that onViewCreated reads to build the adapter, the indicator and the
 * view-model observers. The adapter reports swipe transitions through transitionCallback, which
 * drives the background color, the indicator and the start and end animation helpers. Components
 * in the same activity can post page or dismiss commands through the activity-scoped
 * CommandViewModel.
 */
package com.brivitro.framework.imageviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivitro.framework.imageviewer.adapter.MediaAdapter;
import com.brivitro.framework.imageviewer.adapter.MediaItem;
import com.brivitro.framework.imageviewer.adapter.holder.VideoViewHolder;
import com.brivitro.framework.imageviewer.transition.TransitionProviders.TransitionViewProvider;
import com.brivitro.framework.imageviewer.utils.TransitionEndHelper;
import com.brivitro.framework.imageviewer.utils.TransitionStartHelper;
import com.brivitro.framework.imageviewer.widgets.BackgroundView;
import com.brivitro.framework.imageviewer.widgets.PagerIndicator;
import com.brivitro.framework.imageviewer.widgets.video.VideoPlayer2;

import java.util.List;

public class ImageViewerFragment extends BaseDialogFragment {
    private ViewPager2 viewPager;
    private BackgroundView backgroundView;
    private PagerIndicator pagerIndicator;
    private TransitionViewProvider transitionProvider;
    /**
     * Set only by show(); its order defines the page indices, so pager position p shows
     * items.get(p).
     */
    private List<MediaItem> items;

    private CommandViewModel commandModel;
    private InputViewModel inputModel;

    /**
     * Key of the item opened first; onTransitionPrepare also uses it to ask the provider for the
     * start view of the enter animation.
     */
    private long initKey;
    /**
     * Index of the item whose key equals initKey, computed in show(); stays 0 if no key matches,
     * so the pager opens on the first page.
     */
    private int initPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ImageViewerLayouts.imageViewerLayout, container, false);
        backgroundView = view.findViewById(ImageViewerIds.backgroundViewId);
        viewPager = view.findViewById(ImageViewerIds.viewPagerId);
        pagerIndicator = view.findViewById(ImageViewerIds.pagerIndicatorId);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items are only set by show(); an instance re-created by the system has none, so it
        // removes itself instead of showing an empty viewer.
        if (items == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }

        setupViewPager();
        setupIndicator();
        setupViewModels();

        transitionProvider = new TransitionViewProvider();
    }

    private void setupIndicator() {
        if (ImageViewerManager.getInstance().isIndicatorEnabled()) {
            pagerIndicator.setVisibility(View.VISIBLE);
            pagerIndicator.setPageCount(items.size(), 20);
        }
    }

    private void setupViewPager() {
        MediaAdapter adapter = new MediaAdapter(items, initKey);
        adapter.setListener(transitionCallback);

        // ViewPager2 hosts its pages in an internal RecyclerView as its first child. Turning off
        // child clipping lets a page draw outside its bounds, and a null item animator removes
        // change animations.
        RecyclerView mRecyclerView = (RecyclerView) viewPager.getChildAt(0);

        if (mRecyclerView != null) {
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setItemAnimator(null);
        }

        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (ImageViewerManager.getInstance().isIndicatorEnabled()) {
                    pagerIndicator.setPageOffset(position, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Jumps without animation so the pager opens directly on the start item, e.g. an initKey
        // matching the third item gives initPosition 2.
        viewPager.setCurrentItem(initPosition, false);
    }

    private void setupViewModels() {
        // Scoped to this fragment; the observer turns swipe paging on or off whenever the value
        // changes.
        inputModel = new ViewModelProvider(this).get(InputViewModel.class);
        inputModel.inputEnabled.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewPager.setUserInputEnabled(aBoolean);
            }
        });

        // Scoped to the activity, so any component in the same activity can post a (command,
        // argument) pair here; command names other than the two below are ignored.
        commandModel = new ViewModelProvider(requireActivity()).get(CommandViewModel.class);
        commandModel.command.observe(getViewLifecycleOwner(), new Observer<Pair<String, Object>>() {
            @Override
            public void onChanged(Pair<String, Object> pair) {
                if (TextUtils.equals(pair.first, "setCurrentItem")) {
                    // The argument must be an Integer; negative values are clamped to 0, e.g. -3
                    // selects the first page.
                    viewPager.setCurrentItem(Math.max((Integer) pair.second, 0));
                } else if (TextUtils.equals(pair.first, "dismiss")) {
                    dismissWithTransition();
                }
            }
        });
    }

    public void show(@NonNull FragmentManager fragmentManager,
                     @NonNull List<MediaItem> items,
                     long initKey) {

        this.items = items;
        for (MediaItem item : items) {
            // Keys are compared by value; indexOf then finds that item's position in the list.
            if (item.key == initKey) {
                initPosition = items.indexOf(item);
            }
        }

        this.initKey = initKey;

        // The fields are set before super.show so they are ready when onViewCreated runs.
        super.show(fragmentManager);
    }


    /**
     * Given to the adapter in setupViewPager. Its methods use transitionProvider, which
     * onViewCreated creates after the pager setup.
     */
    private TransitionCallback transitionCallback = new TransitionCallback() {
        @Override
        public void onTransitionPrepare(RecyclerView.ViewHolder viewHolder) {
            backgroundView.animateTo(Color.BLACK);
            // Animates from the view the provider returns for initKey into the opened page's
            // holder.
            TransitionStartHelper.start(ImageViewerFragment.this,
                    transitionProvider.getView(initKey), viewHolder);
            if (viewHolder instanceof VideoViewHolder) {
                VideoPlayer2 videoPlayer = ((VideoViewHolder) viewHolder).itemView.findViewById(ImageViewerIds.videoPlayerId);
                videoPlayer.playVideo();
            }
        }

        @Override
        public void onTransitionProgress(RecyclerView.ViewHolder viewHolder, View viewSwipedTo, Float progress) {
            // Blends from black toward transparent by progress, e.g. 0.5 gives a color halfway
            // between them; the indicator stays hidden until a cancel shows it again.
            backgroundView.applyFraction(progress, Color.BLACK, Color.TRANSPARENT);
            pagerIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onTransitionCancel(RecyclerView.ViewHolder viewHolder, View viewSwipedTo, Float progress) {
            backgroundView.animateTo(Color.BLACK);
            if (ImageViewerManager.getInstance().isIndicatorEnabled()) {
                pagerIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTransitionEnd(RecyclerView.ViewHolder viewHolder, View viewSwipedTo) {
            View view = null;
            // Only a Long tag under transitionKeyId yields a target view; otherwise the end helper
            // receives null.
            Object tag = viewSwipedTo.getTag(ImageViewerIds.transitionKeyId);
            if (tag instanceof Long) {
                view = transitionProvider.getView((Long) tag);
            }

            TransitionEndHelper.end(ImageViewerFragment.this, view, viewHolder);
            backgroundView.animateTo(Color.TRANSPARENT);
        }
    };

    @Override
    public void dismissWithTransition() {
        super.dismissWithTransition();
        // super runs first; if an enter or exit animation is already running, no second exit is
        // started.
        if (TransitionStartHelper.animating || TransitionEndHelper.animating) return;

        long currentKey = items.get(viewPager.getCurrentItem()).key;
        // Searches the pager's view tree for the page tagged with the current item's key; if none
        // is attached, nothing further happens here.
        View view = findViewByKey(viewPager, ImageViewerIds.transitionKeyId, currentKey);

        if (view != null) {
            backgroundView.animateTo(Color.TRANSPARENT);
            // Each page view carries its ViewHolder as a tag; without it the exit animation is
            // skipped while the background still fades.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag(ImageViewerIds.viewHolderTagId);
            if (viewHolder != null) {
                TransitionEndHelper.end(ImageViewerFragment.this,
                        transitionProvider.getView(currentKey), viewHolder);
            }
        }
    }

    // Depth-first search for the view whose tag under tagId equals tagValue.
    private View findViewByKey(ViewGroup viewGroup, int tagId, long tagValue) {
        View result = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            Object obj = child.getTag(tagId);
            // Expects every tag under tagId to be a Long. A child is checked before its
            // descendants, the first match in child order wins, and null is returned when nothing
            // matches.
            if (obj != null && ((long) obj) == tagValue) {
                return child;
            }

            if (child instanceof ViewGroup) {
                result = findViewByKey((ViewGroup) child, tagId, tagValue);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared items and keys so that a later launch starts from fresh settings.
        ImageViewerManager.getInstance().reset();
    }
}
