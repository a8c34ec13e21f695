package atom.huiyou.model;

/**
 * Plain holder; isSelected is local display state only.
 */
public class PushRecord {
	public String face;
	public String name;
	public String sex;
	public String id;
	public boolean isSelected;
	public String articleType;
	public String fromId;
}
