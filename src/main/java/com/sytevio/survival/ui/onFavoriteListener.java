/*
 * Callback VideoListAdapter accepts in setParam; both methods receive a Context and a VideoVO.
 */
package com.sytevio.survival.ui;

import android.content.Context;

import com.sytevio.survival.model.VideoVO;

public interface onFavoriteListener {

    void onAddToFavorite(Context context, VideoVO video);

    void onRemoveFromFavorite(Context context, VideoVO video);
}
