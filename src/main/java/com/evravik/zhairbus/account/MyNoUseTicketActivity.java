/*
 * Lists unused tickets through TicketSharePresenter, which owns the ticket data, the selection
 * mode and the drawing. The activity binds the list and header views, starts the presenter, asks
 * it on each resume whether orders changed, and lets BACK leave select mode before it closes the
 * screen.
 */
package com.evravik.zhairbus.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class MyNoUseTicketActivity extends BaseActivity {

	protected ListView ticketList;
	protected ImageButton backButton;
	protected ImageButton toggleButton;
	protected RelativeLayout headerLayout;

	protected TicketSharePresenter ticketHelper = new TicketSharePresenter();

	private void initViews() {

		ticketList = (ListView) findViewById(R.id.ticket_list);

		backButton = (ImageButton) findViewById(R.id.back_button);

		toggleButton = (ImageButton) findViewById(R.id.right_button);

		headerLayout = (RelativeLayout) findViewById(R.id.header);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_notuse_ticket);

		initViews();

		// Comes after initViews, because the presenter is handed the activity whose list, buttons
		// and header are then already bound.
		ticketHelper.init(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// BACK up in select mode leaves select mode and redraws the tickets without selection,
		// instead of closing; that event then stops here. Otherwise the event still reaches super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (ticketHelper.selectMode) {
				// 返回按钮
				toggleButton.setBackgroundResource(R.drawable.icon_manage);
				ticketHelper.selectMode = false;

				this.ticketHelper.showTickets(ticketHelper.tickets, false);
				return true;
			} else {
				// After finish the event still goes on to super, because only the select-mode
				// branch returns early.
				this.finish();
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Runs after super.onResume on every return to the screen, so ticket changes made
		// elsewhere are picked up.
		ticketHelper.checkOrderChanged();

	}

}
