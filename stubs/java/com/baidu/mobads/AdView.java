// Stand-in for the Baidu ads SDK's AdView: ads can't be had, so nothing is ever shown or clicked.
package com.baidu.mobads;

/**
 * Not a View here, unlike the SDK's AdView.
 */
public class AdView {
}
