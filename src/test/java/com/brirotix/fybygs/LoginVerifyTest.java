package com.brirotix.fybygs;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoginVerifyServer;

@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest {
	private static boolean bServer = false;
	private MainActivity activity;

	@Before
	public void startServer() throws Exception {
		activity = Game.start();
		if (!bServer) {
			int nPort = Uri.parse(activity.getString(activity.getResources().getIdentifier("login_verify_url", "string", activity.getPackageName()))).getPort();
			LoginVerifyServer.main(new String[] { String.valueOf(nPort), "1.2", "7" });
			bServer = true;
		}
	}

	private String verify(String uin, String session, String appVersion, String resVersion) throws Exception {
		activity.SDKLoginVerify("3", uin, "9999", session, appVersion, resVersion);
		return Game.next();
	}

	@Test
	public void loginVerifySendsUserID() throws Exception {
		assertEquals("SDKInterface.LoginVerifyResult(02000110006fisher)", verify("fisher", "tok3n", "1.2", "7"));
	}

	@Test
	public void loginVerifyFailures() throws Exception {
		assertEquals("SDKInterface.LoginVerifyResult(0100013)", verify("fisher", "tok3n", "1.1", "7"));
		assertEquals("SDKInterface.LoginVerifyResult(0100014)", verify("fisher", "tok3n", "1.2", "6"));
		assertEquals("SDKInterface.LoginVerifyResult(0100012)", verify("fisher", "", "1.2", "7"));
		assertEquals("SDKInterface.LoginVerifyResult(0100012)", verify("", "tok3n", "1.2", "7"));
	}
}
