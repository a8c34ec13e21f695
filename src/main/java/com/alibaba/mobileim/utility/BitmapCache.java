/*
 * Keeps in-memory bitmap caches, each an LRU map from a string key to a Bitmap, created lazily as
 * one shared instance per cache kind. getInstance picks or builds the cache for a type, and save
 * and get store and look up bitmaps under that instance's lock. Each instance registers itself
 * with WxMemoryManager as a listener, reporting its size and evicting everything in onLowMemory.
 * clearCache empties every existing cache, while recycleCache also drops the instances so the next
 * getInstance builds fresh ones. getDefaultHead separately builds a shared circular placeholder
 * avatar and a grayscale copy of it.
 */
package com.alibaba.mobileim.utility;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;

/**
 * (Memory)Cache for avatar<br>
 */
public class BitmapCache implements WxMemoryManager.MemoryManagerListener {
    private static final int HEAD_CACHE = 1;
    public static final int IMAGE_CACHE = 2;
    public static final int CIRCLE_HEAD_CACHE = 4;
    private int mCacheType;

    private static volatile Bitmap defaultHead;
    private static volatile Bitmap offlineDefaultHead;
    private static volatile Object myLock = new Object();
    private LruCache mBitmaps;
    private static BitmapCache headCache;
    private static BitmapCache imageCache;
    private static BitmapCache anonymousCache;
    private static BitmapCache circleHeadCache;

    /**
     * maxSize is a byte budget because sizeOf counts bytes; registration uses a key ending in
     * cacheType, so each cache kind gets its own listener entry.
     */
    private BitmapCache(int maxSize, int cacheType) {
        // Before API 12 getByteCount is unavailable, so size is rowBytes times height, e.g. a
        // 100x100 ARGB_8888 bitmap is 400 * 100 = 40000 bytes.
        mBitmaps = new LruCache<String, Bitmap>(maxSize) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number
                // of items.
                return Build.VERSION.SDK_INT < 12 ? bitmap.getRowBytes() * bitmap.getHeight()
                        : bitmap.getByteCount();
            }
        };
        // 将自己加入到缓存管理中
        WxMemoryManager.getInstance().addListener(
                "BitmapCache" + cacheType, this);
        mCacheType = cacheType;
    }

    private synchronized void clear() {
        mBitmaps.evictAll();
    }

    public static synchronized void clearCache() {
        if (headCache != null) {
            headCache.clear();
        }
        if (imageCache != null) {
            imageCache.clear();
        }
        if (anonymousCache != null) {
            anonymousCache.clear();
        }
        if (circleHeadCache != null) {
            circleHeadCache.clear();
        }
    }

    public static Bitmap getDefaultHead(boolean online) {
        // Double-checked locking on volatile fields avoids taking the lock once both bitmaps
        // exist; if decoding fails both stay null, null is returned and the next call retries.
        if (defaultHead == null || offlineDefaultHead == null) {
            synchronized (myLock) {
                if (defaultHead == null) {
                	Bitmap bh = BitmapFactory.decodeResource(
                				YWChannel.getApplication().getResources(),
                				ResourceLoader.getIdByName(YWChannel.getApplication(), "drawable", "aliwx_head_default"));
					if(bh != null){
						defaultHead = ImageUtils.getCircleBitmap(bh,bh.getWidth()/2);
						// Only the circular copy is kept, so the square decoded source is
						// recycled.
						bh.recycle();
					}
                }
                // The grayscale offline avatar is derived from the circular one, so it can only be
                // built after defaultHead exists.
                if (offlineDefaultHead == null && defaultHead != null) {
                    offlineDefaultHead = ImageUtils.toGrayscale(defaultHead);
                }
            }
        }
        if (online) {
            return defaultHead;
        }
        else {
            return offlineDefaultHead;
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized BitmapCache getInstance(int type) {
        // Any type other than the three known ones shares anonymousCache, whose stored type is
        // whichever unknown type was passed first.
        switch (type) {
            case HEAD_CACHE:
                if (headCache == null) {
                    // Budget is a share of the heap in bytes, e.g. a 256 MB heap gives 8 MB here.
                    int memClass = (int) (Runtime.getRuntime().maxMemory()
                            / 32);
                    headCache = new BitmapCache(memClass, HEAD_CACHE);
                }
                return headCache;
            case IMAGE_CACHE:
                if (imageCache == null) {
                    int memClass = (int) (Runtime.getRuntime().maxMemory()
                            / 32);
                    imageCache = new BitmapCache(memClass, IMAGE_CACHE);
                }
                return imageCache;
            case CIRCLE_HEAD_CACHE:
                if(circleHeadCache == null){
                    int memClass = (int) (Runtime.getRuntime().maxMemory()
                            / 16);
                    circleHeadCache = new BitmapCache(memClass, CIRCLE_HEAD_CACHE);
                }
                return circleHeadCache;
            default:
                if (anonymousCache == null) {
                    int memClass = (int) (Runtime.getRuntime().maxMemory()
                            / 32);
                    anonymousCache = new BitmapCache(memClass, type);
                }
                return anonymousCache;
        }
    }

    /**
     * 清除所有的bitmap，并置空所有缓存实例。
     */
    public static synchronized void recycleCache() {
        // Entries are evicted before the references are dropped, so bitmaps held by the old
        // instances are released from them too.
        clearCache();

        headCache = null;
        imageCache = null;
        anonymousCache = null;
        circleHeadCache = null;
    }

    public synchronized Bitmap get(String key) {
        // Null or empty keys always miss, matching save, which never stores under them.
        if (!TextUtils.isEmpty(key)) {
            return (Bitmap) mBitmaps.get(key);
        }
        else {
            return null;
        }
    }

    public int getCacheType() {
        return mCacheType;
    }

    @Override
    public synchronized int onGetMemory() {
        // Reports bytes, not entry count, because sizeOf measures bytes.
        return mBitmaps != null ? mBitmaps.size() : 0;
    }

    @Override
    public synchronized void onLowMemory() {
        if (mBitmaps != null) {
            mBitmaps.evictAll();
        }
    }

    public synchronized void save(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            mBitmaps.put(key, bitmap);
        }
    }

    /**
     * Changes only the reported type; the byte budget and the listener key set at construction
     * stay as they were.
     */
    public void setCacheType(int cacheType) {
        mCacheType = cacheType;
    }
}
