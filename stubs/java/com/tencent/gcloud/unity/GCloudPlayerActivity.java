// Stand-in for the GCloud player's activity, which hosts the Unity engine: not rebuilt. It only makes itself UnityPlayer.currentActivity.
package com.tencent.gcloud.unity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class GCloudPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
