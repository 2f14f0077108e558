package com.melsavex.photolab.cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * Pauses image loading while the picker's grid scrolls (or flings, as chosen) and resumes it when
 * the grid comes to rest. Subclasses pause and resume their loader for getActivity().
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            resume();
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public abstract void resume();

    public abstract void pause();

    public Activity getActivity() {
        return Global.mPhotoSelectActivity;
    }
}
