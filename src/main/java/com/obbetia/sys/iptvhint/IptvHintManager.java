/*
 * Turns IPTV error codes into broadcast requests to show or hide a hint dialog, and defines the
 * codes and OK-key actions that go with them. A caller builds the manager with a Context, then
 * calls showDialog with one of the code strings and later hideDialog. Each call only sends an
 * implicit broadcast built from an action string; no dialog state is kept here, so showing and
 * hiding rely on whatever receiver listens for those actions.
 */
package com.obbetia.sys.iptvhint;

import android.content.Context;
import android.content.Intent;

public class IptvHintManager {
	private static final String Tag = "IptvHintManager";

	// iptv hint errno macro define
	public static final String IPTV_HINT_ERRNO_DNS_NO_RESPONSE			= "0009"; // dns域名解析无响应或者超时
	public static final String IPTV_HINT_ERRNO_EPG_AUTH_NO_RESPONSE		= "0014"; // EPG服务器无响应
	public static final String IPTV_HINT_ERRNO_UNKNOW					= "110";  // 未知错误
	public static final String IPTV_HINT_ERRNO_SYSTEM_LUNCHITVFAIL		= "0120"; // 系统内部执行异常--LunchIptv()
	public static final String IPTV_HINT_ERRNO_NETWORK_WIRLESS_CONN_FAIL= "0312"; // ***无线连接失败
	public static final String IPTV_HINT_ERRNO_RTSP_READ_FAILED			= "0619"; // 从RTSP服务器读取播放地址失败
	public static final String IPTV_HINT_ERRNO_RTSP_SEND_FAILED			= "0620"; // 向RTSP服务器发送请求失败
	public static final String IPTV_HINT_ERRNO_RTSP_CHANNAL_PLAY_FAIL	= "0621"; // RTSP发起播放失败
	public static final String IPTV_HINT_ERRNO_RTSP_CONNECT_SERVICE_FAIL= "0622"; // 无法连接RTSP服务器
	public static final String IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_1      = "0716"; // 发送DCC成功但是播放器播放失败
	public static final String IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_2      = "0717"; // 播放组播失败--"通讯异常"
	/**
	 * Same value as IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_2, so a receiver of "0717" cannot tell which
	 * of the two was sent.
	 */
	public static final String IPTV_HINT_ERRNO_PLAYER_NETWORK_BUSY		= "0717"; // 网络堵塞"
	public static final String IPTV_HINT_ERRNO_PLAYER_CHANNEL_CANNOT_PLAY= "0705"; // IGMP发送失败或者某些频道回看不能播放
	public static final String IPTV_HINT_ERRNO_PLAYER_PLAY_FAIL_3      = "0723"; // 本地没有的频道，>999的频道，如果本地报错
	public static final String IPTV_HINT_ERRNO_PLAYER_CONTROL_FAIL      = "0726"; // 伴随用户操作，当前播放组播失败--"播放器内部异常"
	public static final String IPTV_HINT_ERRNO_PPPOE_NO_RESPONSE        = "0907"; // 无服务器返回
	public static final String IPTV_HINT_ERRNO_PPPOE_DIAL_FAIL          = "0908"; // 终端并没有发起拨号请求，或者拨号失败
	public static final String IPTV_HINT_ERRNO_PPPOE_CONNECT_FAIL		= "0914"; // PPPOE连接失败
	public static final String IPTV_HINT_ERRNO_EPG_REQUEST_FAIL			= "4404"; // EPG请求失败
	public static final String IPTV_HINT_ERRNO_EPG_RESPONSE_TIMEOUT		= "4408"; // 与epg通信异常或者32782等其他非0错误
	public static final String IPTV_HINT_ERRNO_HARDWARE_CHECKFAIL		= "10001"; // 硬件自检失败
	public static final String IPTV_HINT_ERRNO_NETWORK_CABLE_INVALID	= "1901"; // 网线未插入或者已经拔出
	public static final String IPTV_HINT_ERRNO_WIRELESS_NOT_EXISTS		= "10012"; // 系统中无Wifi设备
	public static final String IPTV_HINT_ERRNO_PPPOE_CONNECT_TIMEOUT	= "1404"; // PPPOE连接超时
	public static final String IPTV_HINT_ERRNO_WIRELESS_PPPOE_FAIL		= "1903"; // 无线拨号失败
	public static final String IPTV_HINT_ERRNO_PPPOE_AUTH_FAILED		= "1403"; // PPPOE认证失败
	/**
	 * Same value as IPTV_HINT_ERRNO_WIRELESS_PPPOE_FAIL, so both conditions reach the receiver as
	 * "1903".
	 */
	public static final String IPTV_HINT_ERRNO_WIRELESS_CONN_FAIL		= "1903"; // 无线已经启动，但不能出现Internet
	public static final String IPTV_HINT_ERRNO_DHCP_NO_RESPONSE			= "13050"; // DHCP无响应
	public static final String IPTV_HINT_ERRNO_OTHER_CONN_FAIL			= "10018"; // 系统网络故障引起的失败
	public static final String IPTV_HINT_ERRNO_UPGRADE_CONN_SERVICE_FAIL= "10021"; // 网络故障导致升级连接服务器失败
	public static final String IPTV_HINT_ERRNO_UPGRADE_DOWNLOAD_FAIL	= "10022"; // 下载failed/溢出
	public static final String IPTV_HINT_ERRNO_UPGRADE_FILE_ILLEGAL		= "10023"; // 升级文件非法
	public static final String IPTV_HINT_ERRNO_NTP_SYNC_FAILED			= "10031"; // ntp时间同步失败
	public static final String IPTV_HINT_ERRNO_BOX_AUTH_FAILED			= "10141"; // 单Box认证失败
	public static final String IPTV_HINT_ERRNO_MULTICAST_PLAY_FAILED	= "10200"; // 多播播放失败
	public static final String IPTV_HINT_ERRNO_RTSP_PLAY_FAILED			= "10201"; // 单播播放失败
	public static final String IPTV_HINT_ERRNO_EPG_DOMAIN_FAIL          = "13022"; // EPG域名解析失败
	public static final String IPTV_HINT_ERRNO_EPG_DOMAIN_TIMEOUT       = "13023"; // EPG域名解析超时
	public static final String IPTV_HINT_ERRNO_DHCP_ACCOUNT_NOT_EXIST   = "13051"; // 用户名不存在
	public static final String IPTV_HINT_ERRNO_DHCP_PASSWORD_ERROR      = "13052"; // IPTV密码错误
	public static final String IPTV_HINT_ERRNO_DHCP_ACCOUNT_HALT        = "13053"; // 账号已冻结
	public static final String IPTV_HINT_ERRNO_DHCP_ACCOUNT_MAX_LIMIT   = "13054"; // 用户使用数量超过限制
	public static final String IPTV_HINT_ERRNO_DHCP_ACCOUNT_BINDING_ERROR   = "13055"; // Box绑定关系出错
	public static final String IPTV_HINT_ERRNO_DHCP_OTHER_ERROR         = "13056"; // 其他错误
	public static final String IPTV_HINT_ERRNO_DHCP_NO_FREE_IP          = "13057"; // IP资源不足
	
	
	// 提示框弹出后，OK键的操作设定
	public static final int IPTV_HINT_OPERATOR_NULL						= 0 ; // 默认，无操作
	/**
	 * Neither showDialog nor hideDialog puts these values into its intent, so choosing an OK-key
	 * action has to travel some other way.
	 */
	public static final int IPTV_HINT_OPERATOR_BACK						= 1 ; // OK键退出视频点播 
	public static final int IPTV_HINT_OPERATOR_RETRY					= 2 ; // OK键重连
	public static final int IPTV_HINT_OPERATOR_REVIEW					= 4 ; // OK键重试
	
	/**
	 * Each action string equals its constant's name; a receiver must filter on exactly this string
	 * to see the request.
	 */
	public static final String IPTV_HINT_MSG_SHOWDIALOG					= "IPTV_HINT_MSG_SHOWDIALOG";
	public static final String IPTV_HINT_MSG_HIDEDIALOG					= "IPTV_HINT_MSG_HIDEDIALOG";
	
	/**
	 * Used only to send the broadcasts and kept for the manager's whole lifetime.
	 */
	private final Context mContext;

	public IptvHintManager(Context context) {
		mContext = context;
	}

	// 根据错误码显示IPTV提示
	public boolean showDialog(String errno) {
		// 发送广播，显示对话框
		Intent intent = new Intent(IPTV_HINT_MSG_SHOWDIALOG);
		// The receiver reads the code under the key "errno"; it is passed on unchecked, so null,
		// an empty string or an unknown code go out as given.
		intent.putExtra("errno", errno);
		// Implicit broadcast with only an action set, so it reaches every receiver registered for
		// that action.
		mContext.sendBroadcast(intent);
		// Always true: the result says nothing about whether any receiver got the broadcast or
		// showed a dialog.
		return true;
	}
	
	// 隐藏IPTV提示框
	public boolean hideDialog() {
		// Carries no extras, so the receiver cannot know which code's dialog to close and must
		// hide whatever it is showing.
		Intent intent = new Intent(IPTV_HINT_MSG_HIDEDIALOG);
		mContext.sendBroadcast(intent);
		return true;
	}
}
