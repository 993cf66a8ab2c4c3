// Stand-in for the old ad SDK's AdRequest, which can't be had here: a request carries nothing.
package com.google.ads;

public class AdRequest {
	/**
	 * There are no codes here, so onFailedToReceiveAd can only get null, while the SDK's enum
	 * lists codes such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
