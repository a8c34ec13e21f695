/*
 * Carries a group-member request and its reply. toJson builds the request from the tid and
 * lastModified the caller set. parse reads the reply's lastModified and its members array, turning
 * each entry into a TribeMember held in one list that getMembers returns. parse returns 0 on
 * success and -1 when a required key is missing or has the wrong type.
 */
package com.alibaba.mobileim.channel.itf.packet;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.mobileim.channel.itf.Packet;

public class GroupMembersPacket
  implements Packet
{
  private int lastModified;
  private ArrayList members;
  private long tid;

  @Override
  public int parse(String paramString)
  {
    // Starts as failure; only reaching the end of the try block sets 0, and a JSONException sets
    // -1 again.
    int i = -1;
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      JSONArray localJSONArray = localJSONObject.getJSONArray("members");
      this.lastModified = localJSONObject.getInt("lastModified");
      // The same list object is reused across calls, so a reference taken from getMembers before
      // this parse sees the cleared and refilled contents. If a later element fails, the list
      // keeps only the members added before it, and lastModified has already been overwritten.
      if (this.members == null)
        this.members = new ArrayList();
      else
        this.members.clear();
      int length = localJSONArray.length();
      for (int j = 0; j < length; j++)
      {
        JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(j);
        TribeMember localTribeMember = new TribeMember();
        localTribeMember.setNick(localJSONObject2.getString("nick"));
        localTribeMember.setUid(localJSONObject2.getString("uid"));
        localTribeMember.setRole(localJSONObject2.getString("role"));
        this.members.add(localTribeMember);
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

  public ArrayList getMembers()
  {
    return this.members;
  }

  public void setLastModified(int paramInt)
  {
    this.lastModified = paramInt;
  }

  public void setTid(long paramLong)
  {
    this.tid = paramLong;
  }

  public String toJson()
  {
    String str = null;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("tid", this.tid);
      localJSONObject.put("lastModified", this.lastModified);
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
