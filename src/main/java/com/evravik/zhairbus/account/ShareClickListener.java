package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.core.dialog.DialogHelper;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first click enters select mode. The next click builds shareText from the selected tickets
 * and offers SMS or WeChat.
 */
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
            presenter.selectedCodes = "";
            presenter.selectedTitles = "";
            presenter.selectedValidity = "";
            presenter.selectedSeats = "";

            // Each field of a selected ticket is appended with a trailing comma, keeping all five
            // strings aligned by position. For example, ids a, b, c give "a,b,c,".
            for (int i = 0; i < presenter.ticketIds.length; i++) {
                if (presenter.ticketIds[i] != null
                        && !presenter.ticketIds[i].equals("")) {
                    presenter.selectedIds +=
                            String.valueOf(presenter.ticketIds[i]) + ",";
                    presenter.selectedCodes +=
                            String.valueOf(presenter.ticketCodes[i]) + ",";
                    presenter.selectedTitles +=
                            String.valueOf(presenter.ticketTitles[i]) + ",";
                    presenter.selectedValidity +=
                            String.valueOf(presenter.ticketValidity[i]) + ",";
                    presenter.selectedSeats +=
                            String.valueOf(presenter.ticketSeats[i]) + ",";
                }
            }
            // More than 5 selected is rejected and the joined strings are cleared. ticketIds is
            // left as it was.
            if ((presenter.selectedIds.contains(",")) && presenter.selectedIds.split(",").length > 5) {
                MyApp.showShortMessage("抱歉，一次最多转发5张票！");
                presenter.selectedIds = "";
                presenter.selectedCodes = "";
                presenter.selectedTitles = "";
                presenter.selectedValidity = "";
                presenter.selectedSeats = "";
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
                String[] ticket_code = presenter.selectedCodes.split(",");
                String[] ticket_title = presenter.selectedTitles.split(",");
                String[] ticket_validity = presenter.selectedValidity.split(",");
                String[] ticket_seats = presenter.selectedSeats.split(",");
                for (int i = 0; i < ticket_id.length; i++) {
                    Map<String, String> tickets_Map = new HashMap<>();

                    // Code, title, validity and seats are joined with "&1", e.g. "C&1T&1V&1S".
                    // None of the fields may contain "," or "&1", since both act as separators.
                    tickets_Map.put(ticket_id[i],
                            ticket_code[i] + "&1" + ticket_title[i] + "&1" + ticket_validity[i] + "&1" + ticket_seats[i]);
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
                for (int l = 0; l < resource.size(); l++) {
                    List<String> data = new ArrayList<>();
                    for (int m = 0; m < tickets.size(); m++) {
                        if (tickets.get(m).containsValue(resource.get(l))) {
                            data.add(tickets.get(m).keySet().iterator().next());
                        }
                    }
                    dataMap.put(resource.get(l), data);
                }


                presenter.shareText = "";
                // dataMap is a HashMap, so the lines come out in no fixed order, not in selection
                // order.
                for (String key : dataMap.keySet()) {
                    String[] title = key.split("&1");


                    // title[1] is the title, title[2] the validity and title[3] the seats field.
                    // Every group produces a line; a title longer than 16 characters is cut to its
                    // first 16, as the ticket list shows it.
                    String ticketTitle1 = title[1].length() >= 16 ? title[1].substring(0, 16) : title[1];
                    String ticket_ids = "";
                    for (int j = 0; j < dataMap.get(key).size(); j++) {
                        ticket_ids += dataMap.get(key).get(j).toString() + ",";
                    }

                    // For example, ids 11 and 12 in one group give "...2张票...及票号11,12前往使用。\n".
                    // The substring drops the comma after the last id.
                    presenter.shareText += "您已购买" + ticketTitle1 + title[2] + dataMap.get(key).size() + "张票，请凭手机号码" + title[3] + "及票号" + ticket_ids.substring(0, ticket_ids.length() - 1) +
                            "前往使用。\n";
                }
                // Drops the newline after the last line.
                presenter.shareText = presenter.shareText.substring(0, presenter.shareText.length() - 1);

            } else {
                String[] ticket_id = presenter.selectedIds.split(",");
                presenter.shareText = "您已购买" + presenter.selectedTitles + presenter.selectedValidity + ticket_id.length + "张票，请凭手机号码" + presenter.selectedSeats.substring(0, presenter.selectedSeats.length() - 1) +
                        "及票号" + presenter.selectedIds.substring(0, presenter.selectedIds.length() - 1) +
                        "前往使用。\n";
            }
            String[] items = new String[]{"短信", "微信"};
            // Index 0 is SMS and index 1 is WeChat; ShareChannelListener handles both.
            DialogHelper.showChoiceDialog(presenter.activity, "转发凭证", items, null, new ShareChannelListener(this));


        } else {

            presenter.activity.toggleButton
                    .setBackgroundResource(R.drawable.choosed_icon);
            presenter.selectMode = true;
            presenter.showTickets(presenter.tickets,
                    presenter.selectMode);
        }

    }
}
