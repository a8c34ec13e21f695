/*
 * Shows the stored push notifications of one category, picked by the "type" intent extra, as a
 * paged pull-to-refresh list, and lets the user answer them. PushDao fills the shared list. The
 * adapter draws that list, and the row buttons, the comment sender and refreshNotifyState all read
 * it. Each page load also marks its rows read. A row button either accepts a friend request or
 * opens the comment overlay with nowPosition set. clickUserDiscussBut then posts the text and
 * marks that record handled on success, and tapping a row opens the linked article, blog post or
 * question.
 */
package atom.huiyou.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.db.PushDao;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.explore.BlogItemDetailActivity;
import atom.huiyou.explore.QuestionListItemDetail;
import atom.huiyou.expression.ExpressionAdapter;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.PushRecord;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.xlistview.XListView;
import atom.huiyou.xlistview.XListViewListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	Context context;

	private LayoutInflater inflater;

	private TextView titleTextView;

	/**
	 * 1-based page number passed to PushDao.loadPage; onLoadMore raises it by one and onRefresh
	 * sets it back to 1.
	 */
	int NowPage = 1;
	/**
	 * Backing rows for the adapter, filled in place by loadPage; onRefresh clears it before
	 * reloading page 1, onLoadMore does not, so later pages add to what is shown.
	 */
	List<PushRecord> list = new ArrayList<PushRecord>();
	PushDao pushSQLite;
	Myadpater myadpater;

	XListView listView;
	/**
	 * Category read from the intent in onCreate; it picks the title, the rows PushDao loads, the
	 * comment endpoint and the screen a row tap opens.
	 */
	String type;

	// 评论菜单项
	public RelativeLayout userDiscussLayout;
	public EditText userDiscussEdit;

	public LinearLayout expressionLayout;

	private GridView expressionGridView;

	private ExpressionAdapter expressionAdapter;
	/**
	 * Index into list of the row whose reply button was pressed last; it stays -1 until then, and
	 * clickUserDiscussBut indexes list with it, so a reply button must have been pressed first.
	 */
	int nowPosition = -1;

	/**
	 * Focus is requested before the toggle so the keyboard opens for the comment field;
	 * toggleSoftInput flips the current state, so a call while the keyboard is up closes it.
	 */
	private void autoShowInputBroad() {
		userDiscussEdit.setFocusable(true);
		userDiscussEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(INPUT_METHOD_SERVICE);

		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Uses the comment field's window token, so it works only after loadExpressionHolders has
	 * assigned userDiscussEdit.
	 */
	final void hideInputBroad() {
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(userDiscussEdit.getWindowToken(), 0);
	}

	/**
	 * Binds the comment overlay, its input field and the expression grid; it runs last in
	 * onCreate, and the send, expression and hide methods need the views it assigns.
	 */
	private void loadExpressionHolders() {

		// 评论界面
		userDiscussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);

		// Tapping the overlay itself dismisses it: it becomes invisible, the keyboard closes and
		// the draft is thrown away.
		userDiscussLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userDiscussLayout.setVisibility(View.INVISIBLE);
				hideInputBroad();
				userDiscussEdit.setText("");
			}
		});

		userDiscussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		// Tapping the text field closes the expression panel, so the panel and the keyboard do not
		// both cover the screen.
		userDiscussEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (expressionLayout.isShown()) {
					expressionLayout.setVisibility(View.GONE);
				}
			}
		});

		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);

		expressionGridView = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionAdapter(this);
		expressionGridView.setAdapter(expressionAdapter);
		// The grid position is handed to ExpressionUtil, which inserts the matching expression
		// into the comment field.
		expressionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				ExpressionUtil.insertExpression(userDiscussEdit, NotifyActivity.this, position);

			}
		});
	}

	/**
	 * Marks the record handled in storage, then sets state to "1" on every list entry with the
	 * same id. The row button then shows the done label on the next redraw.
	 */
	final void refreshNotifyState(PushRecord msg) {
		pushSQLite.markHandled(msg.id);

		for (PushRecord i : list) {
			if (i.id.equals(msg.id)) {
				i.state = "1";
			}
		}
		myadpater.notifyDataSetChanged();
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * With no network it returns at once and keeps the draft; otherwise the text is read and
	 * cleared, and an empty result only shows a toast and leaves the overlay open.
	 */
	public void clickUserDiscussBut(View v) {
		if (!AndroidUtils.isNetworkAvailable(this)) {
			return;
		}

		// The text is turned into its tag form before the field is cleared, so inserted
		// expressions are sent as tags and not as their on-screen form.
		String discussCont = ExpressionUtil.toTagString(userDiscussEdit);
		userDiscussEdit.setText("");
		if (TextUtils.isEmpty(discussCont)) {
			Toast.makeText(NotifyActivity.this, "内容不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {

			// The overlay closes before the request is sent; for a type with no branch below, such
			// as "addfriend", nothing is posted but the text is still gone.
			userDiscussLayout.setVisibility(View.INVISIBLE);
			hideInputBroad();
			String url;
			HttpRequester requester = new HttpRequester(this);
			// "huiyu" and "card" share one action and differ only in the id parameter name
			// (discussid or blogdiscussid); "question" uses its own action. All three pass the
			// row's discussId and fromId.
			if (type.equals("huiyu")) {
				url = "http://203.0.113.10/api.php?action=discussin&discussid="
						+ list.get(nowPosition).discussId
						+ "&uttererid="
						+ list.get(nowPosition).fromId;
				Log.i("mytest", url);
				requester.postUrl(
						url, discussCont,
						new ResultHandler() {

							@Override
							public void onSuccess(String response) {
								// The record is looked up when the response arrives, using
								// nowPosition and list as they are at that moment, not as they
								// were when the text was sent.
								refreshNotifyState(list.get(nowPosition));
							}
						});
			} else if (type.equals("card")) {

				url = "http://203.0.113.10/api.php?action=discussin&blogdiscussid="
						+ list.get(nowPosition).discussId
						+ "&uttererid="
						+ list.get(nowPosition).fromId;
				requester.postUrl(url, discussCont,
						new ResultHandler() {

							@Override
							public void onSuccess(String response) {
								refreshNotifyState(list.get(nowPosition));
							}
						});

			} else if (type.equals("question")) {
				url = "http://203.0.113.10/api.php?action=questiondiscussin&discussid="
						+ list.get(nowPosition).discussId
						+ "&uttererid="
						+ list.get(nowPosition).fromId;

				requester.postUrl(url, discussCont,
						new ResultHandler() {

							@Override
							public void onSuccess(String response) {
								refreshNotifyState(list.get(nowPosition));
							}
						});

			} else if (type.equals("system")) {
				// Feedback goes to a fixed action with no record ids; the selected row is still
				// marked handled when the call succeeds.
				url = "http://203.0.113.10/api.php?action=feedback";

				new HttpRequester(this).postUrl(url, discussCont,
						new ResultHandler() {

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								refreshNotifyState(list.get(nowPosition));
							}
						});
			}

		}
	}

	public void clickUserDiscussExpressionBut(View v) {
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideInputBroad();
		}
	}

	@Override
	protected void onCreate(Bundle arg) {
		super.onCreate(arg);
		setContentView(R.layout.chatnotify);
		inflater = LayoutInflater.from(this);

		context = NotifyActivity.this;

		titleTextView = (TextView) findViewById(R.id.titleText);

		// getString gives null for a missing key, so the intent must carry "type", or the equals
		// call below throws.
		type = getIntent().getExtras().getString("type");
		if (type.equals("huiyu")) {
			titleTextView.setText("会 语");
		} else if (type.equals("card")) {
			titleTextView.setText("帖 子 ");
		} else if (type.equals("question")) {
			titleTextView.setText("问 答");
		} else if (type.equals("addfriend")) {
			titleTextView.setText("好友请求");
		} else if (type.equals("system")) {
			titleTextView.setText("系统消息");

		}

		pushSQLite = PushDao.getInstance(this);

		// The first page is loaded and marked read on the UI thread before the list view exists;
		// later pages are marked on a background thread.
		pushSQLite.loadPage(list, NowPage, type);
		pushSQLite.markAsRead(list);

		listView = (XListView) findViewById(R.id.listview);

		// A first page of fewer than 9 rows turns off pull-up loading. For example, 8 rows disable
		// it and 9 enable it.
		if (list.size() < 9)
			listView.setPullLoadEnable(false);
		else
			listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListViewListener() {

			@Override
			public void onLoadMore() {
				// The next page is added to list and drawn before it is marked read.
				NowPage++;
				pushSQLite.loadPage(list, NowPage, type);
				myadpater.notifyDataSetChanged();
				listView.stopLoadMore();
				// Marking as read runs off the UI thread on a copy of the list, so later changes
				// to list do not affect this loop.
				final List<PushRecord> loaded = new ArrayList<PushRecord>(list);
				new Thread() {
					@Override
					public void run() {
						pushSQLite.markAsRead(loaded);
					}
				}.start();

			}

			@Override
			public void onRefresh() {

				// Starts over from page 1 with an empty list, then marks the reloaded rows read on
				// a background copy, the same way onLoadMore does.
				NowPage = 1;
				list.clear();
				pushSQLite.loadPage(list, NowPage, type);
				myadpater.notifyDataSetChanged();
				listView.stopRefresh();

				final List<PushRecord> refreshed = new ArrayList<PushRecord>(list);
				new Thread() {
					@Override
					public void run() {
						pushSQLite.markAsRead(refreshed);
					}
				}.start();

			}
		});

		// The adapter is created after the scroll listener is set; the listener uses myadpater
		// only when a user pulls, and by then it is assigned.
		myadpater = new Myadpater();
		listView.setAdapter(myadpater);
		listView.setOnItemClickListener(this);

		loadExpressionHolders();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// the list header takes the first row
		int position = index - 1;
		// Only "huiyu", "card" and "question" respond to a row tap; for "addfriend" and "system" a
		// tap does nothing.
		if (type.equals("huiyu")) {

			String cardUrl = "http://203.0.113.10/api.php?action=anarticle&articleid="
					+ list.get(position).articleId;
			new HttpRequester(this).postUrl(cardUrl,
					new ResultHandler() {

						@Override
						public void onSuccess(String response) {
							try {
								JSONObject jb = new JSONObject(response);
								int errorCode = jb.getInt("errorcode");

								// Only errorcode 200 opens DetailContentActivity, with the parsed
								// article and position -1; any other code does nothing, and a JSON
								// or parsing error is only printed.
								switch (errorCode) {

								case 200:
									JSONObject cardObj = jb
											.getJSONObject("article");

									Intent intent = new Intent(
											NotifyActivity.this,
											DetailContentActivity.class);
									intent.putExtra("itemInfo", TimeUtil
											.parsePost(cardObj));

									intent.putExtra("position", -1);

									startActivity(intent);

									break;

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} else if (type.equals("card")) {

			// Blog posts are opened by id with a blank blogName and itemFlag -1, expecting a
			// result with request code 1.
			Intent intent = new Intent(this, BlogItemDetailActivity.class);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);

			intent.putExtra("cardId", list.get(position).articleId);
			intent.putExtra("blogName", "   ");
			intent.putExtra("itemFlag", -1);
			startActivityForResult(intent, 1);

		} else if (type.equals("question")) {
			// Questions are opened by id with position -1 and answerCount "0", expecting a result
			// with request code 1.
			Intent intent = new Intent(this, QuestionListItemDetail.class);
			intent.putExtra("questionid", list.get(position).articleId);
			intent.putExtra("position", -1);
			intent.putExtra("answerCount", "0");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);

		}

	}

	/**
	 * Draws each PushRecord of list; the row count always matches list.size().
	 */
	class Myadpater extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the view holder stored in the tag, so findViewById runs only
			// when a row is first inflated.
			NotifyView dv;
			if (convertView == null) {
				dv = new NotifyView();
				convertView = LayoutInflater.from(NotifyActivity.this).inflate(
						R.layout.chat_notify_detail_item, null);
				dv.userName = ((TextView) convertView.findViewById(R.id.userName));

				dv.discusscontentTextView = ((TextView) convertView
						.findViewById(R.id.discusscontent));
				dv.timeTextView = ((TextView) convertView.findViewById(R.id.createdTime));
				dv.contentTextView = ((TextView) convertView.findViewById(R.id.content));
				dv.likeicontTextView = ((TextView) convertView.findViewById(R.id.likeicon));
				dv.button = ((TextView) convertView.findViewById(R.id.addpraise));
				dv.sexImage = ((ImageView) convertView.findViewById(R.id.sexImage));
				dv.imageView = ((ImageView) convertView.findViewById(R.id.face));
				convertView.setTag(dv);
			} else {
				dv = (NotifyView) convertView.getTag();
			}

			PushRecord item = list.get(position);

			// The avatar URL is a fixed image path followed by item.face; ImageLoader fetches it
			// and puts it in the face view.
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10/sml/" + item.face, dv.imageView);

			// The button label follows state == "1": "addfriend" shows accepted or accept, every
			// other action shows replied or reply.
			if (item.actionType.equals("addfriend")) {
				if (item.state.equals("1")) {
					dv.button.setText("已接受");

				} else {
					dv.button.setText("接受");
				}
			} else {
				if (item.state.equals("1")) {
					dv.button.setText("已回复");

				} else {
					dv.button.setText("回复");
				}
			}
			// A new listener is made on every bind with this row's position, so a recycled row
			// acts on the record it now shows.
			dv.button.setOnClickListener(new MyClickListener(
					item.actionType, position));
			dv.userName.setText(item.name);

			// Only the exact value "男" gives the boy icon; any other value, the empty string
			// included, gives the girl icon.
			if (item.sex.equals("男")) {
				dv.sexImage.setImageResource(R.drawable.boy_icon);
			} else {
				dv.sexImage.setImageResource(R.drawable.girl_icon);
			}

			// Visibility is reset per action type because rows are recycled. A branch that left a
			// view untouched would keep the previous row's state.
			if (item.actionType.equals("praise")) {
				// Praise rows show a fixed line with the like icon and the liked content, and have
				// no button.
				dv.contentTextView.setText("赞了你");
				dv.discusscontentTextView.setVisibility(View.VISIBLE);
				dv.likeicontTextView.setVisibility(View.VISIBLE);
				ExpressionUtil.showExpressionText(dv.discusscontentTextView,
						item.discussContent, context);
				dv.button.setVisibility(View.GONE);
			} else if (item.actionType.equals("addfriend")) {
				dv.discusscontentTextView.setVisibility(View.GONE);
				dv.likeicontTextView.setVisibility(View.GONE);
				ExpressionUtil.showExpressionText(dv.contentTextView, item.articleContent,
						context);
				dv.button.setVisibility(View.VISIBLE);
			} else if (item.actionType.equals("notify")) {
				// Notify rows fill the discuss text but then hide it, so only the article content
				// shows, with no button.
				dv.likeicontTextView.setVisibility(View.GONE);
				ExpressionUtil.showExpressionText(dv.contentTextView, item.articleContent,
						context);
				ExpressionUtil.showExpressionText(dv.discusscontentTextView,
						item.discussContent, context);
				dv.discusscontentTextView.setVisibility(View.GONE);
				dv.button.setVisibility(View.GONE);
			} else {
				dv.discusscontentTextView.setVisibility(View.GONE);
				dv.likeicontTextView.setVisibility(View.GONE);
				ExpressionUtil.showExpressionText(dv.contentTextView, item.articleContent,
						context);
				ExpressionUtil.showExpressionText(dv.discusscontentTextView,
						item.discussContent, context);
				// replies and comments can be answered from the row button
				dv.button.setVisibility(item.actionType.equals("reply")
						|| item.actionType.equals("discuss") ? View.VISIBLE : View.GONE);
			}

			dv.timeTextView.setText(item.time);

			return convertView;
		}

		/**
		 * View holder kept in each row's tag so rebinding does not look the views up again.
		 */
		class NotifyView {
			TextView userName, contentTextView;
			TextView discusscontentTextView;
			TextView timeTextView;
			TextView likeicontTextView;
			ImageView sexImage;
			ImageView imageView;
			TextView button;
		}
	}

	/**
	 * Stores the action type and list position from bind time; the record itself is read from list
	 * only when the button is clicked.
	 */
	class MyClickListener implements View.OnClickListener {
		public MyClickListener(String articletype, int position) {
			this.articletype = articletype;
			this.position = position;

		}

		private String articletype;
		private int position;

		@Override
		public void onClick(View v) {
			final PushRecord message = list.get(position);
			if (articletype.equals("addfriend")) {

				new HttpRequester(NotifyActivity.this).postUrl(
						"http://203.0.113.10/api.php?action=acceptfriend&friendid="
						+ message.fromId, new ResultHandler() {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						refreshNotifyState(message);
					}

				});

				// The row is marked handled at once, without waiting for the request, so the
				// button shows the accepted label straight away; a successful response marks it
				// again.
				refreshNotifyState(message);

			} else if (articletype.equals("reply")
					|| articletype.equals("discuss")) {
				// Saves the row for clickUserDiscussBut; the overlay opens, but the keyboard is
				// not shown.
				nowPosition = position;

				userDiscussLayout.setVisibility(View.VISIBLE);

				// The hint is chosen in order: a question discuss prompts an answer, a system
				// discuss prompts feedback, any other discuss or a reply prompts a reply to
				// message.name.
				if (message.articleType.equals("question")
						&& message.actionType.equals("discuss")) {
					userDiscussEdit.setHint("回答 " + message.name);
				} else if (message.actionType.equals("discuss")
						&& message.articleType.equals("system")) {
					userDiscussEdit.setHint("反馈");
				} else if (message.actionType.equals("discuss")) {
					userDiscussEdit.setHint("回复 " + message.name);
				} else if (message.actionType.equals("reply")) {
					userDiscussEdit.setHint("回复" + message.name);
				}

			}
		}
	}

}
