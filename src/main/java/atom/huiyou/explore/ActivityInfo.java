/*
 * Serializable record of one event in which every field, including the counts and the attention
 * flag, is a string that readers parse themselves.
 */
package atom.huiyou.explore;

import java.io.Serializable;

/**
 * 活动信息，由活动列表填充，经 Intent 传给活动详情、投票页面
 */
public class ActivityInfo implements Serializable {
	public String id;
	public String theme;
	public String introduction;
	public String address;
	public String img;
	public String time;
	public String type;
	public String host;
	public String attentionCount;
	public String isAttention;
	public String playerCount;
}
