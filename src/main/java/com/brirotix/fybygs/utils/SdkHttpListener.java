/*
 * Callbacks through which SdkHttpTask delivers a response body or a cancellation.
 */
package com.brirotix.fybygs.utils;

public interface SdkHttpListener {
	void onResponse(String response);

	void onCancelled();
}
