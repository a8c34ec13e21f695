/*
 * Implemented by MyImageView, MyLinearLayout and MyTextView alike.
 */
package atom.huiyou.my.view;

/**
 * 会语列表中可点击的部件，类型决定点击后的动作
 */
public interface ActionView {

	int getType();
}
