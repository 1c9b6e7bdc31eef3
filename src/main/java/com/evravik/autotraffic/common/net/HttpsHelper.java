package com.evravik.autotraffic.common.net;

/**
 * https 请求帮助类: the owner that TrustAllHostnameVerifier is created for.
 */
class HttpsHelper {
}
