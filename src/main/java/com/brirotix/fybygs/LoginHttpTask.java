/*
 * Sends the login-verify GET request and turns the server's JSON reply into one call on
 * SDKInterface: success with a user id, an app or resource version error, or a plain failure. One
 * shared instance holds at most one pending SdkHttpTask. A new request cancels the old one. A
 * finished or cancelled request clears the field again.
 */
package com.brirotix.fybygs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirotix.fybygs.utils.SdkHttpListener;
import com.brirotix.fybygs.utils.SdkHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttpTask{

	private static final String URL_RES_NAME = "login_verify_url";//strings.xml 中服务器地址的名字
	private static final String USERID="playerId=";
	private static final String TOKEN="&token=";
	private static final String SERVERID="&serverid=";
	private static final String VERSION1="&version1=";
	private static final String VERSION2="&version2=";
	private SdkHttpTask mSdkHttpTask;

	private static LoginHttpTask instance=null;
	
	public static synchronized LoginHttpTask getInstance(){
		if(instance==null){
			instance = new LoginHttpTask();
		}
		return instance;
	}
	
	public void doRequest(Context context,String serverid,String uin,String platform,String session,String appVersion,String resVersion){
		// The base address comes from the string resource named login_verify_url, which must
		// exist. The query is appended in order, e.g. base +
		// "playerId=7&token=abc&serverid=1&version1=a&version2=b"; the platform argument is not
		// part of it.
		String url = context.getString(context.getResources().getIdentifier(URL_RES_NAME,"string",context.getPackageName()))+USERID+uin+TOKEN+session+SERVERID+serverid+VERSION1+appVersion+VERSION2+resVersion;
		// Cancelling first keeps a single request in flight, so a stale reply cannot report after
		// a newer login.
		if (null != mSdkHttpTask) {
			mSdkHttpTask.cancel(true);
		}
		mSdkHttpTask = new SdkHttpTask(context);
		mSdkHttpTask.doGet(new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
                SDKInterface.getInstance().Log(response);			
                if(!TextUtils.isEmpty(response)){
                	try {
						JSONObject jsonObj=new JSONObject(response);
						// A missing status reads as 0 and ends in LoginVerifyFail. Status -1 and
						// -2 are version errors. Any other value counts as success only with a
						// non-empty userid, e.g. {"status":1,"userid":"42"} gives
						// LoginVerifySuccess("42").
						int status=jsonObj.optInt("status",0);
						if(status==-1){
							SDKInterface.getInstance().LoginVerifyFailByAppVersionError();
						}
						else if(status==-2){
							SDKInterface.getInstance().LoginVerifyFailByResVersionError();
						}else if(status!=0){
                            String userid=jsonObj.optString("userid", "");
                            if(!TextUtils.isEmpty(userid)){
        			            SDKInterface.getInstance().LoginVerifySuccess(userid);               	
        		           }else{
        			            SDKInterface.getInstance().LoginVerifyFail();            	
        		           }
						}else{
							SDKInterface.getInstance().LoginVerifyFail();
						}
						
					} catch (JSONException e) {
						mSdkHttpTask = null;
						e.printStackTrace();
						Log.e(GlobalDefine.TAG, e.getMessage(), e);
						SDKInterface.getInstance().LoginVerifyFail();
					}

                }else{
                	SDKInterface.getInstance().LoginVerifyFail();
                }
				// Cleared after every reply, so doCancel then returns false.
				mSdkHttpTask = null;
			}

			@Override
			public void onCancelled() {

				SDKInterface.getInstance().LoginVerifyFail();
				mSdkHttpTask = null;
			}

		}, url);
	}

	public boolean doCancel(){
		// False when no request is pending.
		return mSdkHttpTask!=null?mSdkHttpTask.cancel(true):false;
	}
	
}
