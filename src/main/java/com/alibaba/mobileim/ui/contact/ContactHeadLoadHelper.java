/*
 * Puts avatar bitmaps into ImageViews for conversations and contacts. Each lookup tries the shared
 * BitmapCache first and shows a default meanwhile. An AsyncLoadImageViewTask then fetches the
 * image into the cache, unless that path is already loading. Ids of contacts with stale profiles
 * or no avatar go into noHeadSet. loadAyncHead passes that set, the in-progress set and
 * maxVisibleCount to AdapterRefreshUtils to refresh them through the adapter. maxVisibleCount is 0
 * until setMaxVisible is called.
 */
package com.alibaba.mobileim.ui.contact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.ui.common.AdapterRefreshUtils;
import com.alibaba.mobileim.ui.common.AsyncLoadImageViewTask;
import com.alibaba.mobileim.ui.common.IWwAsyncBaseAdapter;
import com.alibaba.mobileim.utility.BitmapCache;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ContactHeadLoadHelper {
	private final static String TAG = ContactHeadLoadHelper.class.getSimpleName();
	private IWwAsyncBaseAdapter mAdapter;

	/**
	 * This class never adds to this set; it is only handed to AdapterRefreshUtils together with
	 * noHeadSet.
	 */
	private Set isLoadingInfoSet = new HashSet();
	/**
	 * A LinkedHashSet keeps ids in the order they were queued and ignores repeats of the same id.
	 */
	private Set noHeadSet; 
	private Bitmap defaultHead;
	private BitmapCache cache = BitmapCache.getInstance(4);
	
	private Activity mContext;
	private int maxVisibleCount;
	
	public ContactHeadLoadHelper(Activity context,IWwAsyncBaseAdapter adapter){
		mContext = context;
		mAdapter = adapter;
		defaultHead = BitmapCache.getDefaultHead(true);
		noHeadSet = new LinkedHashSet();
	}
	
	public void addForceUpdate(IWxContact contact){
		// This is the elapsed milliseconds since the last profile update, and 86400000 ms is 24
		// hours. Example: an update 25 hours ago gives 90,000,000, which exceeds the limit, so the
		// id is queued. A negative value means the stored time lies in the future. Setting the
		// time to now stops the same contact being queued on every bind for another day.
		long lastupdate = System.currentTimeMillis() - contact.getLastUpdateProfile();
		// 超过一天未更新（或时间异常）时强制刷新资料
		if(lastupdate > 86400000L 
				|| lastupdate < 0){
			noHeadSet.add(contact.getLid());
			contact.setLastUpdateProfile(System.currentTimeMillis());
		}
	}
	
    public void loadAyncHead() {
    	AdapterRefreshUtils.refreshAdapterWwUser(noHeadSet,isLoadingInfoSet,mAdapter,mContext,maxVisibleCount);
    }
    public void setMaxVisible(int count){
    	maxVisibleCount = count;
    }
	public void recycle(){
		
	}

	/**
	 * The given resource shows while the image loads; a later bind finds the bitmap in the cache.
	 */
	public void setCustomHeadView(ImageView headView, int defultHeadResId, String iconPath){
		if (!TextUtils.isEmpty(iconPath)){
			Bitmap bm = cache.get(iconPath);
			if (bm != null) {
				headView.setImageBitmap(bm);
			} else {
				headView.setImageResource(defultHeadResId);
				if (!AsyncLoadImageViewTask.isPathInLoading(iconPath)) {
					new AsyncLoadImageViewTask(cache, headView, null, true, 2).execute(iconPath);
				}
			}
		}else{
			headView.setImageResource(defultHeadResId);
		}
	}
	
	public void setHeadView(ImageView headView,YWConversation conversation){
		// P2P and SHOP bodies are cast to YWP2PConversationBody. Conversation types other than
		// these and Tribe leave the ImageView unchanged.
		if(conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP){
			YWP2PConversationBody conversationBody = (YWP2PConversationBody)conversation.getConversationBody();
			setHeadView(headView, conversationBody.getContact().getUserId(), true);
		} else if (conversation.getConversationType() == YWConversationType.Tribe) {//群组
			headView.setImageBitmap(defaultHead);
		}
	}
	
	public void setHeadView(ImageView faceview,String userId,boolean isloadAsync) {
		IYWContact contact;
        // The profile callback, when set and returning a contact, takes precedence over the
        // built-in contact lookup.
        if (!TextUtils.isEmpty(userId)) {
            IYWContactProfileCallback profileCallback = WXAPI.getInstance().getContactProfileCallback();
            if (profileCallback != null) {
                contact = profileCallback.onFetchContactInfo(userId);
                if (contact != null){
                	setNormalHeadView(faceview, contact);
                    return;
                }else{
                	WxLog.w(TAG, "contact null");
                }
            }
            contact = WXAPI.getInstance().getWXIMContact(userId);
            if (contact != null) {
            	setNormalHeadView(faceview, contact);
                return;
            }
        }
        // This is reached for an empty id or when neither source yields a contact.
        faceview.setImageBitmap(defaultHead);
	}
	
	public void setNormalHeadView(ImageView faceview,IYWContact contact) {
        if (contact != null) {
            String faceurl = contact.getAvatarPath();
            if (!TextUtils.isEmpty(faceurl)) {
                Bitmap bm = cache.get(faceurl);
                if (bm != null) {
                    faceview.setImageBitmap(bm);
                } else {
                	faceview.setImageBitmap(defaultHead);
                    if (!AsyncLoadImageViewTask.isPathInLoading(faceurl)) {
                        new AsyncLoadImageViewTask(cache, faceview, null, true, 2).execute(faceurl);
                    }
                }
                // Staleness is checked only for contacts that already have an avatar path.
                if(contact instanceof IWxContact){
                	addForceUpdate((IWxContact)contact);
                }
            } else {
				// Without an avatar path, an id is queued only when the contact reports that it
				// needs a server request.
				if (contact instanceof IWxContact) {
					IWxContact wxContact = (IWxContact)contact;
					if (wxContact.isNeedRequestServer()){
						noHeadSet.add(wxContact.getLid());
					}
                }
            	faceview.setImageBitmap(defaultHead);
            }

        } else {
        	faceview.setImageBitmap(defaultHead);
        }
	
	}
	
}
