/*
 * Test helpers that start MainActivity the way the app does and read the messages the game
 * received, which UnitySendMessage logs under the tag Unity.
 */
package com.brirotix.fybygs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

//测试辅助：按程序自己的方式启动，读取游戏收到的消息
public class Game {
	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	//主线程跑完后，游戏收到的消息
	public static List<String> received() {
		// Idling the main looper first runs posted work, such as background-task callbacks, so
		// their messages are counted.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	//等待后台任务送来的下一条消息
	public static String next() throws InterruptedException {
		int nCount = received().size();
		// Polls up to 500 × 20 ms, about 10 seconds. With 2 messages already present, the result
		// is messages.get(2), or null on timeout.
		for (int n = 0; n < 500 && received().size() == nCount; n++)
			Thread.sleep(20);
		List<String> messages = received();
		return messages.size() > nCount ? messages.get(nCount) : null;
	}
}
