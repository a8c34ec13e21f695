/*
 * Adapts the draft list held by MyDraftBoxActivity for a ListView. It reads every row straight
 * from activity.drafts, so the count and rows follow that list as it changes. Rows are inflated
 * once and reused through a DraftViewHolder kept in the view tag. Each draft's type decides how it
 * is shown, and an empty content or title is replaced by a placeholder.
 */
package atom.huiyou.tabmy;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.util.LogUtil;

final class DraftAdapter extends BaseAdapter {
	
	final MyDraftBoxActivity activity;

	DraftAdapter(MyDraftBoxActivity atvt) {
		activity = atvt;
	}

	public int getCount() {
		return activity.drafts.size();
	}

	public Object getItem(int position) {
		return activity.drafts.get(position);
	}

	/**
	 * Row ids are plain positions, so they shift when a draft is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DraftViewHolder holder = null;
		if (convertView == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.tabmy_draft_box_item, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView content = (TextView) v.findViewById(R.id.content);
			
			holder = new DraftViewHolder(this);
			holder.titleView = title;
			holder.contentView = content;
			v.setTag(holder);

		} else {
			// A recycled view already carries the holder set in its tag when it was inflated.
			holder = (DraftViewHolder) v.getTag();
		}

		String type = activity.drafts.get(position).get("type").toString();
		String contenttxt = activity.drafts.get(position).get("content")
				.toString();

		if (TextUtils.isEmpty(contenttxt)) {
			contenttxt = "暂且无内容";
		}

		if ("1".equals(type)) {
			// Type 1 hides the content view and puts everything in the title, using the activity's
			// imageGetter to load the images named by the converted expression tags.
			holder.contentView.setVisibility(View.GONE);
			LogUtil.logInfo(ExpressionUtil.tagsToHtml(contenttxt));
			holder.titleView.setText(Html.fromHtml(
					"<font color='#76C6C3'>会语-</font>"
							+ ExpressionUtil.tagsToHtml(contenttxt),
					activity.imageGetter, null));
		} else if ("2".equals(type)) {
			String title = activity.drafts.get(position).get("title")
					.toString();
			if (TextUtils.isEmpty(title)) {
				title = "暂且无标题";
			}
			holder.contentView.setVisibility(View.VISIBLE);
			holder.titleView.setText(Html.fromHtml(
					"<font color='#76C6C3'>帖子-</font>" + title));
			ExpressionUtil.showExpressionText(holder.contentView, contenttxt, activity.activityContext);
		} else if ("3".equals(type)) {
			String title = activity.drafts.get(position).get("title")
					.toString();
			if (TextUtils.isEmpty(title)) {
				title = "暂且无标题";
			}
			holder.contentView.setVisibility(View.VISIBLE);

			holder.titleView.setText(Html.fromHtml(
					"<font color='#76C6C3'>问答-</font>" + title));
			
			ExpressionUtil.showExpressionText(holder.contentView, contenttxt, activity.activityContext);
		}
		return v;
	}
}
