/*
 * Handles the share toggle of the ticket list. Outside select mode a tap only switches to select
 * mode. In select mode it gathers the selected rows from the presenter's parallel ticket arrays
 * into comma-joined strings and refuses more than five tickets. It then builds the share text and
 * opens a channel dialog answered by ShareChannelListener. The text has one line for each group of
 * tickets that share order number, start time, route and mobile.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.core.dialog.DialogHelper;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {
    final TicketSharePresenter presenter;

    ShareClickListener(TicketSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {

        if (presenter.selectMode) {
            //share

            presenter.selectedIds = "";
            presenter.selectedOrderNos = "";
            presenter.selectedStartTimes = "";
            presenter.selectedRoutes = "";
            presenter.selectedMobiles = "";

            // A row counts as selected when its ticketIds entry is neither null nor empty. The
            // same index is then read from the other four arrays, which must be at least as long.
            for (int i = 0; i < presenter.ticketIds.length; i++) {
                if (presenter.ticketIds[i] != null
                        && !presenter.ticketIds[i].equals("")) {
                    presenter.selectedIds +=
                            String.valueOf(presenter.ticketIds[i]) + ",";
                    presenter.selectedOrderNos +=
                            String.valueOf(presenter.ticketOrderNos[i]) + ",";
                    presenter.selectedStartTimes +=
                            String.valueOf(presenter.ticketStartTimes[i]) + ",";
                    presenter.selectedRoutes +=
                            String.valueOf(presenter.ticketRoutes[i]) + ",";
                    presenter.selectedMobiles +=
                            String.valueOf(presenter.ticketMobiles[i]) + ",";
                }
            }
            // split drops the trailing empty string, so "1,2,3,4,5,6," gives 6 parts and is
            // refused, while five ids pass. On refusal the strings are cleared and nothing is
            // shared.
            if ((presenter.selectedIds.contains(",")) && presenter.selectedIds.split(",").length > 5) {
                MyApp.showShortMessage("抱歉，一次最多转发5张票！");
                presenter.selectedIds = "";
                presenter.selectedOrderNos = "";
                presenter.selectedStartTimes = "";
                presenter.selectedRoutes = "";
                presenter.selectedMobiles = "";
                return;
            }
            if (presenter.selectedIds.equals("")) {
                MyApp.showShortMessage("请先选择您需要分享的票号！");
                return;
            }


            List<Map<String, String>> tickets = new ArrayList<>();
            tickets.clear();
            if ((presenter.selectedIds.contains(","))) {
                String[] ticket_id = presenter.selectedIds.split(",");
                String[] orderNos = presenter.selectedOrderNos.split(",");
                String[] startTimes = presenter.selectedStartTimes.split(",");
                String[] routes = presenter.selectedRoutes.split(",");
                String[] mobiles = presenter.selectedMobiles.split(",");
                // Each map holds a single entry from ticket id to description, so duplicate ids in
                // the selection stay separate.
                for (int i = 0; i < ticket_id.length; i++) {
                    Map<String, String> tickets_Map = new HashMap<>();

                    // Order number, start time, route and mobile are joined with "&1", e.g. "O&1T&1R&1M".
                    // None of the fields may contain "," or "&1", since both act as separators.
                    tickets_Map.put(ticket_id[i],
                            orderNos[i] + "&1" + startTimes[i] + "&1" + routes[i] + "&1" + mobiles[i]);
                    tickets.add(tickets_Map);
                }

                // distinct ticket descriptions, in order of first appearance
                List<String> resource = new ArrayList<>();
                for (int l = 0; l < tickets.size(); l++) {
                    Map<String, String> item = tickets.get(l);
                    for (String key : item.keySet()) {
                        String value = (String) item.get(key);
                        if (l == 0) {
                            resource.add(value);
                        } else {
                            if (!resource.contains(value)) {
                                resource.add(value);
                            }
                        }
                    }
                }

                // group ticket ids by their description
                Map<String, List<String>> dataMap = new HashMap<>();
                // Grouping uses the whole description, so ids 11 and 12 that share one description
                // map to [11, 12]. HashMap keys come out in hash order, so groups, and the lines
                // built below, may not follow selection order.
                for (int l = 0; l < resource.size(); l++) {
                    List<String> data = new ArrayList<>();
                    for (int m = 0; m < tickets.size(); m++) {
                        if (tickets.get(m).containsValue(resource.get(l))) {
                            // The first key is the map's only key, which is the ticket id.
                            data.add(tickets.get(m).keySet().iterator().next());
                        }
                    }
                    dataMap.put(resource.get(l), data);
                }


                presenter.shareText = "";
                for (String key : dataMap.keySet()) {
                    // split takes a regular expression, but "&1" has no special characters, so it
                    // splits on the literal separator.
                    String[] parts = key.split("&1");


                    // parts[1] is the start time, parts[2] the route and parts[3] the mobile.
                    // Every group produces a line; a start time longer than 16 characters is cut to its
                    // first 16, as the ticket list shows it.
                    String startTime = parts[1].length() >= 16 ? parts[1].substring(0, 16) : parts[1];
                    String ticket_ids = "";
                    for (int j = 0; j < dataMap.get(key).size(); j++) {
                        ticket_ids += dataMap.get(key).get(j).toString() + ",";
                    }

                    // For the group above, this line holds the count 2 and the ids "11,12"; the
                    // substring drops the trailing comma of the id list.
                    presenter.shareText += "您已购买" + startTime + parts[2] + dataMap.get(key).size() + "张票，请凭手机号码" + parts[3] + "及票号" + ticket_ids.substring(0, ticket_ids.length() - 1) +
                            "前往使用。\n";
                }
                // Drops the newline after the last line, so a single group yields text with no
                // line break.
                presenter.shareText = presenter.shareText.substring(0, presenter.shareText.length() - 1);

            } else {
                String[] ticket_id = presenter.selectedIds.split(",");
                presenter.shareText = "您已购买" + presenter.selectedStartTimes + presenter.selectedRoutes + ticket_id.length + "张票，请凭手机号码" + presenter.selectedMobiles.substring(0, presenter.selectedMobiles.length() - 1) +
                        "及票号" + presenter.selectedIds.substring(0, presenter.selectedIds.length() - 1) +
                        "前往使用。\n";
            }
            // The items are SMS and WeChat, in the index order that ShareChannelListener switches
            // on.
            String[] items = new String[]{"短信", "微信"};
            DialogHelper.showChoiceDialog(presenter.activity, "转发凭证", items, null, new ShareChannelListener(this));


        } else {

            // Entering select mode swaps in the chosen icon and rebuilds the adapter with
            // selectMode true.
            presenter.activity.toggleButton
                    .setBackgroundResource(R.drawable.choosed_icon);
            presenter.selectMode = true;
            presenter.showTickets(presenter.tickets,
                    presenter.selectMode);
        }

    }
}
