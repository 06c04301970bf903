// Stand-in for the Umeng SDK's update check, which no registry here serves. The update server is
// not rebuilt: no update is ever found.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
