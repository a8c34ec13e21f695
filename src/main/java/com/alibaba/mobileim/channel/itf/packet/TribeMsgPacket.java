/*
 * Builds an outgoing tribe message from fields set through its setters. toJson writes tid, uuid,
 * time, content, ext data and a message type rewritten into the tribe's type values. parse does
 * nothing and returns 0, so this class never reads incoming data.
 */
package com.alibaba.mobileim.channel.itf.packet;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.util.WxLog;

import com.alibaba.mobileim.channel.itf.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeMsgPacket
  implements Packet
{
  private String extData;
  private String msgContent;
  private int msgType;
  private long msgTime;
  private long tid;
  private long uuid;

  @Override
  public int parse(String paramString)
  {
    return 0;
  }

  public void setExtData(String paramString)
  {
    this.extData = paramString;
  }

  public void setMsgContent(String paramString)
  {
    this.msgContent = paramString;
  }

  public void setMsgTime(long paramLong)
  {
    this.msgTime = paramLong;
  }

  public void setMsgType(int paramInt)
  {
    this.msgType = paramInt;
  }

  public void setTid(long paramLong)
  {
    this.tid = paramLong;
  }

  public void setUuid(long paramLong)
  {
    this.uuid = paramLong;
  }

  public String toJson()
  {
    String str = null;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("tid", this.tid);
      localJSONObject.put("uuid", this.uuid);
      localJSONObject.put("msgTime", this.msgTime);
      // Map message types to their tribe message equivalents
      if (this.msgType == 6)
        this.msgType = 0;
      if ((this.msgType == 1) || (this.msgType == 4))
        this.msgType = WXType.WXTribeMsgType.image.getValue();
      if ((this.msgType == 55) || (this.msgType == 52))
        this.msgType = 9;
      localJSONObject.put("msgType", this.msgType);
      localJSONObject.put("msgContent", this.msgContent);
      localJSONObject.put("extData", this.extData);
      str = localJSONObject.toString();
      return str;
    }
    catch (JSONException localJSONException)
    {
      WxLog.e("WxException", localJSONException.getMessage(), localJSONException);
      return null;
    }
  }
}
