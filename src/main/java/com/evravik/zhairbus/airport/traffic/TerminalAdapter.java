/*
 * Adapter for one terminal's entries, each a map with optional "child_name", "phone" and
 * "address". getView reuses rows through TerminalViewHolder and shows each field only when it has
 * text, hiding its views otherwise. A row with a phone gets a PhoneClickListener on its call
 * button for dialling.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

public class TerminalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private CityTerminalBuildingActivity activity;
	public TerminalAdapter(CityTerminalBuildingActivity paramActivity,List paramList)
	{
		inflater = LayoutInflater.from(paramActivity);
		this.items = paramList;
		this.activity = paramActivity;
	}
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int paramInt)
	{
		return items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		TerminalViewHolder dataHolders;
		// A null view means a new row, whose views are looked up once and kept in the tag. A
		// recycled row gets its holder from the tag.
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.view_of_terminal_item,null);
			dataHolders = new TerminalViewHolder(this);
			dataHolders.nameView = ((TextView) paramView.findViewById(R.id.name));
			dataHolders.phoneView = ((TextView) paramView.findViewById(R.id.info6));
			dataHolders.phoneLabel = ((TextView) paramView.findViewById(R.id.tel));
			dataHolders.addressView = ((TextView) paramView.findViewById(R.id.add));
			dataHolders.addressLabel = ((TextView) paramView.findViewById(R.id.address_text));
			dataHolders.callButton = ((ImageView) paramView.findViewById(R.id.image_address));
			paramView.setTag(dataHolders);
		} else {
			dataHolders = (TerminalViewHolder) paramView.getTag();
		}
		final Map itemObject = (Map)this.items.get(paramInt);
		// A field counts as present when it is non-null and its string form is non-empty; it is
		// then cast to String. Null or "" hides the view.
		if ((itemObject.get("child_name") != null)
				&& (itemObject.get("child_name").toString().length() > 0)) {
			dataHolders.nameView.setText((String) itemObject
					.get("child_name"));
			dataHolders.nameView.setVisibility(View.VISIBLE);
		} else {
			dataHolders.nameView.setVisibility(View.GONE);
		}
		// Visibility is set in both branches because a recycled row may still show the previous
		// entry's phone views.
		if ((itemObject.get("phone") != null)
				&& (itemObject.get("phone").toString().length() > 0)) {
			dataHolders.phoneView.setText((String) itemObject
					.get("phone"));
			dataHolders.phoneView.setVisibility(View.VISIBLE);
			dataHolders.phoneLabel.setVisibility(View.VISIBLE);
			dataHolders.callButton.setVisibility(View.VISIBLE);
			// The listener is replaced on every bind, so the button dials the entry now shown.
			// When there is no phone, the button is only hidden.
			dataHolders.callButton.setOnClickListener(new PhoneClickListener(this, itemObject));
		} else {
			dataHolders.phoneView.setVisibility(View.GONE);
			dataHolders.phoneLabel.setVisibility(View.GONE);
			dataHolders.callButton.setVisibility(View.GONE);
		}
		// The address text and its label are shown or hidden together.
		if ((itemObject.get("address") != null)
				&& (itemObject.get("address").toString().length() > 0)) {
			dataHolders.addressView.setText((String) itemObject
					.get("address"));
			dataHolders.addressView.setVisibility(View.VISIBLE);
			dataHolders.addressLabel.setVisibility(View.VISIBLE);
		} else {
			dataHolders.addressView.setVisibility(View.GONE);
			dataHolders.addressLabel.setVisibility(View.GONE);
		}
		return paramView;
	}
}
