/*
 * Bridges a Unity game and QuatetiaSDK. The activity forwards activity results and permission
 * results to the SDK. Its public methods take string arguments and call the SDK for login,
 * payment, role reporting, event tracking and resource-download reports, then send results back
 * with UnityPlayer.UnitySendMessage. Most results go to the object SDKGameObject as short numeric
 * codes, and login details follow separately as a pipe-joined string. Login and payment install
 * their SDK listener on each call, before the flow starts.
 */
package com.quatetia.kdzz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.quatetia.sdk.QuatetiaSDK;
import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.interf.AccountListener;
import com.quatetia.sdk.interf.PaymentListener;
import com.quatetia.sdk.util.permission.PermissionCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QuatetiaSDK sees each activity result only after the Unity activity has handled it.
		QuatetiaSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		QuatetiaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	//cp与unity交互协议
	//登录成功----4
	//注销-----9
	//支付成功----11
	public void Java2Unity_CallBackMsg(String msg) {
		Log.e("SendMsg2Unity==>>>", msg);
		// Every status code goes to the GetSDkMsg method of SDKGameObject as a plain string.
		UnityPlayer.UnitySendMessage("SDKGameObject", "GetSDkMsg", msg);
	}

	//返回游戏用户信息
	public void Java2Unity_GameInfo(String gameInfo) {
		Log.e("SendMsg2Unity==>>>", "SDK2Unity_GameInfo");
		UnityPlayer.UnitySendMessage("SDKGameObject", "SDK2Unity_GameInfo",
				gameInfo);
	}

	//登入
	public void PlatformLogin(String msg) {
		// The listener is set before showLoginView, so it is already in place when the login view
		// reports back.
		QuatetiaSDK.setAccountListener(new AccountListener() {
			@Override
			public void didLoginSuccess(String openId, String token) {

				Log.e("didLoginSuccess==>", " uId= " + openId);

				Java2Unity_CallBackMsg("4");
				// The info string is openId|token|100|0; for example, id u1 with token t1 gives
				// u1|t1|100|0, sent right after code 4.
				Java2Unity_GameInfo(openId + "|" + token + "|" + "100"
						+ "|" + 0);
			}
			@Override
			public void didLogout() {
				Java2Unity_CallBackMsg("9");
				System.out.println("sdklogout===============>>>");
			}
			/**绑定时调用.*/
			@Override
			public void didBindSuccess(String openId, String token) {
				// A bind success reaches the game exactly like a login, with the same code and the
				// same info string.
				Log.e("didBindSuccess==>", " uId= " + openId);
				Java2Unity_CallBackMsg("4");
				Java2Unity_GameInfo(openId + "|" + token + "|" + "100"
						+ "|" + 0);
			}
		});
		QuatetiaSDK.showLoginView();
		YvLoginInit.initApplicationOnCreate(this.getApplication(),"YOUR_YUNVA_APP_ID");
	}
	//登出
	public void PlatformLogout() {
		System.out.println("sdklogout===============>>>");
		QuatetiaSDK.logout();
		// Code 9 is sent here directly, whether or not the SDK also calls didLogout.
		Java2Unity_CallBackMsg("9");
	}

	/**
	 * 支付
	 * */
	public void Unity2Java_PlatformPay(String playerId, String serverId, String serverName, String roleId,
									   String productId, String extra, String serial, String value_point)
	{
		QuatetiaSDK.setPaymentListener(new PaymentListener() {

			@Override
			public void setupHelperFailed(String msg)
			{
				// Code 13 is shared by setup failure and otherPaymentFinish, so the game cannot
				// tell them apart from the code alone.
				Java2Unity_CallBackMsg("13");
			}

			@Override
			public void paymentFailed(String msg)
			{
				// A failed payment only shows a toast; nothing is sent to Unity.
				Toast.makeText(MainActivity.this, "您已取消儲值", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void paymentSuccess(String msg)
			{
				Java2Unity_CallBackMsg("11");
			}

			@Override
			public void otherPaymentFinish()
			{
				Java2Unity_CallBackMsg("13");
			}

			@Override
			public void paymentStart(String msg) {

			}
		});

		// value_point is in hundredths, so "499" times 0.01 gives 4.99. The factor 0.01 is built
		// from its decimal string, which keeps the BigDecimal product exact until the float
		// conversion. A non-numeric value_point throws NumberFormatException.
		float amount = new BigDecimal(value_point)
				.multiply(
						new BigDecimal(
								Double.toString(0.01)))
				.floatValue();
		Log.e("PlatformPay==>>" ,productId +" amount "+amount+"");
		// The amount is always labelled USD, and serial becomes the fourth PaymentParam value.
		QuatetiaSDK.paymentDefault(new PaymentParam(productId, String.valueOf(amount), "USD", serial));
	}

	/**
	 * 上传游戏玩家角色信息
	 * */
	public void SdkRoleReport(String playerId, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
		// roleLevel must be a decimal integer string, or Integer.parseInt throws before the SDK is
		// called.
		QuatetiaSDK.enterGame(roleId, roleName, Integer.parseInt(roleLevel));
	}

	/**
	 * 此方法第一个参数为操作类型，
	 * "1"代表创建角色，"0"代表角色升级，"2"代表进入游戏后选择服务器，
	 * 其他参数按实际调用相应传入即可。
	 * */
	public void Unity2Java_PlatformRoleInfo(String i, String serverId, String serverName, String roleId, String roleName, String roleLevel, String ability)
	{
		// Any other operation code falls through without a call, and a null i throws before any
		// branch is taken.
		if(i.equals("1")) {
			QuatetiaSDK.createGameRole(roleId, roleName);
		} else if(i.equals("0")) {
			QuatetiaSDK.roleLevelUpgrade(Integer.parseInt(roleLevel));
		} else if(i.equals("2")) {
			QuatetiaSDK.selectGameServer(serverId, serverName);
		}
	}

	/**
	 * 数据打点
	 *
	 * @eventName 打点事件
	 * @eventValue 打点事件的值
	 *
	 */
	public void Unity2Java_BreakPoint(String eventName, String eventValue)
	{
		Log.e("Unity2Java_BreakPoint=>", eventName + " eventValue "+ eventValue +"");

		Map<String, Object> eventParam = new HashMap<>();
		// The parameter map holds a single entry: the event name itself maps to eventValue.
		eventParam.put(eventName, eventValue);
		QuatetiaSDK.trackEvent(eventName, eventParam);
	}

	/**
	 *用戶上報資源下載情況
	 *
	 * */
	public void onGameResLoading(String urlFile,String downUrl,String downSize,String totalSize,
								 String downProgress){
		// Sizes are parsed as longs and progress as a float, so each string must be numeric or the
		// parse throws before the SDK call.
		QuatetiaSDK.onGameResourceLoading(urlFile,downUrl, Long.parseLong(downSize), Long.parseLong(totalSize), Float.parseFloat(downProgress));
	}

	//返回data目录剩余存储空间(MB)
	public void GetLeftMemory()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long availableBlocks = stat.getAvailableBlocksLong();
		// Free bytes become whole megabytes by integer division. For example, 4096-byte blocks
		// times 262144 free blocks is 1 GiB, giving 1024; anything under 1 MB reports 0.
		long memoryLeft = (blockSize * availableBlocks) / 1024 / 1024;
		Log.e("GetLeftMemory=>", memoryLeft + "");
		// This result goes to UI Root rather than SDKGameObject, as a decimal string.
		UnityPlayer.UnitySendMessage("UI Root", "Java2Unity_Memory", ""
				+ memoryLeft);
	}

	public void OpenSharePool(String imgPath, String texts)
	{
	}

	public String GetAndroidOsVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	//复制文本到剪贴板
	public void copyTextToClipboard(String message) throws Exception {
		// Looper.prepare throws if the thread already has a looper, so it runs only on a thread
		// without one, before the clipboard service is fetched.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("data", message);
		clipboard.setPrimaryClip(clip);
	}

	public void SdkPermission(String pms, String callbackName) {
		QuatetiaSDK.requestPermission(this, pms, new PermissionCallback() {

			@Override
			public void onPermissionGranted() {
				// A grant sends an empty message to SDKPermissionExt on SDKGameObject.
				UnityPlayer.UnitySendMessage("SDKGameObject", "SDKPermissionExt", "");
			}

			@Override
			public void onPermissionDenied() {
				// A denial only shows a toast; Unity receives nothing.
				Toast.makeText(MainActivity.this, "已拒絕該權限", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//退出游戏
	public void Unity2Java_PlatformExitGame(String msg, String title, String confirm, String cancel) {
		Log.e("Java2Unity_ExitGame=>", "CP处理");
		// The exit choice is handed back to the game as an empty message, and no dialog is shown
		// here.
		UnityPlayer.UnitySendMessage("SDKGameObject", "SDK2Unity_ExitGame", "");
	}

	//游戲退出
	public void UnityExit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		// System.exit is reached only if killProcess has not already ended the process.
		System.exit(0);
	}

}
