/*
 * Starts the game as the engine would, calls SDKDebug then SDKInit, and prints every message the
 * game received. It asserts nothing.
 */
package com.brirotix.fybygs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//启动游戏：引擎启动时的调用，打印游戏收到的消息
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		MainActivity activity = Game.start();
		activity.SDKDebug();
		activity.SDKInit();
		for (String strMessage : Game.received())
			System.out.println("game received: " + strMessage);
	}
}
