/*
 * Passes each HTTPS hostname and session straight to the verifier that HttpsURLConnection reports
 * as default at call time, and returns its answer unchanged.
 */
package com.evravik.autotraffic.common.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

//按系统默认规则校验服务器主机名
class TrustAllHostnameVerifier implements HostnameVerifier {
    final HttpsHelper outer;

    TrustAllHostnameVerifier(HttpsHelper helper) {
    	this.outer = helper;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
