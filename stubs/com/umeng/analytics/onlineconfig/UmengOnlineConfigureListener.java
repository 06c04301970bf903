// Stand-in for the Umeng SDK's online-parameter listener, which no registry here serves.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject jsonObj);
}
