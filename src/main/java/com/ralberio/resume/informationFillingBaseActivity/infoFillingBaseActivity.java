/*
 * Gives a screen a navigation bar on the expandable_list_view layout. onCreate finds the left
 * button, right button and title view, fills the title from navigationTitle() and sends each
 * button's clicks to onClickLeftItem or onClickRightItem, which subclasses can override to change
 * the title or the button actions.
 */
package com.ralberio.resume.informationFillingBaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.R;

public class infoFillingBaseActivity extends BaseActivity {

    protected Button navigationBarLeftButton;
    protected Button navigationBarRightButton;
    protected TextView navigationBarTitleTextView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list_view);

        navigationBarLeftButton = findViewById(R.id.navigation_bar_left_btn);
        navigationBarRightButton = findViewById(R.id.navigation_bar_right_btn);
        navigationBarTitleTextView = findViewById(R.id.navigation_title_tv);
        // navigationTitle() is called from inside onCreate, so an override must not rely on fields
        // that are set later in a subclass's onCreate.
        navigationBarTitleTextView.setText(navigationTitle());

        navigationBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeftItem(view);
            }
        });

        navigationBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRightItem(view);
            }
        });
    }


    protected String navigationTitle() {
        return "title";
    }

    protected void onClickLeftItem(View view) {
        // Skips finish() when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    protected void onClickRightItem(View view) {
    }

}
