/*
 * Click listener tied to a SearchKeywordActivity; its onClick body is empty, so a click runs no
 * code.
 */
package atom.huiyou.explore;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
        private final SearchKeywordActivity activity;

        EmptyClickListener2(SearchKeywordActivity activity) {
              this.activity = activity;
           }

            public void onClick(View v) {
                
         }


}
