/*
 * Checks MainActivity's calls from the game under Robolectric: startup and SDK init, device and
 * app information, opening a URL, installing a package and scheduled notifications. Each test
 * starts a fresh activity with Game.start and inspects the results through Robolectric shadows.
 */
package com.brirotix.fybygs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startSendsInitSDKComplete() {
		MainActivity activity = Game.start();
		assertTrue(activity.getApplication() instanceof GameApplication);
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(activity.GetPaymentHelper() != null);
		activity.SDKDebug();
		activity.SDKInit();
		// SDKDebug and SDKInit together must send exactly one message, InitSDKComplete.
		assertEquals(Arrays.asList("SDKInterface.InitSDKComplete()"), Game.received());
	}

	@Test
	public void deviceAndAppInformation() {
		MainActivity activity = Game.start();
		assertEquals("1.0", activity.GetAppVersionName());
		// The device name is model, SDK level and release, joined by commas.
		assertEquals(Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE, activity.GetDeviceName());
		assertEquals(9999, activity.GetPlatform());
		// With no device ID and no package signature set, both getters return empty strings.
		assertEquals("", activity.GetDeviceID());
		assertEquals("", activity.GetDeviceSign(":"));

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", activity.GetDeviceID());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// Signature bytes 1, 2, 3 must give 16 hex bytes, joined by the separator passed in.
		assertEquals("52:89:DF:73:7D:F5:73:26:FC:DD:22:59:7A:FB:1F:AC", activity.GetDeviceSign(":"));
	}

	@Test
	public void openURLStartsView() {
		MainActivity activity = Game.start();
		activity.OpenURL("https://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
	}

	@Test
	public void executeBigPackageInstalls() throws Exception {
		MainActivity activity = Game.start();
		File apk = File.createTempFile("big", ".apk");
		apk.deleteOnExit();
		// Starts owner-only, so the test can see ExecuteBigPackage widen the permissions.
		Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
		activity.ExecuteBigPackage(apk.getPath());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("file://" + apk.getPath(), intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// Waits up to 250 × 20 ms, about 5 seconds, because the permission change may finish after
		// ExecuteBigPackage returns.
		for (int n = 0; n < 250 && !apk.canExecute(); n++)
			Thread.sleep(20);
		assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(apk.toPath())));
	}

	@Test
	public void notificationAlarmPostsAndCancels() throws Exception {
		MainActivity activity = Game.start();
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		activity.Notification("Fish", "Come back", 60);
		activity.Notification("Later", "Again", 120);
		// Each Notification call schedules its own alarm, so two calls leave two.
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());

		// Sends the PendingIntent of the alarm Robolectric reports next and idles the main looper
		// through Game.received to deliver it. The notification must carry the first call's title
		// and text, with the title also as ticker.
		shadowOf(am).peekNextScheduledAlarm().operation.send();
		Game.received();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Fish", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Fish", notification.tickerText);

		activity.CancelNotification();
		// CancelNotification must remove every scheduled alarm, not just one.
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}
}
