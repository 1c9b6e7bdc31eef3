package com.evravik.core.net;

/**
 * RequestHelper under the name that the screens use.
 */
public class ApiRequest extends RequestHelper {
}
