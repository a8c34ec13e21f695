/*
 * Opens the detail screen for one row of the praised list, passing the Post and its position so
 * the result can be matched to that row.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.shejiao.DetailContentActivity;

import java.io.Serializable;

class DetailClickListener implements View.OnClickListener {
    private final int position;

    final PraiseListAdapter adapter;

    DetailClickListener(PraiseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity,
                DetailContentActivity.class);
        // The list element is cast to Serializable, so an item that does not implement it throws
        // ClassCastException here.
        intent.putExtra("itemInfo",
                (Serializable) this.adapter.activity.items.get(this.position));
        intent.putExtra("position", this.position);
        // Request code 0; the transition is set right after starting, so the slide animation
        // applies to this launch.
        this.adapter.activity.startActivityForResult(intent, 0);
        this.adapter.activity.overridePendingTransition(R.anim.left_in,
                R.anim.left_out);
    }
}
