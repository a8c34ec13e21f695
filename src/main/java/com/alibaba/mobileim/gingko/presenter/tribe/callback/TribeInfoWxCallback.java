/*
 * Adapts a channel IWxCallback to a TribeInfoListener. On success, the single ImRspTribe result is
 * parsed as a GroupMembersPacket, and each non-null member becomes a TribeInfo carrying its id,
 * name and role. Errors are forwarded with their code and description. A null callback is
 * tolerated on every path.
 */
package com.alibaba.mobileim.gingko.presenter.tribe.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.packet.GroupMembersPacket;
import com.alibaba.mobileim.channel.itf.packet.TribeMember;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspTribe;
import com.alibaba.mobileim.gingko.model.tribe.TribeInfo;
import com.alibaba.mobileim.gingko.presenter.contact.cache.TribeCache;

import java.util.ArrayList;
import java.util.List;

public class TribeInfoWxCallback implements IWxCallback{

	private TribeCache contactPresenter;
	private long tribeId;
	private TribeInfoListener callback;
	public TribeInfoWxCallback(TribeCache contactPresenter, long tribeId, TribeInfoListener callback){
		this.contactPresenter = contactPresenter;
		this.tribeId = tribeId;
		this.callback = callback;
	}
	
	@Override
	public void onError(int errCode, String description) {
		if(callback != null){
			callback.onTribeInfos(null, errCode, description);
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onSuccess(Object... result) {
		// Only a result array with exactly one element is parsed; any other shape falls through to
		// the "rsp error" report.
		if(result != null && result.length == 1){
			List< TribeInfo> tribes = new ArrayList<TribeInfo>();
			if(result[0] instanceof ImRspTribe){
				ImRspTribe tribe = (ImRspTribe)result[0];
				GroupMembersPacket packet=new GroupMembersPacket();
				packet.parse(tribe.getRspData());
				List<TribeMember> members = packet.getMembers();
				// An empty or null member list is not reported as an empty list; it also falls
				// through to "rsp error".
				if(members != null && members.size() > 0){
					for(TribeMember member : members){
						if(member != null){
							final String id = member.getId();
							TribeInfo tribeInfo = new TribeInfo(id);
							tribeInfo.setName(member.getName());
							tribeInfo.setRole(member.getRole());
							tribes.add(tribeInfo);
						}
					}
					if(callback != null){
						callback.onTribeInfos(tribes, 0, "");
					}
					// This return keeps the success path from also firing the failure report
					// below.
					return;
				}
			}
		}
		if(callback != null){
			// The failure report uses code 0, so listeners must test the list for null rather than
			// rely on errCode.
			callback.onTribeInfos(null, 0, "rsp error");
		}
	}

}
