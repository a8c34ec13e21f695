/*
 * Routes each Message to a callback chosen by msg.what. methodNames maps each code to a public
 * method name, and reflection calls that method. The callbacks here only log, so real handling
 * comes from subclasses overriding them.
 */
package atom.huiyou.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

public class ChatHandler extends Handler {
    private String[] methodNames = new String[] { "nothing", "OnGetMessageCB", "OnGetFriendListCB", "OnGetUnlineMsgCB", "OnGetOnLineMsgCB", "nothing", "OnGetSystemMsgCB", "OnGetNotifyCB", "OnGetMsgAckCB" };

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 利用反射，来调用msg.what对应的函数
        try {
            // getClass returns the runtime subclass, so getMethod also finds public methods that
            // the subclass declares or overrides.
            Class<? extends ChatHandler> hc = this.getClass();
            // A what outside 0–8 throws here, as does an entry with no public one-argument Message
            // method, such as entries 0 and 5 unless a subclass declares nothing. The catch below
            // takes these and exceptions thrown inside a callback alike, so the message is dropped
            // and only a stack trace is printed.
            Method method = hc.getMethod(methodNames[msg.what], Message.class);
            method.invoke(this, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 各消息对应的回调方法
    public void OnGetMessageCB(Message msg) {
        Log.i("ChatHandler", "OnGetMessageCB");
    }
    public void OnGetFriendListCB(Message msg) {
        Log.i("ChatHandler", "OnGetFriendListCB");
    }

    public void OnGetUnlineMsgCB(Message msg)
    {
        Log.i("ChatHandler", "OnGetUnlineMsgCB");
    }

    public void OnGetOnLineMsgCB(Message msg)
    {
        Log.i("ChatHandler", "OnGetOnLineMsgCB");
    }

    public void OnGetSystemMsgCB(Message msg)
    {
        Log.i("ChatHandler", "OnGetSystemMsgCB");
    }

    public void OnGetNotifyCB(Message msg)
    {
        Log.i("ChatHandler", "OnGetNotifyCB");
    }

    public void OnGetMsgAckCB(Message msg)
    {
        Log.i("ChatHandler", "OnGetMsgAckCB");
    }


}
