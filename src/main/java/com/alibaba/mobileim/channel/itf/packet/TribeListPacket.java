/*
 * Reads a tribe-list reply. parse takes the top-level lastModified and turns each entry of the
 * tribes array into a Tribe with icon, name, recvFlag, tid and sign, collected in a reused list
 * that getTribes returns. It returns 0 on success, or -1 as soon as any key is missing or has the
 * wrong type.
 */
package com.alibaba.mobileim.channel.itf.packet;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.mobileim.channel.itf.Packet;

public class TribeListPacket
  implements Packet
{
  private int lastModified;
  private ArrayList tribes;

  @Override
  public int parse(String paramString)
  {
    int i = -1;
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      JSONArray localJSONArray = localJSONObject.getJSONArray("tribes");
      this.lastModified = localJSONObject.getInt("lastModified");
      // Clearing instead of reallocating keeps earlier getTribes references live. After a failed
      // parse, the list holds only the entries read before the bad one, and lastModified may
      // already be updated.
      if (this.tribes == null)
        this.tribes = new ArrayList();
      else
        this.tribes.clear();
      int j = localJSONArray.length();
      for (int k = 0; k < j; k++)
      {
        JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(k);
        Tribe localTribe = new Tribe();
        localTribe.setIcon(localJSONObject2.getString("icon"));
        localTribe.setName(localJSONObject2.getString("name"));
        localTribe.setRecvFlag(localJSONObject2.getInt("recvFlag"));
        localTribe.setTid(localJSONObject2.getLong("tid"));
        localTribe.setSign(localJSONObject2.getString("sign"));
        this.tribes.add(localTribe);
      }
      i = 0;
    }
    catch (JSONException localJSONException)
    {
      WxLog.e("WxException", localJSONException.getMessage(), localJSONException);
      i = -1;
    }
    return i;
  }

  public ArrayList getTribes()
  {
    return this.tribes;
  }
}
