/*
 * Holds one notification's title, content and raw time string for NotifyAdapter, plus the detail
 * activity that created it.
 */
package atom.huiyou.explore;

class NotifyItem {
    public String title;
    public String content;
    public String time;
    final ActivityDetailActivity activity;

    NotifyItem(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
    }
}
