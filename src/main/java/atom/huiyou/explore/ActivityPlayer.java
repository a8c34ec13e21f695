/*
 * Serializable record of one contestant; poll, isVoted, imgs and videos all stay as raw strings.
 */
package atom.huiyou.explore;

import java.io.Serializable;

/**
 * 活动选手，由选手列表填充
 */
public class ActivityPlayer implements Serializable {
	public String id;
	public String playerName;
	public String introduction;
	public String imgs;
	public String videos;
	public String poll;
	public String isVoted;
}
