/*
 * A TextView for the history line that is never editable and has no default movement method. Its
 * long-press context menu is emptied after the superclass fills it.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

public class HistTextView extends TextView {
	public HistTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	} 
  
	public HistTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean getDefaultEditable() {
		return false;
	} 
	
	@Override  
	protected MovementMethod getDefaultMovementMethod() {
		return null;
	}
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
		// Clearing after the super call removes whatever the superclass just added.
		menu.clear();
		menu.clearHeader();
	}
	
	@Override  
	public boolean onTextContextMenuItem(int id) {
		boolean consumed = false;
		// Ids 0 and 1 only show a short message and report the item as consumed; any other id
		// returns false.
		switch (id) {  
			case 0: 
				consumed = true; 
				UserApp.showShortMessage("你要删除该条历史记录");
				break;   
			case 1: 
				consumed = true;
				UserApp.showShortMessage("你要删除全部历史记录");
				break;  
		} 
		return consumed; 
	}  
}
