/*
 * Tests login verification against LoginVerifyServer, started once on the port of the
 * login_verify_url resource with app version 1.2 and resource version 7. verify sends one request
 * through MainActivity and returns the single message it produces. The last test instead points
 * LoginHttpTask at a throwaway server through a wrapped context.
 */
package com.brirotix.fybygs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import server.LoginVerifyServer;

@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest {
	/**
	 * Static, so a later test that finds it set does not start a second server on the same port.
	 */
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
		// A wrong app version (1.1 against 1.2) and a wrong resource version (6 against 7) give
		// different results. An empty session and an empty uin give the same one.
		assertEquals("SDKInterface.LoginVerifyResult(0100013)", verify("fisher", "tok3n", "1.1", "7"));
		assertEquals("SDKInterface.LoginVerifyResult(0100014)", verify("fisher", "tok3n", "1.2", "6"));
		assertEquals("SDKInterface.LoginVerifyResult(0100012)", verify("fisher", "", "1.2", "7"));
		assertEquals("SDKInterface.LoginVerifyResult(0100012)", verify("", "tok3n", "1.2", "7"));
	}

	//登录地址换成 strUrl 的上下文
	private Context pointedAt(final String strUrl) {
		final Resources res = activity.getResources();
		// Every getString on these resources returns strUrl whatever the id. Context.getString
		// reads through getResources, so both kinds of lookup see the test URL.
		return new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return strUrl;
					}
				};
			}
		};
	}

	@Test
	public void loginVerifyFailsOnBadOrEmptyBody() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		//以请求路径作答
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(exchange.getRequestURI().getPath().substring(1).getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		for (String strBody : new String[] { "notjson", "" }) {
			// The body is the path without its slash: notjson, or empty for "". Anything appended
			// after the ? lands in the query, which the handler ignores.
			LoginHttpTask.getInstance().doRequest(pointedAt("http://127.0.0.1:" + server.getAddress().getPort() + "/" + strBody + "?"), "3", "fisher", "9999", "tok3n", "1.2", "7");
			assertEquals("SDKInterface.LoginVerifyResult(0100012)", Game.next());
		}
		server.stop(0);
	}
}
