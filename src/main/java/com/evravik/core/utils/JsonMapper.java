/*
 * Turns an org.json object tree into nested Maps and Lists. Objects become HashMaps, arrays become
 * lists of ArrayMaps, and scalar values become text. An array under a key shaped
 * "DataBand_…_WmList" is read as a header row of column names followed by data rows, and is stored
 * as row maps under the key without its suffix.
 */
package com.evravik.core.utils;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    /**
     * Adds entries to the caller's map rather than returning a new one, and recurses into nested
     * objects. JSON null is stored as a null value.
     */
    public void fillMap(JSONObject json, Map map) throws JSONException {
        Iterator<?> iterator = json.keys();
        while(iterator.hasNext()){
            String key = ConvertUtils.toText(iterator.next());
            Object value = json.isNull(key) ? null : json.get(key);
            if(value instanceof JSONObject){
                Map<String,Object> temp = new HashMap<String,Object>();
                fillMap((JSONObject)value, temp);
                map.put(key, temp);
            }else if(value instanceof JSONArray){
            	boolean flag = true;
            	JSONArray valueTemp = (JSONArray)value;
            	if(key.startsWith("DataBand_") 
            			&& key.endsWith("_WmList") 
            			&& valueTemp.length() > 0){
            		List<String> jsonList = new ArrayList<String>();
            		// Row 0 holds the column names, and cell j of each later row is stored under
            		// name j. For example, [["id","name"],[1,"a"]] gives [{id="1", name="a"}]. A
            		// row longer than the header throws IndexOutOfBoundsException.
            		JSONArray valueItem = valueTemp.getJSONArray(0);
            		for(int i=0;i<valueItem.length();i++){
            			jsonList.add(valueItem.getString(i));
            		}
            		List jsonMapList = new ArrayList();
            		for(int i=1;i<valueTemp.length();i++){
            			Map temp = new ArrayMap();
	            		valueItem = valueTemp.getJSONArray(i);
	            		for(int j=0;j<valueItem.length();j++){
	            			temp.put(jsonList.get(j), valueItem.getString(j));
                		}
	            		jsonMapList.add(temp);
            		}
            		map.remove(key);
                	// Drops the 7-character "_WmList" suffix, so DataBand_Users_WmList becomes
                	// DataBand_Users. remove clears any entry the caller's map already had under
                	// the full key.
                	map.put(key.substring(0,key.length()-7), jsonMapList);
            		flag = false;
            	}
            	if(flag){
            		List jsonList = new ArrayList();
	            	for(int i=0;i<valueTemp.length();i++){
	            		Map temp = new ArrayMap();
	            		Object valueItem = valueTemp.get(i);
	            		if(valueItem instanceof JSONObject){
	            			fillMap((JSONObject)valueItem, temp);
	            		}else{
	            			if(valueItem != null){
	            				// A non-object item is wrapped in a one-entry map under "VALUE"
	            				// and kept as its org.json value, with no conversion to text.
	            				temp.put("VALUE", valueItem);
	            			}
	            		}
	            		jsonList.add(temp);
	            	}
	            	map.put(key, jsonList);
            	}
            }else{
            	// Numbers and booleans are stored as text, so 3 becomes "3".
            	map.put(key, ConvertUtils.toText(value));
            }
        }
    }
}
