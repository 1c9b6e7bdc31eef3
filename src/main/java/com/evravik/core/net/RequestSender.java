package com.evravik.core.net;

/**
 * RequestHelper under the name that the order screens use.
 */
public class RequestSender extends RequestHelper {
}
