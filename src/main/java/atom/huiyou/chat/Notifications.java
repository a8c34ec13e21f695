/*
 * Pairs a notification name and type with an unread count that starts at zero.
 */
package atom.huiyou.chat;

public class Notifications {
	public String notifyName;//消息展示中的Name
	public String notifyType;
    public int Count = 0;//未读消息计数
	public Notifications(String name,String type){
		this.notifyName = name;
		this.notifyType = type;
	}
}
