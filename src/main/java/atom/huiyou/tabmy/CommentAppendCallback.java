/*
 * After a comment is accepted, splices the returned text into the collected Post's remark and
 * refreshes the collect list.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.Post;

class CommentAppendCallback extends ResultHandler {
    private final int commentIndex;

    private final Post collectItem;

    final MyCollectHuiYuActivity activity;

    CommentAppendCallback(MyCollectHuiYuActivity activity, Post collectItem,
                          int commentIndex) {
        this.activity = activity;
        this.collectItem = collectItem;
        this.commentIndex = commentIndex;
    }

    public void onSuccess(String data) {
        // commentIndex counts characters cut from the end before the closing bracket. Remark
        // "[a,b]" with commentIndex 0 becomes "[a,b" + data + "]"; with 2 it becomes "[a" + data +
        // "]". commentIndex must be below the remark length, or substring throws.
        String str1 = this.collectItem.getRemark();
        // Cut the tail of the remark and close it again with the returned comment
        String str2 = str1.substring(0, str1.length() - 1
                - this.commentIndex)
                + data + "]";
        this.collectItem.setRemark(str2);
        this.activity.collectAdapter.notifyDataSetChanged();
        Toast.makeText(this.activity, "会语评论成功", Toast.LENGTH_SHORT).show();
    }
}
