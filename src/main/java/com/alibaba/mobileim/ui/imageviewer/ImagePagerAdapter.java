/*
 * Supplies one ImageDetailFragment page for each message in the owning MultiImageFragment's
 * mImageMsgList. It reads that list live, so the page count follows whatever the fragment last
 * loaded.
 */
package com.alibaba.mobileim.ui.imageviewer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.ui.chat.ImageDetailFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final MultiImageFragment fragment;
	public ImagePagerAdapter(MultiImageFragment fragment,FragmentManager fm) {
        super(fm);
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        return fragment.mImageMsgList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Casts the entry to YWMessage and gives every page the fragment's shared
        // HighDefinitionImageLoader.
        return ImageDetailFragment.newInstance((YWMessage) fragment.mImageMsgList.get(position), fragment.mHighDefinitionImageLoader);
    }

}
