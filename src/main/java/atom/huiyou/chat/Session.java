/*
 * Plain mutable holder of a friend's sex, face, name and id, plus the int Messagenum.
 */
package atom.huiyou.chat;

public class Session {
	public String sex, friendFace, friendName, friendid;
	public int Messagenum;
}
