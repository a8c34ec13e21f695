/*
 * Shows a captcha picture with one or two quoted tags, sends the spot the user touches on it to be
 * checked, and lets the user fetch a new one or cancel. onCreateView reads the session id and
 * request code from the arguments, then fetches a first captcha. AuthCaptchaCallback fills tag1,
 * tag2, imgurl and imgid before posting the outcome, so the UI callbacks here read those fields
 * rather than the result array. A touch is checked by CheckCodeTouchCallback, which rewrites the
 * same fields and views, and view changes go through mHandler on the main thread.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.ui.common.AsyncLoadImageViewTask;
import com.alibaba.mobileim.ui.common.BaseFragment;
import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.ResourceLoader;

public class CheckCodeFragment extends BaseFragment{
    private final static String CHECK_CODE_STYLE = "wangxin_click";
    private final static String CHECK_CODE_IDENTITY = "wangxin_click";

    Activity mActivity;
    /**
     * Bound to the main looper so that callbacks arriving on any thread can update views.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String REQUEST_CODE = "requestCode";

    /**
     * tag1, tag2, imgurl and imgid hold the latest captcha; AuthCaptchaCallback and
     * CheckCodeTouchCallback write them and the display methods here read them.
     */
    String tag1 = null;
    String tag2 = null;
    String imgurl = null;
    String imgid = null;
    ImageView image;
    TextView checkCode1;
    TextView checkCode2;
    TextView checkCodeClick;
    TextView checkCodeAnd;
    TextView checkCodeComplete;
    TextView checkCodeFail;
    ImageView failImage;
    private Button cancel;
    private Button change;

    String sessionid;
    int mRequestCode;

    // Requests a new captcha; the result fields are filled before the callback is posted to the main thread
    private void getCheckCode(IWxCallback callback) {
        WXAPI.getInstance().getAuthCaptcha(sessionid,new AuthCaptchaCallback(CheckCodeFragment.this,callback));
    }


    /**
     * Fetches a new captcha and redraws the prompt. A type equal to "error", in any case, shows
     * the failure marker and hides the completion text; any other type shows the click prompt. If
     * the fetch fails, the state from getCheckCodeError is shown instead.
     */
    final void changeCheckImage(final String type) {
        getCheckCode(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if(type.equalsIgnoreCase("error")) {
                    failImage.setVisibility(View.VISIBLE);
                    checkCodeFail.setVisibility(View.VISIBLE);
                    checkCodeComplete.setVisibility(View.GONE);
                } else {
                    failImage.setVisibility(View.GONE);
                    checkCodeFail.setVisibility(View.GONE);
                    checkCodeClick.setVisibility(View.VISIBLE);
                    checkCodeComplete.setVisibility(View.VISIBLE);
                }
                // Tags are wrapped in curly quotes, e.g. tag1 "cat" shows as “cat”.
                checkCode1.setText("“"+tag1+"”");
                checkCode1.setTextColor(mActivity.getResources().getColor(android.R.color.black));
                // With no second tag, its view and the joining word are hidden so only one tag is
                // shown.
                if(tag2!=null) {
                    checkCode2.setText("“"+tag2+"”");
                    checkCode2.setTextColor(mActivity.getResources().getColor(android.R.color.black));
                    checkCode2.setVisibility(View.VISIBLE);
                    checkCodeAnd.setVisibility(View.VISIBLE);
                } else {
                    checkCode2.setVisibility(View.GONE);
                    checkCodeAnd.setVisibility(View.GONE);
                }
                setImageView(image, imgurl);
            }

            @Override
            public void onError(int code, String info) {
                getCheckCodeError();
            }
            @Override
            public void onProgress(int progress) {}
        });
    }

    final void setImageView(ImageView img, String imgUrl) {
        // A cache hit is shown at once; a miss starts an AsyncLoadImageViewTask that is given the
        // same cache and the view, so the picture appears later.
        BitmapCache bitmapCache = BitmapCache.getInstance(2);
        Bitmap bitmap = bitmapCache.get(imgUrl);
        if(bitmap!=null) {
            img.setImageBitmap(bitmap);
        } else {
            AsyncLoadImageViewTask task = new AsyncLoadImageViewTask(bitmapCache, img, null);
            task.execute(imgUrl);
        }
    }

    /**
     * Puts the failure picture in place of the captcha and hides every prompt view except
     * checkCode1. checkCode1 then says whether the network is missing or the fetch failed.
     */
    final void getCheckCodeError() {
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), ResourceLoader.getIdByName(mActivity, "drawable", "aliwx_emptystate_fail_image"));
        image.setImageBitmap(bitmap);
        checkCodeClick.setVisibility(View.GONE);
        checkCodeAnd.setVisibility(View.GONE);
        checkCodeComplete.setVisibility(View.GONE);
        checkCode2.setVisibility(View.GONE);
        checkCodeFail.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()){
            checkCode1.setText(mActivity.getResources().getString(ResourceLoader.getIdByName(mActivity, "string", "aliwx_net_null")));
        } else{
            checkCode1.setText(mActivity.getResources().getString(ResourceLoader.getIdByName(mActivity, "string", "aliwx_checkcode_fail")));
        }
        checkCode1.setVisibility(View.VISIBLE);
    }
    /**
     * Removes this fragment from its activity; getActivity() must not be null when this runs.
     */
    final void finish() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(CheckCodeFragment.this);
        transaction.commit();
    }

    final void setSessionId(String id) {
        sessionid = id;
    }

    /**
     * Fills the prompt from the given values. When tag2 is null, the second-tag views are left in
     * whatever state they already have.
     */
    final void displayCheckCode(String tag1, String tag2, String url) {
        checkCode1.setText("“"+tag1+"”");
        checkCode1.setVisibility(View.VISIBLE);

        if(tag2 != null) {
            checkCode2.setText("“"+tag2+"”");
            checkCode2.setVisibility(View.VISIBLE);
            checkCodeAnd.setVisibility(View.VISIBLE);
        }
        setImageView(image, url);
    }

    public static CheckCodeFragment newInstance() {
        CheckCodeFragment fragment = new CheckCodeFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WXAPI api = WXAPI.getInstance();
        // mActivity is kept for the resource lookups in onCreateView and in the callbacks.
        mActivity = getActivity();
        // With no conversation manager, the fragment removes itself at once.
        if(api.getConversationManager()== null)
            finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceLoader.getIdByName(getActivity(), "layout", "aliwx_check_code"), container, false);
        failImage = (ImageView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_tip"));
        checkCode1 = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_tag1"));
        checkCode2 = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_tag2"));
        checkCodeClick = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_click"));
        checkCodeAnd = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_and"));
        checkCodeComplete = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_complete"));
        checkCodeFail = (TextView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_code_fail"));
        cancel = (Button)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "cancel_button"));
        change = (Button)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "change_button"));
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                // RESULT_CANCELED is 0, so a request code of 0 just closes. Any other code first
                // stores an empty answer for this session and image id through
                // CheckCachePreference.
                if (mRequestCode == Activity.RESULT_CANCELED) {
                    finish();
                } else {
                    CheckCachePreference.commitCheckcode(getActivity(),sessionid,imgid,"");
                    finish();
                }
            }
        });

        image = (ImageView)rootView.findViewById(ResourceLoader.getIdByName(mActivity, "id", "check_image"));
        change.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                changeCheckImage("success");
            }
        });

        // A finished touch is the answer: its place on the picture is checked.
        image.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(final View v, final MotionEvent event) {
                // Returning true for every event keeps the gesture coming to this listener, so
                // ACTION_UP arrives. Only then are the view size and touch point sent with the
                // session id.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    WXAPI.getInstance().checkAuthCaptcha(sessionid, v.getWidth(), v.getHeight(), event.getX(), event.getY(), new CheckCodeTouchCallback(CheckCodeFragment.this));
                return true;
            }
        });

        // Start state: click prompt and completion text shown; failure marker, its text and the
        // joining word hidden.
        failImage.setVisibility(View.GONE);
        checkCodeFail.setVisibility(View.GONE);
        checkCodeAnd.setVisibility(View.GONE);
        checkCodeClick.setVisibility(View.VISIBLE);
        checkCodeComplete.setVisibility(View.VISIBLE);

        // The session id must be read before getCheckCode below, which sends it with the request.
        sessionid = getArguments().getString(EXTRA_SESSION_ID);
        mRequestCode = getArguments().getInt(REQUEST_CODE);

        getCheckCode(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // A reply lacking the image URL or the first tag is handled as an error with code
                // 0.
                if(imgurl == null || tag1 == null)
                    onError(0,"");
                else
                    displayCheckCode(tag1, tag2, imgurl);
            }

            @Override
            public void onError(int code, String info) {
                getCheckCodeError();
            }
            @Override
            public void onProgress(int progress) {}
        });
        return rootView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public boolean onBackPressed() {
        // Reports false in every case.
        return false;
    }
}
