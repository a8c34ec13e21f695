/*
 * A plain CheckBox subclass with the two standard constructors, so it can be built in code or
 * inflated from layout XML.
 */
package atom.huiyou.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 设置页的开关按钮：选中为开，未选中为关
 */
public class CheckSwitchButton extends CheckBox {

	public CheckSwitchButton(Context context) {
		super(context);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
