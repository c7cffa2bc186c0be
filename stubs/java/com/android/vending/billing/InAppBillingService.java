// Stand-in for the Google Play store's in-app billing: not served, not rebuilt. It answers unpaid: every purchase is refused.
package com.android.vending.billing;

import android.os.Bundle;

public class InAppBillingService {
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public Bundle getBuyIntent(String strPackageName, String strSku, String strPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		return bundle;
	}
}
