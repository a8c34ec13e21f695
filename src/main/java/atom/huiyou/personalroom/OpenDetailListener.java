/*
 * Opens the detail screen for the post at the stored position in huiYuList. It passes both the
 * post and its index and expects a result.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.shejiao.DetailContentActivity;

import java.io.Serializable;

class OpenDetailListener implements View.OnClickListener {
    private final int position;
    final StatusAdapter adapter;

    OpenDetailListener(StatusAdapter adapter2, int i) {
        adapter = adapter2;
        position = i;
    }

    @Override
    public void onClick(View v) {
        Intent dIntent = new Intent(adapter.activity, DetailContentActivity.class);
        // The cast selects the Serializable overload of putExtra. If the post is not actually
        // Serializable, the cast throws ClassCastException.
        dIntent.putExtra("itemInfo", (Serializable) adapter.activity.huiYuList.get(position));
        // This sends a real list index, unlike the -1 that ArticleFetchCallback uses for fetched
        // posts.
        dIntent.putExtra("position", position);
        adapter.activity.startActivityForResult(dIntent, 0);
        adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
