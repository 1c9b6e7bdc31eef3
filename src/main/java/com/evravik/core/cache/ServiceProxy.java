/*
 * Parses each call string into a table, an action and a column map, then runs the matching
 * CacheStore call.
 */
package com.evravik.core.cache;

import com.evravik.core.user.UserApp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's local "services" over CacheStore, addressed as "table/action?column=value&...":
 * init (the query names the columns and their types), get, put, remove, clear (?droptable=YES
 * drops the table). Values are taken as written; a value may hold '&' as long as no "name="
 * follows it.
 */
public class ServiceProxy {

	private final CacheStore store;

	public ServiceProxy(UserApp app) {
		store = new CacheStore(app);
	}

	public CacheStore getCacheStore() {
		return store;
	}

	public boolean contains(String table) {
		return store.contains(table);
	}

	public Object get(String uri) {
		return call(uri, null);
	}

	public Object call(String uri, Map params) {
		int q = uri.indexOf('?');
		String path = q < 0 ? uri : uri.substring(0, q);
		Map query = new LinkedHashMap();
		if (q >= 0) {
			// The split breaks only at an '&' that is followed by a name and '=', so "a=1&2&b=3"
			// gives a=1&2 and b=3.
			for (String pair : uri.substring(q + 1).split("&(?=[^&=]+=)")) {
				int eq = pair.indexOf('=');
				// Pairs with no '=', or with an empty name, are dropped.
				if (eq > 0) {
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		if (params != null) {
			// params are added after the query, so a key present in both takes its value from
			// params.
			query.putAll(params);
		}
		// The table is everything before the last '/', so a path with no '/' makes substring
		// throw.
		String table = path.substring(0, path.lastIndexOf('/'));
		String action = path.substring(path.lastIndexOf('/') + 1);
		if ("init".equals(action)) {
			store.create(table, query);
		} else if ("get".equals(action)) {
			return store.query(table, query);
		} else if ("put".equals(action)) {
			store.put(table, query);
		} else if ("remove".equals(action)) {
			store.delete(table, query);
		} else if ("clear".equals(action)) {
			if ("YES".equals(query.get("droptable"))) {
				store.drop(table);
			} else {
				store.delete(table, null);
			}
		}
		// Only get returns data; the other actions, and unknown ones, return null.
		return null;
	}

	public void close() {
		store.close();
	}
}
