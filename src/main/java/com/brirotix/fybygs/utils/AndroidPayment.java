/*
 * Asks the store for a purchase and reports the outcome to the game through SDKInterface. Init
 * must run first. PurchaseItem keeps the item, SKU and payload of the latest purchase and opens
 * the store's buy screen. The result later passed to handleActivityResult is checked against those
 * kept values.
 */
package com.brirotix.fybygs.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;
import com.brirotix.fybygs.GlobalDefine;
import com.brirotix.fybygs.SDKInterface;

import org.json.JSONObject;

//应用内购买：向商店请求购买，结果通过 SDKInterface 发给游戏
public class AndroidPayment {
	static final int PURCHASE_REQUEST_CODE = 10001;
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	private Activity mActivity;
	/**
	 * Package-private, so same-package code such as the tests can swap the service after Init.
	 */
	InAppBillingService mBillingService;
	private String strItemID;
	private String strSku;
	private String strPayload;

	public void Init(Activity activity) {
		mActivity = activity;
		mBillingService = new InAppBillingService();
	}

	public void Destroy() {
		mBillingService = null;
	}

	public void PurchaseItem(String accountID, String itemID, String sku, String price) {
		SDKInterface.getInstance().Log("PurchaseItem: " + accountID + " " + itemID + " " + sku + " " + price);
		strItemID = itemID;
		strSku = sku;
		// Sent with the request, e.g. acc7:gold100, and must come back unchanged as
		// developerPayload for the purchase to count.
		strPayload = accountID + ":" + itemID;
		try {
			Bundle buyIntentBundle = mBillingService.getBuyIntent(mActivity.getPackageName(), sku, strPayload);
			if (buyIntentBundle.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
				SDKInterface.getInstance().PayFail();
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			Log.e(GlobalDefine.TAG, e.getMessage(), e);
			SDKInterface.getInstance().PayFail();
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST_CODE)
			return false;
		// Null data counts as an error, but data without a RESPONSE_CODE extra counts as OK.
		int nResponse = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (resultCode == Activity.RESULT_CANCELED || nResponse == BILLING_RESPONSE_RESULT_USER_CANCELED) {
			SDKInterface.getInstance().PayCancel();
			return true;
		}
		try {
			JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
			// A missing field gives an empty string, which fails the match. Without a prior
			// PurchaseItem, strSku is null, so the check either throws or fails, and both lead to
			// PayFail.
			if (nResponse == BILLING_RESPONSE_RESULT_OK && strSku.equals(purchase.optString("productId"))
					&& strPayload.equals(purchase.optString("developerPayload"))) {
				SDKInterface.getInstance().PaySuccess(strItemID, purchase.optString("orderId"));
				return true;
			}
		} catch (Exception e) {
			Log.e(GlobalDefine.TAG, e.getMessage(), e);
		}
		SDKInterface.getInstance().PayFail();
		return true;
	}
}
