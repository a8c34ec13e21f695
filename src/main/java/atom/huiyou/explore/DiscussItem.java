/*
 * Plain holder for one discussion entry's text fields as shown by DiscussAdapter, also keeping a
 * reference to the ActivityDetailActivity it was created for.
 */
package atom.huiyou.explore;

class DiscussItem {
    public String content;
    public String createdTime;
    public String userName;
    public String sex;
    public String faceId;
    final ActivityDetailActivity activity;

    DiscussItem(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
    }
}
