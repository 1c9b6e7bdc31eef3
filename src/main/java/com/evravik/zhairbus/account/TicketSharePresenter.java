/*
 * Holds the state of a ticket list and its sharing. init reads the image prefix, time limits and
 * ticket list from the launching intent, sizes the five per-row arrays and wires the listeners, so
 * it must run first. The listeners and TicketQueryCallback read and write its fields directly.
 * showTickets builds a fresh adapter on each call.
 */
package com.evravik.zhairbus.account;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketSharePresenter {

    MyNoUseTicketActivity activity;

    protected boolean selectMode = false;
    /**
     * The five arrays are parallel and indexed by row position in tickets. init and each non-empty
     * query result size them to the ticket count.
     */
    protected String[] ticketIds;
    protected String[] ticketOrderNos;
    protected String[] ticketStartTimes;
    protected String[] ticketRoutes;
    protected String[] ticketMobiles;
    /**
     * These hold comma-joined values of the selected rows, each followed by a comma, as in
     * "11,12,", and are built by ShareClickListener.
     */
    String selectedIds = "";
    String selectedOrderNos = "";
    String selectedStartTimes = "";
    String selectedRoutes = "";
    String selectedMobiles = "";
    String shareText = "";
    NoUseTicketAdapter adapter;
    List tickets = new ArrayList();
    Map ticketsById = new HashMap();
    /** Whether the row at each position is ticked in select mode. */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();


    String imgUrlPrefix;
    protected int beforeCarTime = 0;
    protected int endCarTime = 0;

    /**
     * Sends plain text only. toTimeline picks the timeline scene when true and a single chat
     * when false. Returns whatever api.sendReq reports.
     */
    final boolean shareToWeChat(IWXAPI api, String contents, boolean toTimeline) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = contents;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = contents;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // createTransaction(null) yields the current time in milliseconds as a decimal string, and
        // a non-null type is put in front of it.
        req.transaction = createTransaction(null);
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private String createTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+ System.currentTimeMillis();
    }

    private void setupListeners() {

        activity.backButton.setOnClickListener(new BackClickListener(this));

        activity.toggleButton.setOnClickListener(new ShareClickListener(this));


        showTickets(tickets, false);

    }

    public void checkOrderChanged() {
        // Only the exact string "true" triggers a reload. The flag is set back to "false" once the
        // query has been started, so each change causes one reload.
        if (UserApp.getInstance().getExtraString("orderIsChange1") != null
                && UserApp.getInstance().getExtraString("orderIsChange1").equals("true")) {

            if (tickets != null) {
                tickets.clear();
                // The adapter shows the list just emptied.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tickets = new ArrayList();
            }

            queryTickets("0");

            UserApp.getInstance().putExtra("orderIsChange1", "false");
        }
    }

    public void init(MyNoUseTicketActivity activity) {
        this.activity = activity;
        imgUrlPrefix = this.activity.getIntent().getStringExtra("imgUrlPrefix");
        beforeCarTime = this.activity.getIntent().getIntExtra("beforecartime", 0);
        endCarTime = this.activity.getIntent().getIntExtra("endcartime", 0);
        // The intent must carry ticketList, because its size is read straight away. Each image_id
        // is rewritten to imgUrlPrefix + "?id=" + id, the same way TicketQueryCallback does it.
        tickets = (List) this.activity.getIntent().getSerializableExtra("ticketList");
        for (int i = 0; i < tickets.size(); i++) {
            Map ticket = (Map) tickets.get(i);
            ticket.put("image_id", imgUrlPrefix + "?id=" + ticket.get("image_id"));
            tickets.set(i, ticket);
        }
        ticketIds = new String[tickets.size()];
        ticketOrderNos = new String[tickets.size()];
        ticketStartTimes = new String[tickets.size()];
        ticketRoutes = new String[tickets.size()];
        ticketMobiles = new String[tickets.size()];
        // Resetting the flag here means that only changes made after this screen opened trigger a
        // reload in checkOrderChanged.
        UserApp.getInstance().putExtra("orderIsChange1", "false");

        setupListeners();
    }

    public void queryTickets(String status) {
        RequestListener callback = new TicketQueryCallback(this, activity);
        // The request goes to the "queryTicket" action at the app's base URL with the current
        // city's code, name and id. Its answer arrives in TicketQueryCallback.
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "queryTicket",
                UserApp.getInstance().cityCode,  UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.put("ticket_status", status);
        ApiRequest.send(params, callback);
    }

    /**
     * selectMode reaches the adapter only through its constructor, so every mode switch rebuilds
     * the adapter on the given list.
     */
    public void showTickets(List tickets, boolean selectMode) {
        adapter = new NoUseTicketAdapter(activity, tickets,
                selectMode);

        activity.ticketList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
