package com.pelvitix.luck;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.pelvitix.luck.a.ConfigStore;

final class MainHandler extends Handler {
	final MainActivity mainActivity;

	MainHandler(MainActivity activity) {
		mainActivity = activity;
	}

	public final void handleMessage(Message msg) {
		// showBannerMessage means the banner bitmap has loaded. loadMessage means the banner should
		// be loaded if enabled.
		if(msg.what == MainActivity.showBannerMessage){
			if(ConfigStore.getInstance(mainActivity.getApplication()).getSwitchBanner() == 1){//1是开，其他是关
				// A failed download leaves the bitmap null, so the view stays as it was.
				if(mainActivity.bannerBitmap != null){
					mainActivity.bannerView.setVisibility(View.VISIBLE);
					mainActivity.bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
					mainActivity.bannerView.setImageBitmap(mainActivity.bannerBitmap);
				}
			}else{
				mainActivity.bannerView.setVisibility(View.GONE);
			}
		}else if(msg.what == MainActivity.loadMessage){
			if(ConfigStore.getInstance(mainActivity.getApplication()).getSwitchBanner() == 1){
				// The download runs off the UI thread and posts showBannerMessage when done.
				new Thread(new BannerLoadTask(mainActivity)).start();
			}else{
				mainActivity.bannerView.setVisibility(View.GONE);
			}
		}
	}
}
