/*
 * Shared string constants: the preference file and flag-key prefix for the activation record, its
 * "yes"/"no" values, field names, and the key mixed into the payment token.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.entity;

public class Constants {
	
	public final static String ISH5 = "ish5";
	public final static String YES = "yes";
	public final static String NO = "no";
	/**
	 * 游戏id
	 */
	public final static String GAME_ID = "game_id";
	public final static String C_ID = "c_id";
	public final static String S_ID = "s_id";
	/*
	 * 密钥
	 */
	public final static String KEY = "YOUR_SIGN_KEY";
	public final static String U_ID ="u_id";
	public final static String DEVICE_ID="device_id";
	public final static String ACTIVATE_XML = "activate_xml";
	public final static String FLAG = "tfzflag";
	
	
}
