/*
 * Each callback fires once per request; the view stays busy until stopRefresh or stopLoadMore is
 * called.
 */
package atom.huiyou.xlistview;

/**
 * XListView 的下拉刷新、上拉加载回调
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
