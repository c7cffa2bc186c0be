/*
 * Singleton bridge back to Unity. Most entry points log the call, and results go back on the UI
 * thread via UnitySendMessage to the "SDKInterface" object. Login verification goes out through
 * LoginHttpTask and returns through the LoginVerify* methods as a LoginVerifyResult message.
 * Payment outcomes are sent as PayResult. Every payload is built by PackageParam. The lifecycle
 * hooks act only after InitSDK, since each checks bInit. InitSDK sets bInit on the UI thread
 * before reporting InitSDKComplete.
 */
package com.brirotix.fybygs;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SDKInterface{
	
	final int LOGIN_RESULT_SUCCESS=1;
	final int LOGIN_RESULT_FAIL=2;
	final int LOGIN_RESULT_CANCEL=3;
	final int LOGIN_RESULT_LOGINING=4;
	final int LOGIN_RESULT_CHECKRELOGIN=11;
	
	/**
	 * Verification codes, sent as the first field of each LoginVerifyResult payload.
	 */
	final int LOGIN_VERIFY_RESULT_SUCCESS=1;
	final int LOGIN_VERIFY_RESULT_FAIL=2;
	final int LOGIN_VERIFY_RESULT_APP_VERSION_ERROR=3;
	final int LOGIN_VERIFY_RESULT_RES_VERSION_ERROR=4;
		
	/**
	 * Payment codes, sent as the first field of each PayResult payload.
	 */
	final int PAY_RESULT_SUCCESS=1;
	final int PAY_RESULT_FAIL=2;
	final int PAY_RESULT_CANCEL=3;
	
	/**
	 * Set by Debug; until then Log writes nothing.
	 */
	private boolean bDebug=false;
	
	/**
	 * Set only inside InitSDK's UI-thread runnable, so a hook called right after InitSDK may still
	 * see false.
	 */
	private boolean bInit=false;
	
	private static SDKInterface instance=null;
	
	public static synchronized SDKInterface getInstance(){
		if(instance==null){
			instance = new SDKInterface();
		}
		return instance;
	}
	
	
	// 参数个数(2位) + 每个参数的长度(4位)和内容
	private String PackageParam(String... args)
	{
		String strParam=new String();

		int nLength=args.length;
		// The count is zero-padded to two digits and each length to four; e.g. ("1","42") packs to
		// "02"+"0001"+"1"+"0002"+"42" = "0200011000242".
		strParam+=String.format("%02d",nLength);
		for(String arg : args)
		{
			// Lengths count UTF-16 chars. A value longer than 9999 chars, or more than 99 args,
			// prints wider than its field.
			strParam+=String.format("%04d",arg.length());
			strParam+=arg;
		}
		return strParam;
	}
     
	public void Log(String strLog)
	{
		if(bDebug)
		{
			Log.e(GlobalDefine.TAG,strLog);
		}
	}
	
	public void Debug() {
		bDebug=true;
	}

	public void onStart()
	{
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
									
				}
			});
		}
	}

	public void onRestart() {
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
				
				  
				}
			});  	
		}
	}

	public void onResume() {
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
				
				}
			});  	
		}
	}

	public void onStop() {
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
				
				}
			});  	
		}
	}

	public void onPause() {
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
				
				}
			});  	
		}
	}

	public void finish() {
		
	}

	public void onDestroy() {
		if(bInit)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
				
				}
			});  	
		}
	}

	public void  InitSDK() {
		Log("InitSDK");
				
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// bInit flips on the UI thread just before Unity is told init finished.
				bInit=true;
				Log("InitSDKComplete");
				UnityPlayer.UnitySendMessage("SDKInterface","InitSDKComplete", "");
			}
		});    		
	}
	
	public void  UnInitSDK() {
		Log("UnInitSDK");
		
	}
	
	public void  Login() {
		Log("Login");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			
			@Override
			public void run(){
						
				
			}
		});
	}
	
	public void  LoginVerify(String serverid,String uin,String platform,String session,String appVersion,String resVersion) {
		// The session token is left out of the log line.
		Log("LoginVerify: "+serverid+" "+uin+" "+platform+" "+appVersion+" "+resVersion); 
		// Uses MainActivity's static application context, so MainActivity.onCreate must have run
		// first.
		LoginHttpTask.getInstance().doRequest(MainActivity.getContext(),serverid,uin,platform,session,appVersion,resVersion);
		
	}
	
	public void LoginVerifySuccess(final String strUserID)
	{
		Log("LoginVerifySuccess");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Two fields: code 1, then the user id.
				UnityPlayer.UnitySendMessage("SDKInterface","LoginVerifyResult",PackageParam(String.valueOf(LOGIN_VERIFY_RESULT_SUCCESS),strUserID));
			}
		});   		
	}
	
	public void LoginVerifyFail()
	{
		Log("LoginVerifyFail");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Failure sends only the code, e.g. PackageParam("2") gives "0100012".
				UnityPlayer.UnitySendMessage("SDKInterface","LoginVerifyResult",PackageParam(String.valueOf(LOGIN_VERIFY_RESULT_FAIL)));
			}
		});   		
	}

	public void LoginVerifyFailByAppVersionError()
	{
		Log("LoginVerifyFailByAppVersionError");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// A single field carrying code 3; the resource-version variant below sends 4.
				UnityPlayer.UnitySendMessage("SDKInterface","LoginVerifyResult",PackageParam(String.valueOf(LOGIN_VERIFY_RESULT_APP_VERSION_ERROR)));
			}
		});   		
	}
	
	public void LoginVerifyFailByResVersionError()
	{
		Log("LoginVerifyFailByResVersionError");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				UnityPlayer.UnitySendMessage("SDKInterface","LoginVerifyResult",PackageParam(String.valueOf(LOGIN_VERIFY_RESULT_RES_VERSION_ERROR)));
			}
		});   		
	}
	
	private void PayResult(final String... args)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// args are packed in order: the result code first, then any details.
				UnityPlayer.UnitySendMessage("SDKInterface","PayResult",PackageParam(args));
			}
		});
	}
	
	public void PaySuccess(String strItemID,String strOrderID)
	{
		Log("PaySuccess");
		// Success also carries the item ID and order ID; fail and cancel send the code alone.
		PayResult(String.valueOf(PAY_RESULT_SUCCESS),strItemID,strOrderID);
	}
	
	public void PayFail()
	{
		Log("PayFail");
		PayResult(String.valueOf(PAY_RESULT_FAIL));
	}
	
	public void PayCancel()
	{
		Log("PayCancel");
		PayResult(String.valueOf(PAY_RESULT_CANCEL));
	}
	
	public void Pay(String strProductID,String strProductName,String strProductDesc,String strOrderID,
			        String strServerID,String strServerName,String strRoleID,String strUserID,String strRoleName,
				    String strLev,String strVip,String strBalance,String strCorpsName,String strShopName,String strTime,
				    String strProductCurrency,String strProductQuantifier,int nProductType,float fAmount)
	{
		Log("Pay: "+strProductID+" "+strProductName+" "+strProductDesc+" "+strOrderID+" "+strServerID+" "+strServerName+" "
		+strRoleID+" "+strUserID+" "+strRoleName+" "+strLev+" "+strVip+" "+strBalance+" "+strCorpsName+" "+strShopName+" "+strTime+" "
		+strProductCurrency+" "+strProductQuantifier+" "+nProductType+" "+fAmount);
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				
			}
		});		
	}
	
	public void SubmitExtendData(String strRoleID,String strUserID,String strRoleName,String strLev,String strVip,
			  String strServerID,String strServerName,String strBalance,String strCorpsName,String strCreateTime,String strTime,int nType)
	{
		Log("SubmitExtendData "+strRoleID+" "+strUserID+" "+strRoleName+" "+strLev+" "+strVip+" "+strServerID+" "+strServerName+" "+strBalance+" "+strCorpsName+" "+strCreateTime+" "+nType);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				
				
				if(nType==GlobalDefine.CREATE)
				{

				}else if(nType==GlobalDefine.LEVUP)
				{

				}

			}
		});
	}
	
		
	public void UserCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			
			@Override
			public void run(){
				 
			}
		});
	}
	
}
