/*
 * Field bag without logic; discussCount is a string too, so readers parse it before use.
 */
package atom.huiyou.model;

/**
 * 问题列表的一项（发现的问答、我赞过的问题、个人空间的问题）。
 */
public class ArticleItem {
	/** 问题id */
	public String id;
	public String title;
	public String content;
	/** 提问者性别 */
	public String sex;
	/** 回答数 */
	public String discussCount;
	/** 提问者名字 */
	public String userName;
	/** 有图片时为"1"，没有图片为null */
	public String imageFlag;
}
