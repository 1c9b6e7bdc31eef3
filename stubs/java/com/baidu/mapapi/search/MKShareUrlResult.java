// Stand-in for the Baidu map SDK's MKShareUrlResult: a result type the stand-in search never produces.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
