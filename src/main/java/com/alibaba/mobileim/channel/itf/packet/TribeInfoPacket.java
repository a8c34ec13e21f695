/*
 * Requests and reads one tribe's details. toJson sends the tribe's tid and lastModified, so a
 * Tribe must exist, from setTribe or an earlier parse, before it is called. parse fills a Tribe
 * from six required keys and returns 0, or -1 on a JSONException.
 */
package com.alibaba.mobileim.channel.itf.packet;

import com.alibaba.mobileim.channel.util.WxLog;

import com.alibaba.mobileim.channel.itf.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeInfoPacket
  implements Packet
{
  private Tribe tribe;

  @Override
  public int parse(String paramString)
  {
    int i = -1;
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // An existing Tribe, including one passed to setTribe, is updated in place rather than
      // replaced, so the caller's object receives the parsed values. A failure partway through
      // leaves the fields read before it already set.
      if (this.tribe == null)
        this.tribe = new Tribe();
      this.tribe.setTid(localJSONObject.getLong("tid"));
      this.tribe.setIcon(localJSONObject.getString("icon"));
      this.tribe.setName(localJSONObject.getString("name"));
      this.tribe.setBulletin(localJSONObject.getString("bulletin"));
      this.tribe.setMemberCount(localJSONObject.getInt("memberCount"));
      this.tribe.setLastModified(localJSONObject.getInt("lastModified"));
      i = 0;
      return i;
    }
    catch (JSONException localJSONException)
    {
      WxLog.e("WxException", localJSONException.getMessage(), localJSONException);
      return -1;
    }
  }

  public Tribe getTribe()
  {
    return this.tribe;
  }

  public void setTribe(Tribe paramTribe)
  {
    this.tribe = paramTribe;
  }

  public String toJson()
  {
    String str = null;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("tid", this.tribe.getTid());
      localJSONObject.put("lastModified", this.tribe.getLastModified());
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
