/*
 * Tests AndroidPayment through MainActivity. With the InAppBillingService as built, a purchase
 * fails at once. With PaidBillingService swapped in, results fed through ShadowActivity drive a
 * purchase to success, to cancellation and to an unrelated result.
 */
package com.brirotix.fybygs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.brirotix.fybygs.Game;
import com.brirotix.fybygs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidPaymentTest {
	//测试专用：商店答应购买
	static class PaidBillingService extends InAppBillingService {
		String strPayload;

		@Override
		public Bundle getBuyIntent(String strPackageName, String strSku, String strPayload) {
			this.strPayload = strPayload;
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", AndroidPayment.BILLING_RESPONSE_RESULT_OK);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), 0));
			return bundle;
		}
	}

	@Test
	public void purchaseOnShippedBillingFails() {
		MainActivity activity = Game.start();
		activity.PurchaseItem("acc7", "gold100", "com.brirotix.gold100", "0.99");
		// getBuyIntent answers with a non-OK code, so PayFail is sent before any buy screen opens.
		assertEquals(Arrays.asList("SDKInterface.PayResult(0100012)"), Game.received());
	}

	@Test
	public void purchaseResults() throws Exception {
		MainActivity activity = Game.start();
		PaidBillingService billing = new PaidBillingService();
		activity.GetPaymentHelper().mBillingService = billing;
		ShadowActivity shadow = shadowOf(activity);

		activity.PurchaseItem("acc7", "gold100", "com.brirotix.gold100", "0.99");
		// The request code PurchaseItem used for the buy screen, read back so the results can be
		// routed to it.
		int nRequestCode = shadow.getLastIntentSenderRequest().requestCode;
		Intent data = new Intent().putExtra("RESPONSE_CODE", AndroidPayment.BILLING_RESPONSE_RESULT_OK).putExtra("INAPP_PURCHASE_DATA",
				"{\"orderId\":\"GPA.1\",\"productId\":\"com.brirotix.gold100\",\"developerPayload\":\"" + billing.strPayload + "\"}");
		shadow.callOnActivityResult(nRequestCode, Activity.RESULT_OK, data);
		assertEquals(Arrays.asList("SDKInterface.PayResult(03000110007gold1000005GPA.1)"), Game.received());

		activity.PurchaseItem("acc7", "gold100", "com.brirotix.gold100", "0.99");
		shadow.callOnActivityResult(nRequestCode, Activity.RESULT_CANCELED, null);
		// Messages accumulate within the test, so the cancel is the second one. A null Intent with
		// RESULT_CANCELED counts as a cancel.
		assertEquals("SDKInterface.PayResult(0100013)", Game.received().get(1));

		shadow.callOnActivityResult(nRequestCode + 1, Activity.RESULT_OK, data);
		// A result with another request code adds no message, and handleActivityResult returns
		// false for it.
		assertEquals(2, Game.received().size());
		assertFalse(activity.GetPaymentHelper().handleActivityResult(nRequestCode + 1, Activity.RESULT_OK, data));
	}
}
