/*
 * Base for list entries: a refresh flag, default true, and ten tag slots.
 */
package atom.huiyou.model;

public class ListItem {
	public boolean isNeedFresh = true;// 列表中的每个项是否需要刷新
	/**
	 * 标签修饰
	 */
	public int[] flagBG = new int[10];
}
