/*
 * Watches the search field. On each text change it runs the screen's local search and asks the
 * server for schools whose names match the text, with SchoolSearchCallback updating the
 * suggestions.
 */
package atom.huiyou.explore;

import android.text.Editable;
import android.text.TextWatcher;

import atom.huiyou.http.HttpRequester;

class SchoolSearchWatcher implements TextWatcher
{
    final SearchFilterActicity owner;

    SchoolSearchWatcher(SearchFilterActicity searchFilterActicity)
    {
        owner = searchFilterActicity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Empty text sends nothing; each non-empty change, one per keystroke, starts a new request
        // with the text appended to the URL as typed.
        if (owner.searchInput.getText() != null
                && !owner.searchInput.getText().toString().equals(""))
        {
            owner.search(owner.searchInput.getText().toString());
            HttpRequester hr = new HttpRequester(owner);
            hr.postUrl("http://203.0.113.10/api.php?action=keyschools&name="
                    + owner.searchInput.getText().toString(),
                    new SchoolSearchCallback(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
