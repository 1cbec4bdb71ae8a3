/*
 * Routes activity titles to a TextView inside a Toolbar, blanking the Toolbar's own title.
 * Subclasses must assign toolbar before calling these methods, then call setCustomToolBarTitle so
 * setTitle has a view to write into.
 */
package com.sytevio.survival;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class BaseAppCompatActivity extends AppCompatActivity {

    private TextView toolbar_title;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCustomToolBarTitle(Toolbar mToolbar) {
        toolbar.setTitle("");
        toolbar_title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // Selected state lets a marquee-ellipsized TextView scroll.
        toolbar_title.setSelected(true);
    }

    public void setTitle(String title) {
        toolbar.setTitle("");
        if (toolbar_title != null)
            toolbar_title.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle("");
        if (toolbar_title != null)
            toolbar_title.setText(title);
    }
}
