/*
 * Bridges Unity and the native login screen: RecvAndroid opens UnityStartActivity carrying Unity's
 * action code, AlertDialogue shows a blocking message whose OK press tells Unity to quit, and
 * SendUnity packs each login result into one comma-joined string for the "NETWORK" object.
 */
package com.quavono.loginplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class LoginMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (getResources ().getIdentifier ("activity_main", "layout", getPackageName ()));
	}



	/**
	 * Called from Unity with its current activity; the int goes in the "RECVDATA" extra, which
	 * UnityStartActivity.onCreate reads to choose between logout, session reuse and showing the
	 * buttons.
	 */
	public static void RecvAndroid(Activity activity, int recvdata) {
		Intent intent = new Intent(activity, UnityStartActivity.class);
		intent.putExtra("RECVDATA", recvdata);
		activity.startActivity(intent);
	}


	public static void AlertDialogue(Activity activity, String title, String message) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (activity);

		// Not cancelable, so back or an outside tap cannot close it; the only exit is OK, which
		// always sends OnRecvQuit.
		alertDialogBuilder.setTitle (title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						//UnitySendMessage 인자(오브젝트 이름, 함수명, 전달값)
						UnityPlayer.UnitySendMessage("NETWORK", "OnRecvQuit", "Finish");

					}
				});

		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}



	public static void SendUnity(int loginAction, String loginState, String loginId, String token) { //action, state, ID, TOKEN
		// Values are joined without escaping, so each must contain no comma; for example
		// SendUnity(100, "logout", "OK", "-") sends "100,logout,OK,-".
		String data = loginAction + "," + loginState + "," + loginId + "," + token;

		UnityPlayer.UnitySendMessage("NETWORK", "OnRecvAndroid", data);
	}


}
