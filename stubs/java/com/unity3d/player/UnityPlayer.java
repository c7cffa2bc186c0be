// Stand-in for the Unity engine's player: not rebuilt. UnitySendMessage stands for the game receiving a message and logs it under the tag Unity.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String strObject, String strMethod, String strParam) {
		Log.i("Unity", strObject + "." + strMethod + "(" + strParam + ")");
	}
}
