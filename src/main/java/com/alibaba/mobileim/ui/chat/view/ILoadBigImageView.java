/*
 * Receives a big-image load's progress, errors, and result, either a bitmap with its URL or GIF
 * frames with their bytes and path.
 */
package com.alibaba.mobileim.ui.chat.view;

import android.graphics.Bitmap;

import java.util.List;

/**
 * @描述 加载大图的View。
 **/
public interface ILoadBigImageView {
    public void notfiyProgress(int alreadyReadSize, String message);
    public void notifyError(String errorMsg);
    public void onLoadImage(Bitmap bitmap, String url);
    public void onLoadGif(List gifImageDrawable, byte[] gifData, String gifPath);
}
