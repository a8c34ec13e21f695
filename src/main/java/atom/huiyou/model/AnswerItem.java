/*
 * Plain data record with no logic; every field, counts included, is a string that readers parse
 * themselves.
 */
package atom.huiyou.model;

/**
 * 问题详情的一项：第0项是问题本身，后面是回答。
 */
public class AnswerItem {
	/** 问题id */
	public String articleId;
	/** 回答id */
	public String discussId;
	public String content;
	/** 发表者名字 */
	public String utterer;
	/**
	 * Id of the poster whose display name is in utterer.
	 */
	public String uttererId;
	public String face;
	public String sex;
	/** 图片名，用";"隔开，没有图片为null */
	public String imgs;
	/** 回答数 */
	public String discussCount;
	public String time;
	/** 回复列表的json，没有回复为null */
	public String discussIn;
	/** 赞数 */
	public String praiseCount;
	/** 已赞为"1" */
	public String praised;
}
