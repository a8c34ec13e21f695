/*
 * Builds the rows of the question detail list on QuestionListItemDetail2. Row 0 shows the question
 * with its title, author and pictures, and each later row shows an answer with its praise state
 * and nested sub-replies. Rows read the owner's items list live and share one layout through
 * AnswerViewHolder, so each branch resets the visibility, listeners and child views that a
 * recycled row may carry. Clicks lead to user pages, the reply box or the praise request, and
 * these write back into the owner.
 */
package atom.huiyou.explore;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerListAdapter extends BaseAdapter
{
    final QuestionListItemDetail2 owner;

    AnswerListAdapter(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public int getCount()
    {
        // The count is the owner's list size with the question included, so an empty list shows no
        // rows and answers start at index 1.
        return owner.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return owner.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an item's id changes if items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View aConvertView, ViewGroup parent)
    {
        AnswerViewHolder holder;
        // A holder is built only when a new row is inflated and is stored as its tag; recycled
        // rows fetch it back and skip the lookups.
        if (aConvertView == null)
        {
            aConvertView = LayoutInflater.from(owner).inflate(
                    R.layout.explore_question_item_detail_item, null);
            holder = new AnswerViewHolder(this);
            holder.title = (TextView) aConvertView.findViewById(R.id.itemTitle);
            holder.sexIcon = (ImageView) aConvertView.findViewById(R.id.sexIcon);
            holder.userName = (TextView) aConvertView
                    .findViewById(R.id.userName);
            holder.face = (ImageView) aConvertView.findViewById(R.id.face);
            holder.createTime = (TextView) aConvertView
                    .findViewById(R.id.createTime);
            holder.content = (TextView) aConvertView.findViewById(R.id.content);
            holder.praiseImage = (ImageView) aConvertView
                    .findViewById(R.id.praiseImage);
            holder.praiseText = (TextView) aConvertView
                    .findViewById(R.id.praiseText);
            holder.picLayout = (LinearLayout) aConvertView
                    .findViewById(R.id.picLayout);
            holder.discussLayout = (LinearLayout) aConvertView
                    .findViewById(R.id.discussLayout);
            holder.title = (TextView) aConvertView.findViewById(R.id.itemTitle);
            holder.dividerLayout = (LinearLayout) aConvertView
                    .findViewById(R.id.dividerLayout);
            holder.dividerLine = aConvertView.findViewById(R.id.dividerLine);
            aConvertView.setTag(holder);
        }
        else
        {
            holder = (AnswerViewHolder) aConvertView.getTag();
        }
        final AnswerItem model = owner.items.get(position);
        // The first row shows the question itself, the following rows its answers
        if (position == 0)
        {
            // The question row hides the line above it, and its divider block shows only when
            // answers follow: an items.size() of 1 hides it, and 3 shows it.
            holder.dividerLine.setVisibility(View.GONE);
            if (owner.items.size() <= 1)
            {
                holder.dividerLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.dividerLayout.setVisibility(View.VISIBLE);
            }
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(owner.titleText);
            holder.discussLayout.setVisibility(View.GONE);
            holder.praiseImage.setVisibility(View.GONE);
            holder.praiseText.setVisibility(View.GONE);
            holder.userName.setText(model.utterer);
            holder.createTime.setText(TimeUtil.formatTime(model.time));
            ExpressionUtil.showExpressionText(holder.content, model.content,
                    owner.context);
            // The listener is cleared because a recycled answer row carries an
            // AnswerReplyClickListener; with it cleared, tapping the question's text does nothing.
            holder.content.setOnClickListener(null);
            // Any sex value other than this exact string, null included, gets the girl icon.
            if ("男".equals(model.sex))
            {
                holder.sexIcon.setImageResource(R.drawable.boy_icon);
            }
            else
            {
                holder.sexIcon.setImageResource(R.drawable.girl_icon);

            }
            // New listeners are made on each bind, so they point at this row's current model
            // rather than the one the recycled row last showed.
            holder.face.setOnClickListener(new AnswerAuthorClickListener(this,
                    model));
            holder.userName.setOnClickListener(new AnswerNameClickListener(
                    this, model));
            // Faces load from the "sml" path on the server, joined with the item's face.
            ImageLoader.getInstance().displayImage(
                    "http://203.0.113.10/sml/" + model.face, holder.face);
            holder.picLayout.setVisibility(View.VISIBLE);
            // Old pictures are removed because a recycled row may still hold another item's
            // images.
            holder.picLayout.removeAllViews();
            // A null imgs value hides the picture area; it is made visible first so rows that
            // do have pictures show it.
            if (model.imgs != null)
            {
                owner.addImages(model.imgs, holder.picLayout);
            }
            else
            {
                holder.picLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            // Every view the question branch hides is restored here, and the title and divider
            // block are hidden again, because rows switch between the two roles when recycled.
            holder.praiseImage.setVisibility(View.VISIBLE);
            holder.praiseText.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.face.setOnClickListener(new ReplyAuthorClickListener(this,
                    model));
            holder.userName.setOnClickListener(new ReplyNameClickListener(this,
                    model));
            holder.picLayout.setVisibility(View.VISIBLE);
            holder.picLayout.removeAllViews();
            if (model.imgs != null)
            {
                owner.addImages(model.imgs, holder.picLayout);
            }
            else
            {
                holder.picLayout.setVisibility(View.GONE);
            }
            // praiseCount is a String, so this calls the text overload; an int here would be taken
            // as a resource id.
            holder.praiseText.setText(model.praiseCount);
            if ("1".equals(model.praised))
            {
                holder.praiseImage.setImageResource(R.drawable.praised);
            }
            else
            {
                holder.praiseImage.setImageResource(R.drawable.praise_normal);
            }
            // The row's own views are handed to the praise listener so its callback can update
            // this icon and count in place.
            final ImageView image = holder.praiseImage;
            final TextView text = holder.praiseText;
            holder.praiseImage.setOnClickListener(new PraiseClickListener3(this, model,
                    image, text));
            // Tapping the content opens a reply to this answer and records its row position on the
            // owner.
            holder.content.setOnClickListener(new AnswerReplyClickListener(this,
                    model, position));
            holder.userName.setText(model.utterer);
            // Content tags go through tagsToHtml and render inline with the owner's
            // expressionGetter; the question row uses showExpressionText instead.
            holder.content.setText(Html.fromHtml(
                    ExpressionUtil.tagsToHtml(model.content),
                    owner.expressionGetter, null));
            if ("男".equals(model.sex))
            {
                holder.sexIcon.setImageResource(R.drawable.boy_icon);
            }
            else
            {
                holder.sexIcon.setImageResource(R.drawable.girl_icon);

            }
            holder.createTime.setText(TimeUtil.formatTime(model.time));
            if ("1".equals(model.praised))
            {
                holder.praiseImage.setImageResource(R.drawable.praised);
            }
            else
            {
                holder.praiseImage.setImageResource(R.drawable.praise_normal);
            }
            ImageLoader.getInstance().displayImage(
                    "http://203.0.113.10/sml/" + model.face, holder.face);
            // discussIn holds a JSON array whose entries need utterer, to, content and uttererid;
            // a missing key throws.
            String disJson = model.discussIn;
            // A null discussIn hides the thread. Otherwise the old sub-reply views are removed
            // before this answer's replies are added.
            if (disJson != null)
            {
                holder.discussLayout.setVisibility(View.VISIBLE);
                holder.discussLayout.removeAllViews();
                try
                {
                    JSONArray array = new JSONArray(disJson);
                    for (int i = 0, len = array.length(); i < len; i++)
                    {
                        JSONObject obj = array.getJSONObject(i);
                        String utterer = obj.getString("utterer");
                        String to = obj.getString("to");
                        String content = obj.getString("content");
                        TextView tv = owner.createDiscussView();
                        // Tapping a sub-reply targets that sub-reply's utterer, not the answer's
                        // author, while passing this answer's row position.
                        tv.setOnClickListener(new SubReplyClickListener(this, utterer,
                                obj.getString("uttererid"), position));
                        // For utterer A and target B, the line shows a coloured A, the reply
                        // label, a coloured B followed by a colon, then the content.
                        tv.setText(Html
                                .fromHtml(
                                        "<font color='#E2534A'>"
                                                + utterer
                                                + "</font>    回复 <font color='#E2534A'>"
                                                + to
                                                + " : </font>"
                                                + ExpressionUtil
                                                        .tagsToHtml(content),
                                        owner.expressionGetter, null));
                        holder.discussLayout.addView(tv);
                    }
                }
                catch (JSONException e)
                {
                    // A bad entry stops the loop, but lines added before it stay visible.
                    e.printStackTrace();
                }
            }
            else
            {
                holder.discussLayout.setVisibility(View.GONE);

            }
        }
        return aConvertView;
    }
}
