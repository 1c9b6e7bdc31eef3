/*
 * Shows the about screen. After the act_about layout is set, it finds the back, dial and action
 * buttons, gives each its own listener holding this activity, and fills the version label from
 * UserApp.getAppVersion().
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

public class AboutActivity extends BaseActivity {
    private ImageButton backButton;
    private Button dialButton;
    private Button actionButton;

    private void initViews() {
        backButton = (ImageButton)this.findViewById(R.id.back_button);
        dialButton = (Button)this.findViewById(R.id.dial_button);
        actionButton = (Button)this.findViewById(R.id.action_button);
        TextView verTv = (TextView)this.findViewById(R.id.version_text);

        backButton.setOnClickListener(new AboutBackListener(this));

        dialButton.setOnClickListener(new DialClickListener(this));

        actionButton.setOnClickListener(new AboutActionListener(this));

        // The version is appended after the label prefix, so a version of 2.1 reads "版本 V2.1".
        verTv.setText("版本 V" + UserApp.getAppVersion());
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Must follow setContentView, because every findViewById in initViews searches the
        // act_about layout and returns null before it is set.
        initViews();
    }
}
