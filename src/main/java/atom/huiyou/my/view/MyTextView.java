/*
 * Text view with the same extra state as MyImageView and MyLinearLayout: position and type default
 * to 0, and activity holds the constructing context, which can be any Context.
 */
package atom.huiyou.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 会语列表项中的正文，记住所在位置、动作类型和所属界面
 */
public class MyTextView extends TextView implements ActionView {

	public Context activity;
	private int position;
	private int type;

	public MyTextView(Context context) {
		super(context);
		activity = context;
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = context;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
