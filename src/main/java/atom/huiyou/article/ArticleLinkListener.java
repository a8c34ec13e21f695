/*
 * Opens a linked article on tap by passing its stored id to FeedAdapter.openArticle, which loads
 * the article over the network first.
 */
package atom.huiyou.article;

import android.view.View;

class ArticleLinkListener
  implements View.OnClickListener
{
  private final FeedAdapter adapter;
  private final String articleId;

  ArticleLinkListener(FeedAdapter adapter, String articleId)
  {
    this.adapter = adapter;
    this.articleId = articleId;
  }

  public void onClick(View view)
  {
    this.adapter.openArticle(this.articleId);
  }
}
