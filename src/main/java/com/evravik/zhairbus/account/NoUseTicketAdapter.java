/*
 * Binds a list of unused tickets, each row a Map from the server, showing route, departure time, a
 * grouped ticket number and a bus image. When checking is on, each row has a checkbox whose state
 * lives in the activity's ticketHelper.checkedStates, keyed by position. A check button is enabled
 * only inside a time window around departure, measured against HttpHelper.serverDate. Tapping a
 * row calls queryOrder, and OrderQueryCallback then opens the ticket detail screen. Tapping an
 * enabled button opens a confirmation dialog that leads to CheckTicketDialogListener. The listener
 * classes reach back into this adapter through its package-private fields.
 */
package com.evravik.zhairbus.account;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoUseTicketAdapter extends BaseAdapter {
    /**
     * Package-private so the listeners and callbacks can use it as their Context and reach
     * ticketHelper.
     */
    MyNoUseTicketActivity activity;

    /**
     * Every row must hold start_time, image_id, startstationname and arrivestationname, because
     * getView dereferences each of them.
     */
    private List data;
    /**
     * Set once by the constructor; when true, rows show the selection checkbox.
     */
    private boolean isCheck = false;
    /**
     * TicketCheckListener sets this to match the latest checkbox change, so it does not say
     * whether any row is still selected.
     */
    boolean isselect = false;
    /**
     * TicketOrderClickListener fills this with the tapped ticket, and OrderQueryCallback passes it
     * on to the detail screen as ticketList1.
     */
    List<Map> selectTicketList = new ArrayList<Map>();

    public NoUseTicketAdapter(MyNoUseTicketActivity activity,
                              List data, boolean isCheck) {

        this.activity = activity;
        this.data = data;
        this.isCheck = isCheck;
        // Seeds an unchecked entry for each position (j always equals i, so the keys run from 0 to
        // size minus one). getView later reads these with get(position) and unboxes the value, so
        // an entry must exist for every row.
        for (int i = 0, j = 0; i < data.size(); i++, j++) {
            this.activity.ticketHelper.checkedStates.put(j, false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.ticket_order_us_ne_use, null);
        }

        TextView lineName = (TextView) view.findViewById(R.id.no_use_linename); //线路名
        final TextView startTimeText = (TextView) view.findViewById(R.id.no_use_ticket_begin_time);  //发车时间
        TextView ticket_no = (TextView) view.findViewById(R.id.lb_ticket_text);
        ImageView img_bus = (ImageView) view.findViewById(R.id.no_use_order_bus_image);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.no_use_ticket_box);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.no_use_layout);
        Button btnsubmit = (Button) view.findViewById(R.id.btn_no_use_ticket_submit);
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.no_use_btn_lay);
        final Map map = (Map) data.get(position);
        final String start_time = (String) map.get("start_time");
        loadImage(map.get("image_id").toString(), img_bus);
        lineName.setText(map.get("startstationname").toString() + "" + map.get("arrivestationname").toString());
        // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd
        // HH:mm" without the seconds.
        if (start_time.length() >= 16)
            startTimeText.setText("" + start_time.substring(0, 16));
        else
            startTimeText.setText("" + start_time);
        // A missing ticket number is shown as "0"; a value that is not numeric makes
        // Long.parseLong throw.
        String ticketNumber;
        if (map.get("ticket_no") != null) {
            ticketNumber = (String) map.get("ticket_no");
        } else {
            ticketNumber = "0";
        }
        long ticketNo = Long.parseLong(ticketNumber);
        // Groups digits in threes and swaps the separators for spaces; with a comma grouping
        // separator, 123456789 becomes "123 456 789".
        DecimalFormat df = new DecimalFormat(",###");
        ticket_no.setText(df.format(ticketNo).replaceAll(",", " "));

        if (isCheck) {
            checkBox.setVisibility(View.VISIBLE);

            // The listener is attached before setChecked, so restoring the stored state fires this
            // row's listener. That listener writes this position's entries in the ticketHelper
            // arrays whenever the value changes.
            checkBox.setOnCheckedChangeListener(new TicketCheckListener(this, checkBox, position, map, start_time));
            checkBox.setChecked(activity.ticketHelper.checkedStates.get(position));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Writes the box's current state back to checkedStates for this position, including rows
        // whose box is hidden.
        if (checkBox.isChecked()) {
            activity.ticketHelper.checkedStates.put(position, true);
        } else {
            activity.ticketHelper.checkedStates.put(position, false);
        }
        // Before departure, the button is enabled when departure is at most beforeCarTime minutes
        // away; after departure, when it left at most endCarTime minutes ago. For example, with
        // beforeCarTime 30 and 20 minutes to go, 1200 ≤ 1800 seconds, so the button is enabled.
        boolean isAllowCheck = false;
        if (HttpHelper.serverDate.before(ConvertUtils.parseDateWithFormat(start_time, "yyyy-MM-dd HH:mm:ss"))) {
            long diffSecond = ConvertUtils.secondsBetween(HttpHelper.serverDate, ConvertUtils.parseDateWithFormat(start_time, "yyyy-MM-dd HH:mm:ss"));
            isAllowCheck = diffSecond <= activity.ticketHelper.beforeCarTime * 60;
        } else {
            long diffSecond = ConvertUtils.secondsBetween(ConvertUtils.parseDateWithFormat(start_time, "yyyy-MM-dd HH:mm:ss"), HttpHelper.serverDate);
            isAllowCheck = diffSecond <= activity.ticketHelper.endCarTime * 60;
        }
        if (isAllowCheck) {
            btnsubmit.setBackgroundResource(R.drawable.ticket_use_btn);
            // TicketActionClickListener reads the tag, not the background, to choose between the
            // dialog and the toast.
            btnsubmit.setTag("1");
        } else {
            btnsubmit.setBackgroundResource(R.drawable.btn_getback);
            btnsubmit.setTag("0");
        }
        btnsubmit.setOnClickListener(new TicketActionClickListener(this, ticketNumber, map));

        // One listener is shared by the row body, the image and the button area, so all three
        // query the same order.
        TicketOrderClickListener ticketOrderClickListener = new TicketOrderClickListener(this, map);
        layout.setOnClickListener(ticketOrderClickListener);
        img_bus.setOnClickListener(ticketOrderClickListener);
        buttonLayout.setOnClickListener(ticketOrderClickListener);
        return view;
    }

    /**
     * The positive button only dismisses the dialog; the negative button carries
     * CheckTicketDialogListener, which sends the check request.
     */
    void showCheckDialog(String ticketNo, String orderNo) {
        AlertDialog.Builder dialog = UserApp.getAlertBuilder(activity);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setPositiveButton("取消", null);
        dialog.setNegativeButton("确定", new CheckTicketDialogListener(this, ticketNo, orderNo));
        dialog.create().show();
    }

    protected void queryOrder(String orderNo) {
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "queryOrderInf", UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        // Passes a cache time of 86400000 ms, which is 24 hours, for this order query.
        params.setCacheTime(86400000L);
        params.addParam("orderNo", orderNo);
        ApiRequest.send(params, new OrderQueryCallback(this, activity, orderNo));
    }


    /**
     * Looks in the static ImageLoader.cache first, then in the file cache under the base
     * directory. Only if neither has the image does it start an asynchronous load, whose
     * TicketImageCallback sets the bitmap. A hit in the file cache is decoded and stored in the
     * memory cache so later rows skip the disk. On an IOException the stack trace is printed and
     * the view keeps its previous image.
     */
    private void loadImage(String image_id, ImageView img) {
        ImageLoader loader = new ImageLoader();
        FileCache dataHelper = MyApp.getInstance().dataHelper;
        Bitmap bitmap = (Bitmap) ImageLoader.cache.get(image_id);
        if (bitmap == null) {
            if (!dataHelper.exists2(dataHelper.getBaseDir(), image_id)) {
                TicketImageCallback imgCallback = new TicketImageCallback(this, img);
                loader.init(activity, imgCallback, null, dataHelper);
                loader.loadImage(image_id);
            } else {
                try {
                    byte[] bytes = dataHelper.load(dataHelper.getBaseDir(), image_id);
                    Bitmap fileBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    ImageLoader.cache.put(image_id, fileBitmap);
                    img.setImageBitmap(fileBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            img.setImageBitmap(bitmap);
        }
    }

}
