package atom.huiyou.model;

/**
 * Plain holder of a notification (push table row) and, in explore, of a blog; isSelected is local
 * display state only.
 */
public class PushRecord {
	public String face;
	public String name;
	public String sex;
	public String id;
	public boolean isSelected;
	public String articleType;
	public String fromId;
	public String actionType;
	public String articleId;
	public String articleContent;
	public String discussId;
	public String discussContent;
	public String time;
	/** "1" once handled. */
	public String state;
}
