/*
 * Field bag without logic in which the praise and discuss counts and the isPraised flag are all
 * strings.
 */
package atom.huiyou.model;

/**
 * 帖子详情的一项：第 0 项是主帖，其后是各楼层
 */
public class BlogDetailItem {
	public String articleId;
	public String discussId;
	public String face;
	public String utterer;
	public String uttererId;
	public String time;
	public String content;
	public String imgs;
	public String praise;
	public String discussCount;
	public String isPraised;
	public String sex;
	/** 楼中楼回复，JSON 数组字符串 */
	public String replies;
}
