// Stand-in for the Unity engine's activity, which isn't here: a plain Activity that the manifest
// launches, so that the notifications have an activity to open and the clients one to run on.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
