/*
 * Builds an outgoing acknowledgement message. Callers set the operation and ack id, then toJson
 * writes both into a two-field JSON object string. parse reads nothing and always returns 0.
 */
package com.alibaba.mobileim.channel.itf.packet;

import com.alibaba.mobileim.channel.util.WxLog;

import com.alibaba.mobileim.channel.itf.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class AckPacket
  implements Packet
{
  private String ackId;
  private String operation;

  @Override
  public int parse(String paramString)
  {
    return 0;
  }

  public void setAckId(String paramString)
  {
    this.ackId = paramString;
  }

  public void setOperation(String paramString)
  {
    this.operation = paramString;
  }

  /**
   * Returns null instead of throwing if JSONObject rejects a value. A field left null is dropped
   * from the output, because JSONObject.put with a null value removes the key.
   */
  public String toJson()
  {
    String str = null;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("operation", this.operation);
      localJSONObject.put("ackId", this.ackId);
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
