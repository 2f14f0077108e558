/*
 * The two flags go to the base class unchanged; pause and resume act on all Glide requests tied to
 * the activity that getActivity returns.
 */
package com.melsavex.photolab.gellery_action;

import com.bumptech.glide.Glide;
import com.melsavex.photolab.cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses and resumes the picker's Glide requests while its grid scrolls.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }
}
