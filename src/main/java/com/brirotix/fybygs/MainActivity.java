/*
 * Game activity that exposes device data, install and browser intents, local notifications,
 * payments and SDK entry points. onCreate restores the notification counter from shared
 * preferences and sets up the AndroidPayment helper. onDestroy releases that helper, and
 * onActivityResult offers it each result first. Notification and CancelNotification share
 * MyReceiver's static counter: each scheduled alarm takes the next request code above
 * GlobalDefine.AlarmManagerBeginID, and cancelling walks that same range. The SDK methods forward
 * to the SDKInterface singleton.
 */
package com.brirotix.fybygs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.brirotix.fybygs.utils.AndroidPayment;
import com.tencent.gcloud.unity.GCloudPlayerActivity;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;

public class MainActivity extends GCloudPlayerActivity {
    private static Context ctx=null;//上下文环境

    static {
        // Native libraries load when the class is initialised, before any instance method can run.
        System.loadLibrary("abase");
        System.loadLibrary("TDataMaster");
        System.loadLibrary("gcloud");
    }
    
    AndroidPayment mPaymentHelper;
    /**
     * Read by SDKInterface.LoginVerify; null until the first onCreate has run.
     */
    public static Context getContext() {
        return ctx;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ctx = getApplicationContext();//上下文赋值
        //恢复之前进程排下的通知编号
        MyReceiver.nAlarmManagerID = getSharedPreferences(GlobalDefine.TAG, MODE_PRIVATE).getInt("nAlarmManagerID", GlobalDefine.AlarmManagerBeginID);
        // A stored counter above the base means an earlier process scheduled alarms, so
        // CancelNotification must still walk them; e.g. a stored base+2 restores bNotify as true.
        MyReceiver.bNotify = MyReceiver.nAlarmManagerID > GlobalDefine.AlarmManagerBeginID;
        //支付初始化
		mPaymentHelper = new AndroidPayment();
		// Created here so onActivityResult, PurchaseItem and onDestroy all act on the same helper.
		mPaymentHelper.Init(this);
	}
	
	@Override
	protected void onDestroy() {
		mPaymentHelper.Destroy();
		super.onDestroy();
	}
	
	private void chmod(String permission, String path){
        try{
            String[] command = { "chmod", permission, path };
            Runtime runtime = Runtime.getRuntime();
            // The chmod process is started but not waited on; only a failure to start it reaches
            // the catch.
            runtime.exec(command);
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }
	
	public void ExecuteBigPackage(String strPath)
	{
		// Sets mode 755 on the file, then hands it to the system as an APK install request.
		chmod("755",strPath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://"+strPath),"application/vnd.android.package-archive");
        startActivity(i);
	}
	
	public PendingIntent getDefalutIntent(int flags){  
    	// Wraps an empty Intent with request code 1; the flags pass straight through.
    	PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);  
    	return pendingIntent;  
    } 
	
	public String GetAppVersionName()//获取APP版本号
	{
		// Stays empty if the package lookup fails.
		String strVersionName="";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pkg = pm.getPackageInfo(getApplication().getPackageName(), 0);
			strVersionName=pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strVersionName;
	}
	
	public String GetDeviceName() //获取当前配置
	{
		// Model, SDK level and release are joined with commas.
		String strModel=Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
		return strModel;
	}
	
	public String GetDeviceID() //获取手机IMEI
	{
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);   
		String strImei= TelephonyMgr.getDeviceId();  
		
		// A null device ID is returned as an empty string.
		if(strImei==null)
			strImei="";
	
		return strImei;
	}
	private void byte2hex(byte b, StringBuffer buf) {
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		// Masking before the shift keeps both indices in 0..15 even for negative bytes: 0xFF gives
		// high 15 and low 15, written "FF".
		int high = ((b & 0xf0) >> 4);
		int low = (b & 0x0f);
		buf.append(hexChars[high]);
		buf.append(hexChars[low]);
	}

	private String toHexString(byte[] block, String strSignSegmentation) {
		StringBuffer buf = new StringBuffer();
		int len = block.length;
		for (int i = 0; i < len; i++) {
			byte2hex(block[i], buf);
			// The separator goes only between pairs, so {0x0A, 0xFF} with ":" gives "0A:FF".
			if (i < len - 1) {
				buf.append(strSignSegmentation);
			}
		}
		return buf.toString();
	}
	
	public String GetDeviceSign(String strSignSegmentation)
	{
		String strSign="";
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is hashed.
			Signature sign = packageInfo.signatures[0];		
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sign.toByteArray());
			byte[] digest =md.digest();
			// An MD5 digest is 16 bytes, so the result is 32 hex digits plus 15 separators.
			strSign = toHexString(digest, strSignSegmentation);
		}catch(Exception e)
		{
			e.printStackTrace();	
			// Any failure along the way yields an empty string.
			strSign="";
		}
		return strSign;
	}
	
	public int GetPlatform()
	{
		return GlobalDefine.nPlatformCode;		
	}
	
	public void OpenURL(String url)//浏览器打开相关网址
	{
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    startActivity(it);
	}

	public void Notification(String title,String content,int nSecond)//通知
	{
		//接收标识符
		MyReceiver.bNotify=true;
		
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE); 
        Intent intent = new Intent(this, MyReceiver.class); 
			
		// Ticker and title both carry the title. MyReceiver reads these three extra keys.
		intent.putExtra("tickerText",title);
		intent.putExtra("contentTitle",title);
		intent.putExtra("contentText",content);
		
		// Each alarm gets a fresh request code. Reusing one would make getBroadcast return the
		// existing PendingIntent, and set would replace the earlier alarm.
		MyReceiver.nAlarmManagerID++;
		// commit writes synchronously, so the new counter is stored before the alarm exists and a
		// later process can still cancel it.
		getSharedPreferences(GlobalDefine.TAG, MODE_PRIVATE).edit().putInt("nAlarmManagerID", MyReceiver.nAlarmManagerID).commit();
		PendingIntent pi = PendingIntent.getBroadcast(this,MyReceiver.nAlarmManagerID, intent, 0);  
        

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The fire time is now plus nSecond, e.g. 60 schedules it a minute ahead. RTC_WAKEUP wakes
        // the device when it fires.
        c.add(Calendar.SECOND, nSecond);
        			
        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
	}
	
	
	public void CancelNotification()//取消通知
	{
		// Skips the loop when no alarm was scheduled in this process or a restored one.
		if(MyReceiver.bNotify)
		{	
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        	// Walks every code handed out so far, e.g. base+1 to base+3 after three calls. The
        	// counter is not reset, so later calls cancel the same range again.
        	for(int n=GlobalDefine.AlarmManagerBeginID+1;n<=MyReceiver.nAlarmManagerID;n++)
        	{
        		// Rebuilds a matching PendingIntent with the same request code and target class;
        		// extras are ignored when intents are matched.
        		PendingIntent pi = PendingIntent.getBroadcast(this,n, new Intent(this, MyReceiver.class), 0);  
        		am.cancel(pi);
        	}
		}
	}
	
	public String GetChannelName() {
		return "";
	}
	
	public String GetSubChannelName(){
		return "";
	}
	
	public boolean IsExistSDKExitDailog()
	{
		return false;	
	}
	public void ShowSDKExitDailog()
	{}
	
	//是否显示SDK用户中心
	public boolean IsShowSDKUserCenter()
	{
		return false;	
	}
	public void ShowSDKUserCenter()
	{
		SDKInterface.getInstance().UserCenter();
	}
	
	//是否显示SDK
	public boolean IsShowSDKQuitLogin(){
		return true;
	}
	
	public boolean IsSDKWaitPayVerify()
	{
		return false;
	}
	
	//SDK接口调用
	public void SDKDebug(){
		SDKInterface.getInstance().Debug();
	}
	
	public void SDKInit(){
		SDKInterface.getInstance().InitSDK();
	}
	
	public void SDKUnInit(){
		SDKInterface.getInstance().UnInitSDK();
	}
	
	public void SDKLogin(){
		 SDKInterface.getInstance().Login();
	}
	
	public void SDKLoginByType(int nType){
		 // nType is ignored; every type uses the same login.
		 SDKLogin();
	}
	
	public void SDKLoginVerify(String serverid,String uin,String platform,String session,String appVersion,String resVersion){
		 // The result comes back to Unity through LoginHttpTask and the LoginVerifyResult message.
		 SDKInterface.getInstance().LoginVerify(serverid,uin,platform,session,appVersion,resVersion);
	}
	
	public boolean SDKLogout(){
		 return true;
	}
	
	public void SDKPay(String strProductID,String strProductName,String strProductDesc,String strOrderID,
			String strServerID,String strServerName,String strRoleID,String strUserID,String strRoleName,
			String strLev,String strVip,String strBalance,String strCorpsName,String strShopName,String strTime,
			String strProductCurrency,String strProductQuantifier,int nProductType,float fAmount)
	{
		SDKInterface.getInstance().Pay(strProductID,strProductName,strProductDesc,strOrderID,
			strServerID,strServerName,strRoleID,strUserID,strRoleName,strLev,
			strVip,strBalance,strCorpsName,strShopName,strTime,strProductCurrency,strProductQuantifier,nProductType,fAmount);
	}
	
	public void SubmitExtendData(String strRoleID,String strUserID,String strRoleName,String strLev,String strVip,
			String strServerID,String strServerName,String strBalance,String strCorpsName,String strCreateTime,String strTime,int nType)
	{
		SDKInterface.getInstance().SubmitExtendData(strRoleID,strUserID,strRoleName,strLev,strVip,
			strServerID,strServerName,strBalance,strCorpsName,strCreateTime,strTime,nType);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The payment helper gets first claim on results; only those it does not handle reach the
		// base class.
		if (mPaymentHelper != null && mPaymentHelper.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public AndroidPayment GetPaymentHelper()
	{
		return mPaymentHelper;
	}
	
	//应用内购买
    public void PurchaseItem(final String accountID, final String itemID, final String sku, final String price)
	{
    	// Relies on onCreate having created the helper.
    	mPaymentHelper.PurchaseItem(accountID, itemID, sku, price);
	}
	
}
