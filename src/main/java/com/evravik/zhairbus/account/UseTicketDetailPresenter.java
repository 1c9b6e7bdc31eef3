/*
 * Drives the order detail screen. init copies the order fields and ticket lists from the launching
 * Intent, builds the refund-deadline text, then calls updateViews, which fills the activity's
 * views and chooses which buttons are visible from orderStatus, ticket counts and the server
 * clock. showTickets adds one row per ticket, with a check-in button when the screen was opened
 * from the unused-ticket list. queryOrder, cancelOrder and blankOutOrder send requests through
 * ApiRequest with callbacks that hold this presenter and read its fields. Order-changed flags kept
 * in UserApp extras are raised by callbacks and read by refreshIfChanged, which queries the order
 * again.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.common.AppState;
import com.evravik.zhairbus.common.pay.OrderPayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UseTicketDetailPresenter {
    
    protected CommonUtils utils = new CommonUtils();
    /**
     * This is set in init, and every method that touches views or the Intent needs init to have
     * run first.
     */
    MyUseTicketDetailActivity activity;
    
    protected String orderNo;
    String startTime;
    String startStationName;
    String userName;
    String mobile;
    String ticketNum;
    String payMoney;
    String ticketPrice;
    String lowPrice;
    String ticketNo;
    String refundMoney;
    String orderStatus;
    String shareContent = null;
    /**
     * updateViews points this at noUseTickets when the screen is opened from the unused-ticket
     * list; showTickets and the refund check read it.
     */
    List<Map> tickets = new ArrayList<Map>();
    List<Map> noUseTickets = new ArrayList<Map>();
    List allTickets = new ArrayList();
    private String ticketType;
    private String numType;
    private String createTime;
    String useTicketNum;
    private String products;
    private String orderPrice;
    /**
     * This is the readable refund deadline that init builds from the refundTime extra. It stays
     * empty when that extra is absent, and it is inserted into the refund notice.
     */
    private String beforeCarText = "";
    String startCity;
    String endCity;
    String startSta;
    String endSta;
    String lockTime;
    String lockedTime;
    String refundTicketNum;
    /**
     * Both values come from Intent int extras and fall back to 0 when absent.
     */
    protected int beforeCarTime = 0;
    protected int endCarTime = 0;
    
    public void init(MyUseTicketDetailActivity activity) {
        this.activity = activity;
        
        AppState.flag = false;
        
        // Resetting the three flags means refreshIfChanged does not query again because of changes
        // made before this screen opened.
        UserApp.getInstance().putExtra("commentIsChange", "false");
        UserApp.getInstance().putExtra("orderIsChange", "false");
        UserApp.getInstance().putExtra("orderIsChange1", "false");
        
        // Each of these fields stays null when its extra is missing. On the paths that use them,
        // updateViews calls methods on orderStatus, startTime, useTicketNum, ticketNum,
        // refundTicketNum and numType, so those extras must be supplied.
        orderNo = this.activity.getIntent().getStringExtra("order_no");
        startTime = this.activity.getIntent().getStringExtra("start_time");
        startStationName = this.activity.getIntent().getStringExtra("startstationname");
        userName = this.activity.getIntent().getStringExtra("username");
        mobile = this.activity.getIntent().getStringExtra("mobile");
        ticketNum = this.activity.getIntent().getStringExtra("ticketNum");
        payMoney = this.activity.getIntent().getStringExtra("pay_money");
        ticketPrice = this.activity.getIntent().getStringExtra("ticket_price");
        lowPrice = this.activity.getIntent().getStringExtra("low_price");
        ticketNo = this.activity.getIntent().getStringExtra("ticketNo");
        refundMoney = this.activity.getIntent().getStringExtra("refundMoney");
        orderStatus = this.activity.getIntent().getStringExtra("orderStatus");
        numType = this.activity.getIntent().getStringExtra("numType");
        createTime = this.activity.getIntent().getStringExtra("createTime");
        useTicketNum = this.activity.getIntent().getStringExtra("useticketnum");
        products = this.activity.getIntent().getStringExtra("products");
        orderPrice = this.activity.getIntent().getStringExtra("orderPrice");
        startCity = this.activity.getIntent().getStringExtra("startCity");
        endCity = this.activity.getIntent().getStringExtra("endCity");
        startSta = this.activity.getIntent().getStringExtra("startSta");
        endSta = this.activity.getIntent().getStringExtra("endSta");
        lockTime = this.activity.getIntent().getStringExtra("lockTime");
        lockedTime = this.activity.getIntent().getStringExtra("lockedTime");
        refundTicketNum = this.activity.getIntent().getStringExtra("refundticketnum");
        ticketType = this.activity.getIntent().getStringExtra("ticket_type");
        beforeCarTime = this.activity.getIntent().getIntExtra("beforecartime", 0);
        endCarTime = this.activity.getIntent().getIntExtra("endcartime", 0);
        String refundTime = this.activity.getIntent().getStringExtra("refundTime");
        
        // tickets and allTickets both take the ticketList extra. allTickets keeps feeding the
        // ticket-type summary even after updateViews switches tickets to noUseTickets.
        if(this.activity.getIntent().getSerializableExtra("ticketList") != null) {
            tickets = (List) this.activity.getIntent().getSerializableExtra("ticketList");
            allTickets = (List) this.activity.getIntent().getSerializableExtra("ticketList");
        }
        if(this.activity.getIntent().getSerializableExtra("ticketList1") != null) {
            noUseTickets = (List) this.activity.getIntent().getSerializableExtra("ticketList1");
        }
        // shareContent changes from null only when that extra is present.
        if(this.activity.getIntent().getStringExtra("shareContent") != null)
            shareContent = this.activity.getIntent().getStringExtra("shareContent");
        
        // refundTime holds whole minutes as text, and parseInt throws on anything else. For
        // example, 120 gives 2 hours, 90 gives 1 hour and 30 minutes (90/60=1, 90%60=30), and 45
        // gives 45 minutes.
        if(refundTime != null) {
            int minutes = Integer.parseInt(refundTime);
            if(minutes >= 60) {
                if(minutes % 60 == 0) {
                    beforeCarText = (minutes / 60) + "小时";
                }else {
                    beforeCarText = (minutes / 60) + "小时" + (minutes % 60) + "分钟";
                }
            }else {
                beforeCarText = minutes + "分钟";
            }
        }
        
        // This must run last, because updateViews reads every field set above.
        updateViews();
        
    }
    
    // 分享网页到微信，toTimeline 为 true 时分享到朋友圈
    final void shareToWeChat(IWXAPI api, String title, boolean toTimeline) {
        // The installation check comes first and the API-support check second; a request is built
        // only when both pass, and otherwise a toast explains why.
        if(!api.isWXAppInstalled()) {
            UserApp.showToast("你还没有安装微信");
        }else if(!api.isWXAppSupportAPI()) {
            UserApp.showToast("你安装的微信版本不支持当前API");
        }else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The page link and the thumbnail image are both loaded from app resources by numeric
            // id.
            webpage.webpageUrl = activity.getResources().getString(2131296371);
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = "";
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 2130837686);
            // The thumbnail is scaled to 150x150 with filtering. The full-size bitmap is recycled
            // right after scaling, because only the scaled copy is used from here on.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            message.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current millisecond count, which
            // keeps it distinct between shares made at different moments.
            req.transaction = appendTimestamp("webpage");
            req.message = message;
            // 1：朋友圈，0：会话
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }
    
    /**
     * Asks for confirmation before checking in one ticket of the given order.
     */
    final void showCheckTicketDialog(String ticketNo, String orderNo) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(activity);
        
        builder.setTitle("操作");
        builder.setMessage("是否检票？");
        builder.setPositiveButton("取消", null);
        
        // The confirm label is on the negative button, which carries CheckTicketClickListener. The
        // positive slot has no listener and only closes the dialog.
        builder.setNegativeButton("确定", new CheckTicketClickListener(this, ticketNo, orderNo));
        
        builder.create().show();
    }
    
    // 生成消息标识
    private String appendTimestamp(String messagePrefix) {
        // With a null prefix the id is just the millisecond count.
        if(messagePrefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        
        return new StringBuilder(messagePrefix).append(System.currentTimeMillis()).toString();
    }
    
    /**
     * 显示退款确认对话框
     * 
     * @param tickets
     */
    void showRefundDialog(final List tickets) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(activity);
        builder.setTitle("申请退款");
        // refundMoney must be non-null. The string "0" gives a plain confirmation, and any other
        // value is shown as the fee that will be charged.
        builder.setMessage(refundMoney.equals("0") ? "你确定要退款吗？" : "退款需收取票价" + refundMoney + "手续费");
        // RefundTicketDialogListener receives the same ticket list passed in here, so the caller
        // decides which tickets are refunded.
        builder.setPositiveButton("确定", new RefundTicketDialogListener(this, tickets));
        builder.setNegativeButton("取消", new DialogNoOpListener(this));
        builder.create().show();
    }
    
    final void updateViews() {
        // 标题
        if(activity.getIntent().getStringExtra("fromNoUseTicket") != null) {
            activity.titleView.setText("未使用");
            activity.routeLayout.setVisibility(View.GONE);
            tickets = noUseTickets;
        }else {
            activity.bottomBar.setVisibility(View.GONE);
            
            if(orderStatus.equals("1") || orderStatus.equals("3") || orderStatus.equals("4") ||
                orderStatus.equals("6") || orderStatus.equals("8")) {
                activity.titleView.setText("已付款");
            }else if(orderStatus.equals("2")) {
                activity.titleView.setText("待付款");
            }
        }
        
        // 状态
        if(orderStatus.equals("2")) {
            // Status "2" shows the pending-payment label and ticket info and hides the action
            // button.
            activity.ticketCodeView.setText("待付款");
            activity.ticketInfoLayout.setVisibility(View.VISIBLE);
            activity.actionButton.setVisibility(View.GONE);
        }else {
            // Statuses 3 and 4 show the refund label, and 6 shows the processing label; both hide
            // the QR area and list no ticket rows.
            activity.ticketInfoLayout.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.VISIBLE);
            if("3".equals(orderStatus) || "4".equals(orderStatus)) {
                activity.ticketCodeView.setText("退款单");
                activity.qrLayout.setVisibility(View.GONE);
            }else if("6".equals(orderStatus))
            // 处理中
            {
                activity.ticketCodeView.setText("处理中");
                activity.qrLayout.setVisibility(View.GONE);
            }else {
                // For the remaining statuses: if useTicketNum equals ticketNum every ticket is
                // used; otherwise any refunded ticket shows processing; otherwise the server time
                // against departure decides between expired and unused. All three branches list
                // the ticket rows, and Integer.valueOf throws when these extras are missing or not
                // numeric.
                if(Integer.valueOf(useTicketNum) == Integer.valueOf(ticketNum)) {
                    activity.ticketCodeView.setText("已使用");
                    activity.qrLayout.setVisibility(View.VISIBLE);
                    showTickets(tickets);
                }else if(Integer.valueOf(refundTicketNum) > 0) {
                    activity.ticketCodeView.setText("处理中");
                    activity.qrLayout.setVisibility(View.VISIBLE);
                    showTickets(tickets);
                }else {
                    // startTime is expected as yyyy-MM-dd HH:mm, and ":00" is appended so it
                    // matches the seconds-bearing parse pattern.
                    Date startTimeDate = ConvertUtils.parseDateWithFormat(startTime + ":00", "yyyy-MM-dd HH:mm:ss");
                    if(HttpHelper.serverDate.after(startTimeDate)) {
                        activity.ticketCodeView.setText("已过期");
                        activity.qrLayout.setVisibility(View.VISIBLE);
                    }else {
                        activity.ticketCodeView.setText("未使用");
                        activity.qrLayout.setVisibility(View.VISIBLE);
                    }
                    showTickets(tickets);
                }
            }
            
        }
        
        // 车票信息
        activity.ticketNameView.setText(orderNo);
        
        // This keeps at most the first 16 characters, enough for yyyy-MM-dd HH:mm, and drops
        // anything longer such as trailing seconds.
        if(startTime.length() >= 16) {
            activity.ticketTypeView.setText(startTime.substring(0, 16));
        }else {
            activity.ticketTypeView.setText(startTime);
        }
        
        activity.validDateView.setText(mobile);
        
        // 车票信息详情
        if(activity.getIntent().getStringExtra("fromNoUseTicket") != null
            || activity.getIntent().getStringExtra("isFromPayAct") != null) {
            // This block runs when the screen is opened from the unused list or from payment, and
            // builds a per-type count from allTickets. Each ticket becomes a one-entry map whose
            // key and value are both its ticket_type.
            List ticketType = new ArrayList();
            ticketType.clear();
            for(int i = 0; i < allTickets.size(); i++) {
                Map map = new HashMap();
                map.put(((Map) allTickets.get(i)).get("ticket_type").toString(),
                    ((Map) allTickets.get(i)).get("ticket_type").toString());
                ticketType.add(map);
            }
            // Distinct types are kept in first-seen order. The i == 0 branch adds without
            // checking, which gives the same result as the contains test because the list is still
            // empty then.
            List distinctTypes = new ArrayList();// 存储不重复的票种
            for(int i = 0; i < ticketType.size(); i++) {
                Map ticketTypeTemp = (Map) ticketType.get(i);
                for(String key : (Set<String>) ticketTypeTemp.keySet()) {
                    String value = (String) ticketTypeTemp.get(key);
                    if(i == 0) {
                        distinctTypes.add(value);
                    }else if(!distinctTypes.contains(value)) {
                        distinctTypes.add(value);
                    }
                }
            }
            // Each type maps to a list holding one entry per ticket of that type, so the list's
            // size is the ticket count for that type.
            Map ticketsByType = new HashMap();
            for(int i = 0; i < distinctTypes.size(); i++) {
                List typeTickets = new ArrayList();
                for(int k = 0; k < ticketType.size(); k++) {
                    if(((Map) ticketType.get(k)).containsValue(distinctTypes.get(i))) {
                        
                        Iterator<String> iter = ((Map) ticketType.get(k)).keySet().iterator();
                        String key = iter.next();
                        typeTickets.add(key);
                        
                    }
                }
                ticketsByType.put(distinctTypes.get(i), typeTickets);
            }
            String ticketNumAndFullStudent = "";
            for(Object o : ticketsByType.keySet()) {
                String key = (String) o;
                int num = 0;
                for(int i = 0; i < ((List) ticketsByType.get(key)).size(); i++) {
                    if(((List) ticketsByType.get(key)).size() != 0) {
                        num++;
                    }
                }
                // Each type appends its name, its count and "张/". For example, tickets of types A,
                // B and A give "A2张/B1张/". The order of types follows HashMap iteration, not
                // ticket order.
                ticketNumAndFullStudent = ticketNumAndFullStudent + key + ((List) ticketsByType.get(key)).size() + "张/";
            }
            // The price labels are renamed for display: student price becomes student ticket, and
            // full price becomes regular ticket.
            if(ticketNumAndFullStudent.contains("学生价")) {
                ticketNumAndFullStudent = ticketNumAndFullStudent.replace("学生价", "学生票");
            }
            if(ticketNumAndFullStudent.contains("全票价")) {
                ticketNumAndFullStudent = ticketNumAndFullStudent.replace("全票价", "普通票");
            }
            // Drops the trailing slash that the last type appended.
            activity.ticketPriceView.setText("" + ticketNumAndFullStudent.substring(0, ticketNumAndFullStudent.length() - 1));
            activity.ticketRouteView.setText(products);
            
        }else {
            // Otherwise the numType extra is shown with the same label renames, and numType must
            // be non-null here.
            activity.ticketRouteView.setText(products);
            if(numType.contains("学生价")) {
                numType = numType.replace("学生价", "学生票");
            }
            if(numType.contains("全票价")) {
                numType = numType.replace("全票价", "普通票");
            }
            activity.ticketPriceView.setText(numType + "");
        }
        activity.ticketStatusView.setText(payMoney + "元");
        
        // 返回键
        activity.backButton.setOnClickListener(new FinishClickListener(this));
        
        activity.moreButton.setOnClickListener(new ShareClickListener2(this));
        
        // 申请退票按钮
        activity.actionButton.setOnClickListener(new RefundClickListener(this));
        
        // 是否可以申请退票
        // 订单有未使用车票且未发车时显示退票提示
        List refundTicketList = new ArrayList();
        refundTicketList.clear();
        // Only for status "1": tickets with status 1 or 2 are collected, and each ticket with
        // status 0 adds to the unused count that decides the refund button.
        int totalOrderCount = 0;// 未使用的车票数
        for(int i = 0; i < tickets.size(); i++) {
            Map map = (Map) tickets.get(i);// map是一条车票信息
            if(orderStatus.equals("1")) {
                if(map.get("ticket_status").toString().equals("1")
                    || map.get("ticket_status").toString().equals("2")) {
                    refundTicketList.add(map);
                }
                if(map.get("ticket_status").toString().equals("0")) {
                    totalOrderCount++;
                }
            }
        }
        
        // This sets the action button's final visibility and overrides what was set earlier. It
        // shows only for status "1", before departure by server time, with at least one unused
        // ticket; in that case the notice combines beforeCarText and refundMoney.
        if(orderStatus.equals("2")) {
            activity.actionButton.setVisibility(View.GONE);
        }else if(orderStatus.equals("1")) {
            Date startTimeDate = ConvertUtils.parseDateWithFormat(startTime + ":00", "yyyy-MM-dd HH:mm:ss");
            if(HttpHelper.serverDate.after(startTimeDate)) {
                activity.actionButton.setVisibility(View.GONE);
            }else if(totalOrderCount > 0) {
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.ticketNoticeView.setText("提示：如需退票需在当前班次发车" + beforeCarText + "之前在线“申请退票”，逾期不予退票，退票需收取" + refundMoney + "的手续费");
            }else {
                activity.actionButton.setVisibility(View.GONE);
            }
            
        }else {
            activity.actionButton.setVisibility(View.GONE);
        }
        
        // These listeners are reattached on every call, so calling updateViews again leaves one
        // listener per button.
        activity.refundButton.setOnClickListener(new CancelOrderClickListener(this));
        activity.useButton.setOnClickListener(new ContinuePayClickListener(this));
        
    }
    
    /**
     * 查询订单信息
     * 
     * @param orderNo
     */
    protected void queryOrder(String orderNo) {
        UserApp ua = UserApp.getInstance();
        
        RequestParams rp = new RequestParams(ua.getBaseUrl(), "queryOrderInf", ua.cityCode,
            UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        
        // The response is cached for one day: 1000*60*60*24 = 86,400,000 ms.
        rp.setCacheTime(1000L * 60 * 60 * 24);
        rp.put("orderNo", orderNo);
        
        // OrderInfoCallback receives this presenter, so the reply can update its state and views.
        ApiRequest.send(rp, new OrderInfoCallback(this, activity));
    }
    
    /**
     * 取消订单中指定的车票
     * 
     * @param orderNo
     * @param ticketNos
     */
    protected void cancelOrder(String orderNo, String ticketNos) {
        // On success CancelOrderCallback shows the message, raises both change flags and calls
        // queryOrder with this presenter's orderNo.
        CancelOrderCallback callback = new CancelOrderCallback(this, activity);
        UserApp ua = UserApp.getInstance();
        
        RequestParams rp =
            new RequestParams(ua.getBaseUrl(), "coachCancelOrderService", ua.cityCode, ua.cityAllName,
                ua.cityId);
        rp.put("order_no", orderNo);// 要取消的订单号
        // ticketNos goes to the server unchanged as ticket_codes, so its format is up to the
        // caller.
        rp.put("ticket_codes", ticketNos);
        
        ApiRequest.send(rp, callback);
    }
    
    /**
     * Each flag that equals "true" triggers a query for orderNo. commentIsChange is reset to null
     * and the other two to "false", so when several flags are set, one query goes out per flag.
     */
    protected void refreshIfChanged() {
        
        if(UserApp.getInstance().getExtraString("commentIsChange") != null
            && UserApp.getInstance().getExtraString("commentIsChange").equals("true")) {
            UserApp.getInstance().putExtra("commentIsChange", null);
            queryOrder(orderNo);
        }
        
        if(UserApp.getInstance().getExtraString("orderIsChange") != null
            && UserApp.getInstance().getExtraString("orderIsChange").equals("true")) {
            queryOrder(orderNo);
            UserApp.getInstance().putExtra("orderIsChange", "false");
        }
        if(UserApp.getInstance().getExtraString("orderIsChange1") != null
            && UserApp.getInstance().getExtraString("orderIsChange1").equals("true")) {
            queryOrder(this.orderNo);
            UserApp.getInstance().putExtra("orderIsChange1", "false");
            
        }
    }
    
    // 作废订单
    protected void blankOutOrder(String orderNo) {
        UserApp ua = UserApp.getInstance();
        
        RequestParams rp =
            new RequestParams(ua.getBaseUrl(), "CoachBlankOutOrderService", ua.cityCode, ua.cityAllName,
                ua.cityId);
        
        // This uses the same one-day cache time as queryOrder, and the reply goes to
        // CancelOrderCallback2.
        rp.setCacheTime(1000L * 60 * 60 * 24);
        
        rp.put("order_no", orderNo);
        
        ApiRequest.send(rp, new CancelOrderCallback2(this, activity));
    }
    
    public void showTickets(List tickets) {
        // The rows are cleared first, so a repeated call replaces the list instead of adding to
        // it.
        int ticketsCount = tickets.size();
        
        activity.detailLayout.removeAllViews();
        for(int i = 0; i < ticketsCount; i++) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.activity_my_usedticket_extend_items, null);
            view.setPadding(10, 0, 10, 0);
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView typeTxt = (TextView) view.findViewById(R.id.typeTxt);
            TextView useTxt = (TextView) view.findViewById(R.id.useTxt);
            Button checkBtn = (Button) view.findViewById(R.id.checkBtn);
            
            Map map = (Map) tickets.get(i);// 一条车票信息
            number.setText("票号" + (i + 1) + "：");
            // A missing ticket_no falls back to "0", and parseLong throws on anything that is not
            // a whole number.
            String ticketNo = map.get("ticket_no") != null ? (String) map.get("ticket_no") : "0";
            long ticketNoValue = Long.parseLong(ticketNo);
            
            // Digits are grouped in threes and the group commas turned into spaces, so 1234567
            // becomes "1 234 567".
            String formattedNo = new DecimalFormat(",###").format(ticketNoValue).replaceAll(",", " ");
            num.setText(formattedNo);
            
            // A ticket_type containing @ shows the second @-separated part, so "X@Y" shows Y, and
            // the same price-label renames then apply.
            if(map.get("ticket_type").toString().contains("@")) {
                String[] type = map.get("ticket_type").toString().split("@");
                if(type[1].contains("学生价")) {
                    type[1] = type[1].replace("学生价", "学生票");
                }
                if(type[1].contains("全票价")) {
                    type[1] = type[1].replace("全票价", "普通票");
                }
                typeTxt.setText(type[1]);
            }else {
                String typeTemp = map.get("ticket_type").toString();
                if(typeTemp.contains("学生价")) {
                    typeTemp = typeTemp.replace("学生价", "学生票");
                }
                if(typeTemp.contains("全票价")) {
                    typeTemp = typeTemp.replace("全票价", "普通票");
                }
                typeTxt.setText(typeTemp);
            }
            String status = map.get("ticket_status").toString();
            
            // The check button is hidden by default and appears only for unused tickets when the
            // fromNoUseTicket extra is present.
            checkBtn.setVisibility(View.GONE);
            if(status.equals("0")) {
                status = "未使用";
                // 从未使用车票页面进入时显示检票按钮
                if(activity.getIntent().getStringExtra("fromNoUseTicket") != null) {
                    // 可以进行检票
                    String start = startTime + ":00";
                    // Before departure the button is active (tag "1") when the seconds until
                    // departure are at most detailHelper.beforeCarTime minutes; after departure it
                    // is active when the seconds since departure are at most endCarTime minutes.
                    // For example, with beforeCarTime 30 and departure in 20 minutes, 1200 <= 1800
                    // gives active. Otherwise it gets the inactive style and tag "0".
                    if(HttpHelper.serverDate.before(ConvertUtils.parseDateWithFormat(start, "yyyy-MM-dd HH:mm:ss"))) {
                        if(ConvertUtils.secondsBetween(HttpHelper.serverDate, ConvertUtils.parseDateWithFormat(
                            start, "yyyy-MM-dd HH:mm:ss")) <= activity.detailHelper.beforeCarTime * 60) {
                            checkBtn.setBackgroundResource(R.drawable.btn_usticket);
                            checkBtn.setTag("1");
                        }else {
                            checkBtn.setBackgroundResource(R.drawable.btn_uncheck);
                            checkBtn.setTag("0");
                        }
                    }else {
                        if(ConvertUtils.secondsBetween(ConvertUtils.parseDateWithFormat(start,
                            "yyyy-MM-dd HH:mm:ss"), HttpHelper.serverDate) <= activity.detailHelper.endCarTime * 60) {
                            checkBtn.setBackgroundResource(R.drawable.btn_usticket);
                            checkBtn.setTag("1");
                        }else {
                            checkBtn.setBackgroundResource(R.drawable.btn_uncheck);
                            checkBtn.setTag("0");
                        }
                    }
                    // The button stays visible and keeps its listener in both states; the tag
                    // records which state was chosen, and the listener receives the
                    // formatted-source ticket number string.
                    checkBtn.setVisibility(View.VISIBLE);
                    // 检票按钮
                    checkBtn.setOnClickListener(new CheckTicketClickListener2(this, ticketNo));
                }
                
            }else if(status.equals("1")) {
                // Status "3" and "4" both show refunding, and any code not listed shows an empty
                // status.
                status = "已使用";
            }else if(status.equals("5")) {
                status = "已退款";
            }else if(status.equals("3")) {
                status = "退款中";
            }else if(status.equals("4")) {
                status = "退款中";
            }else {
                status = "";
            }
            useTxt.setText(status);
            activity.detailLayout.addView(view);
        }
    }
    
    public void continuePay() {
        // These Bundle keys carry the order to OrderPayActivity. goOnPay is set to "true", and the
        // mti value names the CoachGoOnOrderPaymentService request to use.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("payMoney", payMoney);
        bundle.putString("startTime", startTime);
        bundle.putString("goOnPay", "true");
        bundle.putString("ticketNum", ticketNum);
        bundle.putString("lockTime", lockTime);
        bundle.putString("lockedTime", lockedTime);
        bundle.putString("ticketType", ticketType);
        bundle.putString("startCity", startCity);
        bundle.putString("endCity", endCity);
        bundle.putString("startSta", startSta);
        bundle.putString("endSta", endSta);
        bundle.putString("mti", "CoachGoOnOrderPaymentService");
        
        UserApp.startActivityDirect(activity, OrderPayActivity.class, true, bundle);
    }
    
}
