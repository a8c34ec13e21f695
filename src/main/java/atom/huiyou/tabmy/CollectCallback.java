package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class CollectCallback extends ResultHandler {
    final CollectClickListener outer;

    CollectCallback(CollectClickListener outer) {
        this.outer = outer;
    }

    /**
     * Only a success toast; failures fall back to the base handler.
     */
    public void onSuccess(String paramString) {
        Toast.makeText(this.outer.activity, "成功-",
                Toast.LENGTH_SHORT).show();
    }
}
