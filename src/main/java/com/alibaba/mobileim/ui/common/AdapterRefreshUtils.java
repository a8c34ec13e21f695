/*
 * Fetches contact info for adapter entries that still lack a head image, then redraws the adapter.
 * The pending set is trimmed to its newest maxSize ids. Ids already in flight are skipped through
 * the shared loading set. The rest go to one loadContactInfo call whose callbacks release them
 * again.
 */
package com.alibaba.mobileim.ui.common;

import android.app.Activity;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * @Description: 控制adapter的刷新工具
 */
public class AdapterRefreshUtils {
    private static final String TAG = AdapterRefreshUtils.class.getSimpleName();

    public static void refreshAdapterWwUser(final Set noHeadSet, final Set isLoadingInfoSet, final IWwAsyncBaseAdapter adapter, final Activity activity, int maxSize){

        if (noHeadSet != null && noHeadSet.size() > 0 && isLoadingInfoSet != null && activity != null){

            // Drops the oldest pending ids first, so at most maxSize are requested.
            removeLinkedHashSet(noHeadSet, maxSize);

            final List<String> ids = new ArrayList<String>();
            Iterator<String> iterator = noHeadSet.iterator();
            String id = null;
            while(iterator.hasNext()){
                id = iterator.next();
                // Marking the id before the request stops a second refresh from asking for it
                // again while this one runs.
                if (!isLoadingInfoSet.contains(id)) {
                    ids.add(id);
                    isLoadingInfoSet.add(id);
                }

            }

            WXAPI.getInstance().loadContactInfo(ids, new IWxCallback(){

                @Override
                public void onError(int errCode, String errMsg) {
                    // On failure the ids are only unmarked, so they stay pending and a later call
                    // retries them.
                    for (String id : ids) {
                        isLoadingInfoSet.remove(id);
                    }

                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(Object... arg0) {

                    for (String id : ids) {
                        isLoadingInfoSet.remove(id);
                    }
                    // Every pending id is dropped here, including ones added after this request
                    // started.
                    noHeadSet.clear();

                    if (activity != null && !activity.isFinishing()) {
                        adapter.notifyDataSetChangedWithAsyncLoad();
                    }
                }

            });

        }
    }

    /**
     * @Description: 移除最先加入的元素，使集合大小不超过maxSize
     */
    public static void removeLinkedHashSet(Set set, int maxSize){

        if (set != null && set.size() > maxSize){

            // Removes the first entries in iteration order, which for a LinkedHashSet are the
            // oldest. Example: 12 entries with maxSize 10 give deleteSize 2, so the first two go.
            int deleteSize = set.size() - maxSize;
            int count = 0;
            Object[] deleteKeys = new Object[deleteSize];
            for (Object key : set) {
                if(count<deleteSize){
                    deleteKeys[count] = key;
                    count++;
                }
                else{
                    break;
                }
            }

            // Removal waits until iteration ends, because removing inside the for-each would throw
            // ConcurrentModificationException on standard sets.
            for (Object key : deleteKeys) {
                set.remove(key);
            }

        }else{
            return;
        }


    }




}
