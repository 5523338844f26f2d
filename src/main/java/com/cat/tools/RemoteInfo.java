/*
 * Holds preset public fields and has no methods: a rate, a time span, id, name and language
 * strings, a location flag with two coordinate pairs, and a uuid.
 */
package com.cat.tools;

public class RemoteInfo {

	public float ck_rate = 0.04f;
	public long req_time = 40000;
	public String ad_ids = "YOUR_AD_ID";
	public String app_name = "com.uaremyt.android.defences";
	public String language = "zh";
	
	public boolean haslocation = false;
	public double nativelatitude = 0;
	public double nativelongitude = 0;

	public double latitude;
	public double longitude;

	public String uuid;
		
}
