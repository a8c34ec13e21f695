package atom.huiyou.chat;

/**
 * 提醒评论：Notify 所提醒的那条评论。
 */
public class Discuss {
}
