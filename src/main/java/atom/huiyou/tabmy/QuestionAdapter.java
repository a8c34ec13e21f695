/*
 * Builds the rows of the praised questions list from the activity's praiseQuestions, each element
 * an ArticleItem. A new row is inflated only when no recycled view is given, and its views are
 * cached in a QuestionViewHolder stored in the tag. Every call then rebinds all six views for the
 * position, so a recycled row keeps nothing from its previous item.
 */
package atom.huiyou.tabmy;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.ArticleItem;

final class QuestionAdapter extends BaseAdapter {
    final MyPraiseQuestionActivity activity;

    QuestionAdapter(MyPraiseQuestionActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.praiseQuestions.size();
    }

    public Object getItem(int position) {
        return activity.praiseQuestions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the item's root are not taken
            // from the list.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.explore_question_item_main_item, null);
            holder = new QuestionViewHolder(this);
            holder.answerCount = ((TextView) convertView
                    .findViewById(R.id.answerCount));
            holder.content = ((TextView) convertView.findViewById(R.id.content));
            holder.sexIcon = ((ImageView) convertView.findViewById(R.id.sexIcon));
            holder.userName = ((TextView) convertView.findViewById(R.id.userName));
            holder.title = ((TextView) convertView.findViewById(R.id.title));
            holder.haveImage = (TextView) convertView
                    .findViewById(R.id.haveImage);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        ArticleItem item = (ArticleItem) activity.praiseQuestions
                .get(position);
        holder.userName.setText(item.userName);
        // Only the count is wrapped in a font tag with color #E2534A; for example, discussCount 3
        // shows 已有3个回答 with the 3 colored.
        holder.answerCount.setText(Html.fromHtml("已有<font color='#E2534A'>"
                + item.discussCount + "</font>个回答"));
        // Content tags are first turned into HTML, then the activity's imageGetter turns each img
        // source into a drawable.
        holder.content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(item.content), activity.imageGetter, null));
        holder.title.setText(item.title);
        // Any sex other than "男", null included, gets the girl icon.
        if ("男".equals(item.sex)) {
            holder.sexIcon.setImageResource(R.drawable.boy_icon);
        } else {
            holder.sexIcon.setImageResource(R.drawable.girl_icon);
        }
        // Any non-null imageFlag, even an empty string, shows the image marker.
        if (item.imageFlag != null) {
            holder.haveImage.setVisibility(View.VISIBLE);
        } else {
            holder.haveImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
