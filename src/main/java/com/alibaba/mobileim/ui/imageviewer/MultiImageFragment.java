/*
 * Shows a swipeable, full-screen gallery of the image messages in one conversation, opened at a
 * chosen message. onCreateView builds the pager and title bar, then asks the conversation's
 * message loader for its image messages. The callback finds the starting index, refills
 * mImageMsgList and calls init, which syncs the page counter and the pager position.
 * ImagePagerAdapter reads mImageMsgList and mHighDefinitionImageLoader straight from this
 * fragment, and each page change is sent to ImageDetailFragment's static instance list. finish
 * asks the hosting activity, when it is a FragmentListener, to remove this fragment.
 */
package com.alibaba.mobileim.ui.imageviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.ui.chat.ImageDetailFragment;
import com.alibaba.mobileim.ui.common.BaseFragment;
import com.alibaba.mobileim.ui.common.FragmentListener;
import com.alibaba.mobileim.utility.ResourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ImageDetailFragment.OnImageFragmentListener {
    private static final String TAG = "MultiImageFragment";
    /**
     * Placeholder that is made visible while the loader reports progress and hidden once the
     * message list arrives.
     */
    ImageView mDefaultImageView;

    private ViewPager mPager;
    private View mImagePageLayout;
    private TextView mTxtImagePage;
    private View mImageTitleShadowLayout;

    /**
     * Shared with every page through ImagePagerAdapter, and recycled in onDestroy.
     */
    HighDefinitionImageLoader mHighDefinitionImageLoader;

    ImagePagerAdapter mAdapter;

    private Context mContext;

    /**
     * Index into mImageMsgList of the page on screen. It is kept in step by onPageSelected and by
     * the load callback.
     */
    int mCurrentPage = 0;

    //加载完所有图片消息之后，会将所有的消息保存在这里
    protected List mImageMsgList = new ArrayList();

    /**
     * Static, so it outlives this fragment. This class only creates it lazily in onCreate and
     * clears it before a fresh load.
     */
    public static Map<Long, Boolean> mFailImageMap;

    public static final String CURRENT_MESSAGE = "current_message";//图片消息的传递值
    public static final String CONVERSATION_ID = "conversation_id";//要取得图片集的会话id

    /**
     * Set by the load callback when the starting message is found, then copied into mCurrentPage.
     * It stays 0 when nothing matches, so the gallery opens at the first image.
     */
    int currentPage = 0;//将要显示的图片消息在图片集的位置

    private static final String TITLE_VISIBLE = "title_visible"; //是否显示顶部图标
    public static final int ACTIVITY_REQUEST_CODE = 24;

    public static List mImageFragmentInstanceList; // 每个加载图片的fragment

    /**
     * Removal is left to the host. If the activity is not a FragmentListener, nothing happens and
     * the fragment stays.
     */
    final void finish() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentListener) {
            ((FragmentListener) activity).removeMultiImageFragment();
        }
    }

    /**
     * Formats the aliwx_multi_image_brower string with the one-based page and the list size; for
     * example, mCurrentPage 2 in a list of 5 gives 3 and 5. With an empty list both arguments are
     * 0. The method runs once before data arrives and again after each load, and it needs
     * mCurrentPage to lie inside the list whenever the list is non-empty.
     */
    final void init() {
        if(mImageMsgList.isEmpty()){
            mTxtImagePage.setText(String.format(getResources().getString(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"string", "aliwx_multi_image_brower")), 0, 0));
        }else{
            mTxtImagePage.setText(String.format(getResources().getString(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"string", "aliwx_multi_image_brower")), mCurrentPage + 1, mImageMsgList.size()));
        }
        if (!mImageMsgList.isEmpty()) {
            // Tells ImageDetailFragment which message id is on screen. This is skipped on an empty
            // list, where get would fail.
            YWMessage currentMessage = (YWMessage) mImageMsgList.get(mCurrentPage);
            ImageDetailFragment.setCurrentImageId(currentMessage.getMsgId());
        }
        // Jumps to the page without a scroll animation.
        mPager.setCurrentItem(mCurrentPage, false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the image messages of the conversation named by the CONVERSATION_ID argument,
     * asynchronously. A non-null message replaces the CURRENT_MESSAGE argument as the page to
     * open. If the conversation manager or the conversation is missing, it returns without loading
     * and the empty state stays.
     */
    private void loadImageMessage(final YWMessage message) {
        WxLog.i(TAG, "enter loadImageMessage");
        String conversationID = getArguments().getString(CONVERSATION_ID);
        if (WXAPI.getInstance().getConversationManager() == null) {
            return;
        }
        YWConversation imageConversation = WXAPI.getInstance().getConversationManager()
                .getConversationById(conversationID);
        if (imageConversation == null) {
            WxLog.e(TAG, "loadImageMessage conversation is null conversationID="
                    + conversationID);
            return;
        }
        imageConversation.getMessageLoader().loadAllImageMessage(
                new IWxCallback() {

                    @Override
                    public void onError(int code, String info) {
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Shows the placeholder while loading is still in progress.
                        mDefaultImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object... result) {
                        // The load finishes asynchronously, so the fragment may already be
                        // detached or the activity may already be closing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // A null result is treated as nothing to show, so the viewer closes.
                        if (result == null) {
                            finish();
                            return;
                        }

                        YWMessage current = (YWMessage) getArguments().getSerializable(
                                CURRENT_MESSAGE);
                        if (message != null) {
                            current = message;
                        }

                        // The first result is expected to be the List of YWMessage image messages.
                        List resultList = (List) result[0];

                        // A message matches only if both its id and its time are equal. The loop
                        // does not stop at a match, so the last matching index wins. Example: the
                        // current message has id 7 and the list holds it at index 4, so
                        // currentPage becomes 4.
                        if (current != null) {
                            for (int i = 0, size = resultList.size(); i < size; i++) {
                                YWMessage yMessage = (YWMessage) resultList.get(i);
                                if (yMessage.getMsgId() == current.getMsgId()) {
                                    if (yMessage.getTime() == current.getTime()) {
                                        currentPage = i;
                                    }
                                }
                            }
                        }
                        if (mDefaultImageView == null) {
                            WxLog.e(TAG, "loadImageMessage mDefaultImageView is null ");
                            return;
                        }
                        mDefaultImageView.setVisibility(View.GONE);
                        mCurrentPage = currentPage;
                        // The list is replaced rather than appended, so a second load does not
                        // duplicate pages. The adapter is told before init runs, so the pager
                        // knows the new page count when init moves it to mCurrentPage.
                        mImageMsgList.clear();
                        mImageMsgList.addAll(resultList);
                        mAdapter.notifyDataSetChanged();
                        init();
                    }
                }
        );
    }

    /**
     * Returns a bare instance. The caller must set arguments with CONVERSATION_ID and may add
     * CURRENT_MESSAGE, because loadImageMessage reads getArguments without a null check.
     */
    public static MultiImageFragment newInstance() {
        MultiImageFragment fragment = new MultiImageFragment();
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }

    @Override
    public void onDialogClick() {

    }

    /**
     * When external storage is not mounted, it shows a toast and closes, returning before the
     * static instance list is created. When the conversation manager is unavailable it also
     * closes, but without returning early.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mContext = getActivity();

        if (mFailImageMap == null) {
            mFailImageMap = new HashMap();
        }

        String storageState = android.os.Environment.getExternalStorageState();
        if (!android.os.Environment.MEDIA_MOUNTED.equals(storageState)) {
            Toast.makeText(mContext, com.alibaba.mobileim.utility.ResourceLoader.getIdByName(getActivity(),"string", "aliwx_insert_sdcard"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (mImageFragmentInstanceList == null) {
            mImageFragmentInstanceList = new ArrayList();
        }

        if (WXAPI.getInstance()
                .getConversationManager() == null) {
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, runs init once on the still-empty list so the counter and pager have a
        // state, and then starts the load. On recreation, a saved CURRENT_MESSAGE chooses the page
        // to open and the saved title visibility is restored. The fail map is cleared only when no
        // message was saved.
        View multiImagePlayer = inflater.inflate(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(getActivity(),"layout", "aliwx_multi_image_player"), container, false);
        mDefaultImageView = (ImageView) multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "image_detail_default_view"));

        mTxtImagePage = (TextView) multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "multi_image_textview"));

        mAdapter = new ImagePagerAdapter(this, getChildFragmentManager());
        mPager = (ViewPager) multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "multi_image_viewpager"));
        // On API 14 and up, the display size is read with getSize; older versions use the
        // deprecated getWidth and getHeight. Either way the pager is sized to the full display.
        if (Build.VERSION.SDK_INT >= 14) {
            int width;
            int height;
            Point p = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(p);
            width = p.x;
            height = p.y;
            ViewGroup.LayoutParams layoutParam = mPager.getLayoutParams();
            // If the pager has no layout params yet, new ones are made. Otherwise the existing
            // object is resized in place and set again so the change is applied.
            if (layoutParam == null) {
                layoutParam = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParam.width = width;
                layoutParam.height = height;
            }
            mPager.setLayoutParams(layoutParam);
        } else {
            @SuppressWarnings("deprecation")
            int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            @SuppressWarnings("deprecation")
            int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            ViewGroup.LayoutParams layoutParam = mPager.getLayoutParams();
            if (layoutParam == null) {
                layoutParam = new ViewGroup.LayoutParams(w, h);
            } else {
                layoutParam.width = w;
                layoutParam.height = h;
            }
            mPager.setLayoutParams(layoutParam);
        }
        mPager.setAdapter(mAdapter);
        // Puts a 50 px gap between pages and keeps one page on each side alive.
        mPager.setPageMargin(50);
        mPager.setOffscreenPageLimit(1);
        mPager.setOnPageChangeListener(this);

        mImagePageLayout = multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "multi_image_textview_layout"));
        mHighDefinitionImageLoader = HighDefinitionImageLoader.getInstance();
        mImageTitleShadowLayout = multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "multi_image_shadow_view_layout"));
        View titleBackBtn = multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "title_back"));
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View titleSaveBtn = multiImagePlayer.findViewById(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"id", "aliwx_title_button"));
        titleSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the image on screen by finding the live ImageDetailFragment whose image id
                // equals the current message id. If no such page exists, nothing is saved. The
                // bounds check covers clicks made before loading finishes.
                if (!mImageMsgList.isEmpty() && mCurrentPage < mImageMsgList.size()) {
                    YWMessage message = (YWMessage) mImageMsgList.get(mCurrentPage);
                    List imagefragments = ImageDetailFragment.getInstanceList();
                    if (imagefragments != null) {
                        for (Object f : imagefragments) {
                            ImageDetailFragment imageDetailFragment = (ImageDetailFragment) f;
                            if (imageDetailFragment.getImageId() == message.getMsgId()) {
                                imageDetailFragment.saveImage();
                                break;
                            }
                        }
                    }
                }
            }
        });

        init();


        if (savedInstanceState != null) {
            Serializable currentMsg = savedInstanceState.getSerializable(CURRENT_MESSAGE);
            if (currentMsg != null) {
                // The saved value is cast to Message and passed on as the message to open.
                loadImageMessage((Message) currentMsg);
            } else {
                mFailImageMap.clear();
                loadImageMessage(null);
            }
            // Defaults to visible when no flag was saved.
            Boolean isTitleVisible = savedInstanceState.getBoolean(TITLE_VISIBLE, true);
            if (isTitleVisible) {
                mImagePageLayout.setVisibility(View.VISIBLE);
                mImageTitleShadowLayout.setVisibility(View.VISIBLE);
            } else {
                mImagePageLayout.setVisibility(View.GONE);
                mImageTitleShadowLayout.setVisibility(View.GONE);
            }
        } else {
            mFailImageMap.clear();
            loadImageMessage(null);
        }

        return multiImagePlayer;
    }

    @Override
    public void onDestroy() {
        // ImageDetailFragment's instance list is static, so it is emptied here. Otherwise it would
        // keep this gallery's pages after the fragment goes.
        ImageDetailFragment.getInstanceList().clear();

        if (mHighDefinitionImageLoader != null) {
            mHighDefinitionImageLoader.recycle();
        }
        if (mImageMsgList != null) {
            mImageMsgList.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Publishes the selected message id to ImageDetailFragment, both statically and through
     * pageChanged on each live page. The title bar hides only when the position really changed,
     * and then mCurrentPage and the counter follow. Example: moving from index 2 to 3 in a list of
     * 10 hides the title and formats 4 and 10.
     */
    @Override
    public void onPageSelected(int position) {
        // 通知所有图片fragment当前显示的图片已变化
        List imagefragments = ImageDetailFragment.getInstanceList();
        YWMessage message = (YWMessage) mImageMsgList.get(position);
        long imageId = message.getMsgId();
        ImageDetailFragment.setCurrentImageId(imageId);
        if (imagefragments != null) {
            for (Object o : imagefragments) {
                ImageDetailFragment f = (ImageDetailFragment) o;
                f.pageChanged(imageId);
            }
        }
        // 翻页时隐藏标题栏
        if (mCurrentPage != position) {
            mImagePageLayout.setVisibility(View.GONE);
            mImageTitleShadowLayout.setVisibility(View.GONE);

        }
        mCurrentPage = position;
        mTxtImagePage.setText(String.format(getResources().getString(com.alibaba.mobileim.utility.ResourceLoader.getIdByName(mContext,"string", "aliwx_multi_image_brower")), mCurrentPage + 1, mImageMsgList.size()));
    }

    @Override
    public void onShow() {
        //不做操作
    }

    @Override
    public void onSingleTouch() {
        // Toggles the page counter and its shadow together, so the two are always shown or hidden
        // as a pair.
        if (mImagePageLayout.getVisibility() != View.VISIBLE) {
            mImagePageLayout.setVisibility(View.VISIBLE);
            mImageTitleShadowLayout.setVisibility(View.VISIBLE);
        } else {
            mImagePageLayout.setVisibility(View.GONE);
            mImageTitleShadowLayout.setVisibility(View.GONE);
        }
    }
}
