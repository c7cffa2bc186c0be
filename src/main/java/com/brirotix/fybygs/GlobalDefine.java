/*
 * Shared constants: a platform code, extended-data type codes, the base request code for
 * notification alarms, and the log tag.
 */
package com.brirotix.fybygs;

public class GlobalDefine {
	public static final String BuglyAppID = "YOUR_BUGLY_APP_ID";
	
	public static final int nPlatformCode = 9999;
	public static final int LOGIN = 0;//登陆相关
	public static final int CREATE = 1;//创建角色
	public static final int LEVUP = 2;//升级
	public static final int EXIT = 3;//退出相关
	
	public static final int AlarmManagerBeginID = 99992230;
	
	public static final String TAG="Fishing";
	
}
