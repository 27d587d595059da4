// Stand-in for the support library's ActionBarActivity, which no registry here serves: it holds
// only the member that the app calls and hands it on to the framework's own Activity and ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

    /**
     * Returns the framework ActionBar; the support library returns its own ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
