/*
 * Represents one chat message as a flat set of fields that load from a database cursor and write
 * back as ContentValues under the same column names. The sub-type code decides how getMessageBody
 * lazily builds the body. Audio and image bodies are anonymous classes that read and write this
 * message's own fields, so a state change made through either object is seen by both. Types 66 and
 * 17 parse mContent as JSON with a customize key and a header.summary key, and setMessageBody
 * writes that same JSON shape back into mContent. Image dimensions can also be parsed from width
 * and height query parameters of the content URL.
 */
package com.alibaba.mobileim.gingko.model.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.helper.MessageHelper.Downloadable;
import com.alibaba.mobileim.channel.helper.MessageHelper.Readable;
import com.alibaba.mobileim.channel.message.ChannelMessage;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.conversation.YWMessageType.DownloadState;
import com.alibaba.mobileim.conversation.YWMessageType.ReadState;
import com.alibaba.mobileim.conversation.YWMessageType.SendState;
import com.alibaba.mobileim.gingko.model.security.SecurityInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  消息基类
 *
 */
public class Message extends YWMessage implements Downloadable, Readable, ChannelMessage, SecurityInfo, StorableMessage, MediaMessage {

    private static final long serialVersionUID = -7056536102357815569L;
    private static final String TAG = "Message";

    /**
     * Full author id; getAuthorUserId strips a fixed eight-character prefix from it.
     */
    private String mAuthorId;
    /**
     * Set only through setAuthorName and never persisted, so a message loaded from a cursor has a
     * null name.
     */
    private String mAuthorName;
    String mContent;
    int mPlayTime;
    // 消息类型
    private int mSubType;
    // 消息大小
    int mFileSize;
    /**
     * Read, send and download states start at init and are stored as their integer getValue codes.
     */
    YWMessageType.ReadState mHasRead = YWMessageType.ReadState.init;
    private YWMessageType.SendState mHasSend = YWMessageType.SendState.init;
    YWMessageType.DownloadState mHasDowndload = YWMessageType.DownloadState.init;
    private long mMsgId;
    private String mCvsId;
    /**
     * Held in seconds, as getTimeInMillisecond multiplies it by 1000.
     */
    private long mTime;
    private String mTimeVisableString;
    private String mMimeType;
    protected double mLatitude;
    protected double mLongitude;
    private boolean mIsCloud;
    /**
     * Raw bytes persisted in the block column.
     */
    private byte[] mBlob;
    // 图片的预览URL
    String mPreviewUrl;
    int mWidth;  //图片宽度
    int mHeight; //图片高度
    /**
     * Transient, so it is not serialized; after deserialization it is null and getOriImageSize
     * recomputes it from mContent.
     */
    private transient Rect mOriImageSize;
    // 下载进度
    int mDownloadProgress;
    /**
     * Built lazily by getMessageBody; once built it is not rebuilt when mSubType or mContent
     * change later.
     */
    private YWMessageBody mMessageBody;
    private String mFrom;

    /**
     * Security level and tips are in-memory only and are not persisted with the message.
     */
    private int security;
    private List securityTips;

    /**
     * 创建一个Message对象
     */
    public Message() {
        super();
    }

    /**
     * 从一个游标中创建一个Message
     * @param cursor
     */
    public Message(Cursor cursor) {
        // Expects a cursor already positioned on a row holding every listed column, as written by
        // getContentValues. Author name, display time, download progress, body and security info
        // are not read and keep their defaults.
        super();
        mMsgId = cursor.getLong(cursor.getColumnIndex("messageId"));
        mCvsId = cursor.getString(cursor.getColumnIndex("conversationId"));
        mAuthorId = cursor.getString(cursor.getColumnIndex("sendId"));
        mContent = cursor.getString(cursor.getColumnIndex("content"));
        mPlayTime = cursor.getInt(cursor.getColumnIndex("duration"));
        mSubType = cursor.getInt(cursor.getColumnIndex("mimeType"));
        mFileSize = cursor.getInt(cursor.getColumnIndex("mediaSize"));
        // valueOf turns the stored integer codes back into enum states, reversing getValue in
        // getContentValues.
        mHasRead = ReadState.valueOf(cursor.getInt(cursor.getColumnIndex("hasRead")));
        mHasSend = SendState.valueOf(cursor.getInt(cursor.getColumnIndex("hasSend")));
        mHasDowndload = DownloadState.valueOf(cursor.getInt(cursor.getColumnIndex("hasDownLoad")));
        mTime = cursor.getLong(cursor.getColumnIndex("time"));
        mMimeType = cursor.getString(cursor.getColumnIndex("mediamimetype"));
        mLatitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        mLongitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        mHeight = cursor.getInt(cursor.getColumnIndex("imageHeight"));
        mWidth = cursor.getInt(cursor.getColumnIndex("imageWidth"));
        // The flag reads as true only for a stored 1; any other value is false.
        mIsCloud = cursor.getInt(cursor.getColumnIndex("isCloudMsg")) == 1;
        mBlob = cursor.getBlob(cursor.getColumnIndex("block"));
        mPreviewUrl = cursor.getString(cursor.getColumnIndex("imagePreUrl"));
        mFrom = cursor.getString(cursor.getColumnIndex("msgFrom"));
    }

    /**
     * Chooses the body by mSubType: 2 is audio, 1 or 4 is image, 66 or 17 is JSON custom content,
     * and anything else is plain text. Called only from getMessageBody when no body is cached.
     */
    private void initMessageBody() {
        if (mSubType == 2) { // 语音消息
            // The body holds no state of its own; its getters and setters go straight to this
            // message's fields, so marking it read or downloaded changes what getContentValues
            // later stores.
            mMessageBody = new YWAudioMessageBody() {

                @Override
                public DownloadState getDownloadState() {
                    return mHasDowndload;
                }

                @Override
                public int getDownloadProgress() {
                    return mDownloadProgress;
                }

                @Override
                public int getPlayTime() {
                    return mPlayTime;
                }

                @Override
                public ReadState getHasRead() {
                    return mHasRead;
                }

                @Override
                public int getFileSize() {
                    return mFileSize;
                }

                @Override
                public void setHasDownload(DownloadState downloadState) {
                    mHasDowndload = downloadState;
                }

                @Override
                public void setHasRead(ReadState readState) {
                    mHasRead = readState;
                }

                @Override
                public String getContent() {
                    return mContent;
                }
            };
        } else if (mSubType == 1 || mSubType == 4) { // 图片消息
            // Image bodies expose the download state and size fields from this message, writing
            // back only the download state.
            mMessageBody = new YWImageMessageBody() {

                @Override
                public DownloadState getDownloadState() {
                    return mHasDowndload;
                }

                @Override
                public void setHasDownload(DownloadState downloadState) {
                    mHasDowndload = downloadState;
                }

                @Override
                public int getFileSize() {
                    return mFileSize;
                }

                @Override
                public int getWidth() {
                    return mWidth;
                }

                @Override
                public int getHeight() {
                    return mHeight;
                }

                @Override
                public int getDownloadProgress() {
                    return mDownloadProgress;
                }

                // For images, getContent returns the preview URL while getOriContent returns the
                // full mContent.
                @Override
                public String getContent() {
                    return mPreviewUrl;
                }

                @Override
                public String getOriContent() {
                    return mContent;
                }
            };
        } else if (mSubType == 66 || mSubType == 17) { // 内容为JSON的自定义消息
            mMessageBody = new YWMessageBody();
            try {
                // Example: mContent {"customize":"abc","header":{"summary":"hi"}} yields content
                // "abc" and summary "hi". Any failure, including invalid JSON, a missing key, or a
                // missing header after customize was already read, resets content to the raw
                // mContent and leaves the summary unset.
                JSONObject jsonobj = new JSONObject(mContent);
                String content = jsonobj.getString("customize");
                mMessageBody.setContent(content);
                JSONObject jsonHeader = jsonobj.getJSONObject("header");
                String summary = jsonHeader.getString("summary");
                mMessageBody.setSummary(summary);
            } catch (Exception e) {
                mMessageBody.setContent(mContent);
            }
        } else {
            // Plain messages use mContent as both content and summary.
            mMessageBody = new YWMessageBody();
            mMessageBody.setContent(mContent);
            mMessageBody.setSummary(mContent);
        }
    }

    /**
     * 该方法会将url中的宽度、高度提取出来封装成Rect对象
     * 
     * @param previewUrl 文件的url
     */
    public Rect generateImageSize(String previewUrl) {
        // -1 marks a dimension that was not found, so the returned Rect then has a right or bottom
        // of -1.
        int width = -1;
        int height = -1;
        if (!TextUtils.isEmpty(previewUrl)) {
            // Only a URL with exactly one '?' is parsed; for example a.jpg?width=640&height=480
            // yields Rect(0, 0, 640, 480). A URL without a query keeps both values at -1.
            String[] paramStrings = previewUrl.split("\\?");
            if (paramStrings != null && paramStrings.length == 2) {
                String paramString = paramStrings[1];
                if (paramString != null) {
                    String[] params = paramString.split("&");
                    if (params != null && params.length > 0) {
                        for (String param : params) {
                            if (param != null) {
                                // A pair must split into exactly a key and a value; a bare key
                                // such as width= splits into one part and is skipped.
                                String[] widthAndHeightArr = param.split("=");
                                if (widthAndHeightArr != null && widthAndHeightArr.length == 2) {
                                    // Values with any non-digit character, including a minus sign,
                                    // are ignored. If a key repeats, the last valid value wins.
                                    if (widthAndHeightArr[0].equals("width") && TextUtils.isDigitsOnly(widthAndHeightArr[1])) {
                                        width = Integer.parseInt(widthAndHeightArr[1]);
                                    } else if (widthAndHeightArr[0].equals("height") && TextUtils.isDigitsOnly(widthAndHeightArr[1])) {
                                        height = Integer.parseInt(widthAndHeightArr[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return new Rect(0, 0, width, height);
    }

    /**
     * 获取作者的Id
     * @return 作者的Id
     */
    public String getAuthorId() {
        return mAuthorId;
    }

    /**
     * 获取作者的name
     * @return 作者的name
     */
    public String getAuthorName() {
        return mAuthorName;
    }

    /**
     * 获取作者的userid
     * @return 作者的userid
     */
    public String getAuthorUserId() {
        // Drops the first eight characters of the author id, so a 12-character id yields its last
        // four; an id shorter than eight characters makes substring throw.
        return (mAuthorId != null ? mAuthorId.substring(8) : null);
    }

    /**
     * 获取作者的用户名
     * @return 作者的用户名
     */
    public String getAuthorUserName() {
        // Returns the same field as getAuthorName.
        return mAuthorName;
    }
    
    public byte[] getBlob() {
        return mBlob;
    }

    /**
     * 获取该message的内容
     * @return 内容
     */
    @Override
    public String getContent() {
        return mContent;
    }

    /**
     * 从当前的Message对象中，生成一个对应的ContentValues对象
     * @return 构造好的ContentValues对象
     */
    public ContentValues getContentValues() {
        // Column names mirror the cursor constructor, so a row written here reads back into the
        // same fields. The body itself is persisted only through mContent.
        ContentValues resolver = new ContentValues();
        resolver.put("messageId", mMsgId);
        resolver.put("conversationId", mCvsId);
        resolver.put("sendId", mAuthorId);
        resolver.put("content", mContent);
        resolver.put("duration", mPlayTime);
        resolver.put("mimeType", mSubType);
        resolver.put("mediaSize", mFileSize);
        resolver.put("imagePreUrl", mPreviewUrl);
        resolver.put("hasRead", mHasRead.getValue());
        resolver.put("hasSend", mHasSend.getValue());
        resolver.put("hasDownLoad", mHasDowndload.getValue());
        resolver.put("time", mTime);
        resolver.put("mediamimetype", mMimeType);
        resolver.put("latitude", mLatitude);
        resolver.put("longitude", mLongitude);
        resolver.put("imageHeight", mHeight);
        resolver.put("imageWidth", mWidth);
        // The boolean is stored in SQLite as 1 or 0, matching the == 1 check used when reading.
        resolver.put("isCloudMsg", mIsCloud);
        resolver.put("block", mBlob);
        resolver.put("msgFrom", mFrom);
        return resolver;
    }

    /**
     * 获取该Message对象所属的会话Id
     * @return 会话Id
     */
    public String getConversationId() {
        return mCvsId;
    }
    
    /**
     * 获取下载进度
     * @return 下载进度
     */
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public DownloadState getDownloadState() {
        return mHasDowndload;
    }

    /**
     * 文件大小
     * @return 文件大小
     */
    public int getFileSize() {
        return mFileSize;
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    /**
     * 是否被读取
     * @return 是否被读取
     */
    public ReadState getHasRead() {
        return mHasRead;
    }

    public SendState getHasSend() {
        return mHasSend;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     *
     * @return 图片的预览Url
     */
    public String getImagePreUrl() {
        return mPreviewUrl;
    }

    /**
     * 获取纬度座标
     * @return 纬度座标
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 获取经度座标
     * @return 经度座标
     */
    public double getLongitude() {
        return mLongitude;
    }

    public YWMessageBody getMessageBody() {
        // Lazily builds and caches the body from the current sub-type and content on first access.
        if(mMessageBody == null){
            initMessageBody();
        }
        return mMessageBody;
    }

    public String getMessageTimeVisable() {
        return mTimeVisableString;
    }

    /**
     *
     * @return 媒体文件的MimeType
     */
    public String getMimeType() {
        return mMimeType;
    }

    /**
     * 获取该Message的消息Id
     * @return 消息Id
     */
    public long getMsgId() {
        return mMsgId;
    }

    public Rect getOriImageSize() {
        if (mOriImageSize == null) {
            // Parses width and height from mContent, not from the preview URL. The result stays
            // cached until setOriImageSize replaces it.
            mOriImageSize = generateImageSize(this.mContent);
        }
        return this.mOriImageSize;
    }

    /**
     * 获取音频的播放时间
     * 
     * @return 音频的播放时间
     */
    public int getPlayTime() {
        return mPlayTime;
    }

    //for 发送消息中的安全提示
    public int getSecurity() {
        return security;
    }

    //for 发送消息中的安全提示
    public List getSecurityTips() {
        return securityTips;
    }

    public int getSubType() {
        return mSubType;
    }

    public long getTime() {
        return mTime;
    }

    public long getTimeInMillisecond() {
        // Converts stored seconds to milliseconds, so 1500 becomes 1500000.
        return mTime*1000;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     *
     * @return 是否为云消息
     */
    public boolean isCloud() {
        return mIsCloud;
    }
    /**
     * 设置作者的Id
     * @param authorId 作者的Id
     */
    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
    }

    /**
     * 设置作者的name
     * @param authorName 作者的name
     */
    public void setAuthorName(String authorName) {
        mAuthorName = authorName;
    }

    /**
     * 设置该Message的二进制数据
     * @param blob 二进制数据
     */
    public void setBlob(byte[] blob) {
        mBlob = blob;
    }

    /**
     * 设置是否为云消息
     * @param isCloud 是否为云消息
     */
    public void setCloud(boolean isCloud) {
        mIsCloud = isCloud;
    }

    /**
     * 设置该Message的内容
     * @param content 内容
     */
    public void setContent(String content) {
        mContent = content;
    }

    /**
     * 设置会话Id
     * @param conversationId 会话Id
     */
    public void setConversationId(String conversationId) {
        mCvsId = conversationId;
    }

    /**
     * 设置下载进度
     * @param downloadProgress 下载进度
     */
    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    /**
     * 设置文件大小
     * @param fileSize 文件大小
     */
    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    /**
     * 设置消息发送来源
     * @param from 消息来源
     */
    public void setFrom(String from) {
        mFrom = from;
    }

    public void setHasDownload(DownloadState hasDownload) {
        mHasDowndload = hasDownload;
    }

    public void setHasRead(ReadState hasRead) {
        mHasRead = hasRead;
    }

    public void setHasSend(SendState hasSend) {
        mHasSend = hasSend;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 设置纬度座标
     * @param latitude 纬度座标
     */
    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    /**
     * 设置经度座标
     * @param longitude 经度座标
     */
    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setMessageBody(YWMessageBody body) {
        // Caches the body and, for every sub-type, rewrites mContent into the JSON shape that
        // initMessageBody parses for types 66 and 17. Example: content abc with summary hi gives
        // {"customize":"abc","header":{"summary":"hi"}}. Setting a body on a plain text message
        // therefore replaces its text with JSON. A null body clears the cache, so the next
        // getMessageBody rebuilds it from the existing mContent.
        mMessageBody = body;
        if (body != null) {
            JSONObject head = new JSONObject();
            JSONObject custom = new JSONObject();

            try {
                // A null summary or content leaves that key out of the JSON instead of storing
                // null.
                head.put("summary", body.getSummary());
                custom.put("customize", mMessageBody.getContent());
                custom.put("header", head);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON is written even if a put failed, so mContent keeps whatever keys were added
            // before the exception.
            this.mContent = custom.toString();
        }
    }

    public void setMessageTimeVisable(String messageTimeVisable) {
        mTimeVisableString = messageTimeVisable;
    }

    /**
     * 设置客户mimetype即该message对应的文件类型
     * @param mimeType
     */
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    /**
     * 设置该Message对象的消息Id
     * @param msgId 消息Id
     */
    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    public void setOriImageSize(Rect oriImageSize) {
        this.mOriImageSize = oriImageSize;
    }

    /**
     * 播放时间
     * @param playTime 播放时间
     */
    public void setPlayTime(int playTime) {
        mPlayTime = playTime;
    }

    /**
     *
     * @param previewUrl 预览Url
     */
    public void setPreviewUrl(String previewUrl) {
        // Null or empty URLs are ignored, so an existing preview URL cannot be cleared through
        // this setter.
        if (!TextUtils.isEmpty(previewUrl)) {
            this.mPreviewUrl = previewUrl;
        }
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setSecurityTips(List securityTips) {
        this.securityTips = securityTips;
    }

    public void setSubType(int subType) {
        mSubType = subType;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
