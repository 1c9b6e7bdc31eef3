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
     * Nested objects become maps, and arrays become lists of maps. Other values, including nulls,
     * are stored as text via toText, so null stays null.
     */
    public void fillMap(JSONObject o, Map m) throws JSONException {
        Iterator<?> iterator = o.keys();
        while(iterator.hasNext()){
            String str = ConvertUtils.toText(iterator.next());
            Object value = o.isNull(str) ? null : o.get(str);
            if(value instanceof JSONObject){
                Map<String,Object> temp = new HashMap<String,Object>();
                fillMap((JSONObject)value, temp);
                m.put(str, temp);
            }else if(value instanceof JSONArray){
            	boolean flag = true;
            	JSONArray valueTemp = (JSONArray)value;
            	// A non-empty "DataBand_*_WmList" array is a table: row 0 holds the column names,
            	// and each later row becomes one map keyed by them.
            	if(str.startsWith("DataBand_") 
            			&& str.endsWith("_WmList") 
            			&& valueTemp.length() > 0){
            		List<String> jsonList = new ArrayList<String>();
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
            		m.remove(str);
                	// Drops the 7-character "_WmList" suffix, so "DataBand_Orders_WmList" is
                	// stored as "DataBand_Orders".
                	m.put(str.substring(0,str.length()-7), jsonMapList);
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
	            			// Scalar array items are wrapped as a single "VALUE" entry so every
	            			// list element is a map.
	            			if(valueItem != null){
	            				temp.put("VALUE", valueItem);
	            			}
	            		}
	            		jsonList.add(temp);
	            	}
	            	m.put(str, jsonList);
            	}
            }else{
            	m.put(str, ConvertUtils.toText(value));
            }
        }
    }
}
