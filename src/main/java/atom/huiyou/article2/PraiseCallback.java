/*
 * Result handler passed with each praise request; it holds its listener and leaves successful
 * response data unused.
 */
package atom.huiyou.article2;

import atom.huiyou.http.ResultHandler;

class PraiseCallback extends ResultHandler {
    final ItemClickListener owner;

    PraiseCallback(ItemClickListener praiseListener) {
        owner = praiseListener;
    }


    @Override
    public void onSuccess(String data) {

    }
}
