/*
 * Result handler passed with each collect request; it keeps the listener that sent it and leaves
 * successful response data unused.
 */
package atom.huiyou.article2;

import atom.huiyou.http.ResultHandler;

class CollectCallback extends ResultHandler {
    final ItemClickListener owner;

    CollectCallback(ItemClickListener collectListener) {
        owner = collectListener;
    }

    @Override
    public void onSuccess(String data) {

    }
}
