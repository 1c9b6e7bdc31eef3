/*
 * Collects user feedback and submits it. onCreate reads the intent extras before initViews, which
 * uses them to prefill the body, and also prefills the contact with the stored mobile when logged
 * in. submit() validates the body and then either sends a "creatFeedBack" request or, for one
 * special body text, switches on debug mode and opens the trace log. Leaving through the back key,
 * a rightward fling or the back button goes through confirmExit, which only asks for confirmation
 * when unsent text remains.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class FeedBackActivity extends BaseActivity {
    protected EditText contentEdit;
    protected EditText contactEdit;
    private Button submitButton;
    private String message = null;
    private Bundle extras = null;
    private String contactText;
    /**
     * Set when the back key goes down and consumed when it comes up, so only a full
     * press-and-release reacts.
     */
    private boolean backPressed = false;
    TextView countView;

    private void initViews() {
        this.findViewById(R.id.back_button).setOnClickListener(new FeedBackBackListener(this));

        contentEdit = (EditText)this.findViewById(R.id.content_edit);
        // When the intent carried extras, the body starts as the passed message plus a colon, e.g.
        // "Timeout" becomes "Timeout:".
        if (extras != null) {
            message = extras.getString("message");
            contentEdit.setText(message + ":");
        }

        contactEdit = (EditText)this.findViewById(R.id.contact_edit);
        if (UserApp.getInstance().isLoggedIn()){
            contactEdit.setText(UserApp.getInstance().getMobile());
        }

        submitButton = (Button)this.findViewById(R.id.submit_button);
        countView = (TextView) findViewById(R.id.count_text);

        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));

        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(final String content, final String contact) {
        // The request carries the current city code, name and id; feedback_way and feedback_type
        // are fixed at "2", and "name" is always sent empty.
        RequestParams requestParams = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "creatFeedBack", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        requestParams.addParam("name", "");
        requestParams.addParam("feedback_way", "2");
        requestParams.addParam("feedback_type", "2");
        requestParams.addParam("mobile", UserApp.getInstance().getMobile());
        requestParams.addParam("content", content);
        requestParams.addParam("contact", contact);

        // The loggedIn field chooses the sender: logged-in users go through RequestHelper with
        // FeedBackAuthCallback, everyone else through ApiRequest with FeedBackCallback.
        if (UserApp.getInstance().loggedIn) {
            RequestHelper.send(requestParams, new FeedBackAuthCallback(this, this));
        } else {
            ApiRequest.send(requestParams, new FeedBackCallback(this, this));
        }
    }

    /**
     * 提交
     */
    final void submit() {
        String content = contentEdit.getText().toString();
        contactText = contactEdit.getText().toString();
        // A body of only spaces trims to length 0 and is rejected here, before any request is
        // built.
        if (content == null || content.trim().length() == 0) {
            UserApp.showShortMessage("反馈内容为空，请输入您的反馈内容再提交！");
            return;
        }
        // A trimmed body equal to this exact text is never sent as feedback. Instead it sets the
        // IS_DEBUG_ENABLED preference, opens TraceLogActivity, passing serverPort in the bundle
        // only when it is non-null, and closes this screen.
        if ("*#evravik*#".equals(content.trim())) {
            UserApp.getInstance().setPref("IS_DEBUG_ENABLED", "true");
            Bundle bundle = null;
            if (UserApp.getInstance().serverPort != null) {
                bundle = new Bundle();
                bundle.putString("select_account_secret_key", UserApp.getInstance().serverPort);
            }
            UserApp.startActivityDirect(FeedBackActivity.this, TraceLogActivity.class, false, bundle);
            FeedBackActivity.this.finish();
        } else {
            submitFeedback(content, contactText);
        }
    }

    /**
     * 退出提示
     */
    final void confirmExit() {
        // An empty or blank body closes the screen at once; otherwise the user must confirm
        // through the dialog's listeners.
        if (contentEdit.getText().toString().trim().equals("")) {
            finish();
        } else {
            UserApp.getAlertBuilder(this).setTitle("温馨提示")
                    .setMessage("输入的内容尚未提交，是否要退出？")
                    .setPositiveButton("是", new ExitConfirmListener(this))
                    .setNegativeButton("否", new ExitCancelListener(this)).show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events of the back key are consumed, so the default back handling never
        // runs. The down event only arms backPressed. On the matching up event, a blank body
        // finishes directly; otherwise the flag is cleared and the exit dialog is shown. An up
        // event with no down before it is swallowed without effect.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!backPressed) {
                    backPressed = true;
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (backPressed) {
                    if (contentEdit.getText().toString().trim().equals("")
                            && backPressed) {
                        finish();
                        return true;
                    }
                    backPressed = false;
                    confirmExit();
                }
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        // Reached only by back-key events whose action is neither down nor up; these go to the
        // default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        // Read before initViews, because initViews uses extras to prefill the body.
        extras = this.getIntent().getExtras();
        initViews();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling must move right by more than 120 px while drifting less than 100 px
        // vertically. For example, a swipe from x=50,y=300 to x=200,y=340 gives -150 and 40, so it
        // asks to exit.
        if ((e1.getX() - e2.getX() < -120) && Math.abs(e1.getY() - e2.getY()) < 100) {
            confirmExit();
            return true;
        }
        return false;
    }
}
