package com.pelvitix.luck;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvitix.luck.a.ConfigStore;
import com.pelvitix.luck.util.UrlFileNamer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class BannerLoadTask implements Runnable {
	final MainActivity mainActivity;

	BannerLoadTask(MainActivity activity) {
		mainActivity = activity;
	}

	public final void run() {
		try{
			String url = ConfigStore.getInstance(mainActivity.getApplication()).getBannerUrl();
			// The bitmap field is written on this worker thread and read by the handler after
			// showBannerMessage.
			mainActivity.bannerBitmap = loadBitmapFromURL(url);
			mainActivity.handler.sendEmptyMessage(MainActivity.showBannerMessage);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private Bitmap loadBitmapFromURL(String url) throws Exception {
		Bitmap bitmap = null; 
		if(!TextUtils.isEmpty(url)){
			String filename = UrlFileNamer.fileNameFor(url);
			// A fixed name is used when no file name can be derived from the URL.
			if(TextUtils.isEmpty(filename)){//如果上面这个语句为null或"",则赋值
				filename = "luck_banner";
			}
			
			File rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if(!rootPath.exists()){
				rootPath.mkdir();
			}
			File bannerFile = new File(rootPath, filename);
			// A cached file with the same name is used as is, so a changed image needs a new URL
			// name.
			if(bannerFile.exists()){
				bitmap = BitmapFactory.decodeFile(bannerFile.getAbsolutePath());
			}else{
				URL u = new URL(url);//创建URL
				HttpURLConnection connection = (HttpURLConnection) u.openConnection();//打开到URL文件的连接
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setRequestMethod("GET");
				// On a non-200 response the bitmap stays null and nothing is cached, so the next
				// launch downloads again; the null bitmap leaves the view as it was.
				if(connection.getResponseCode() == 200){//从服务器获得一个输入流
					bitmap = BitmapFactory.decodeStream(connection.getInputStream());
				}
				connection.disconnect();
				if(bitmap == null){
					return null;
				}
				
				File bannerDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				if(!bannerDir.exists()){
					bannerDir.mkdir();
				}
				File bannerImage = new File(bannerDir, filename);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bannerImage));
				// The banner is cached as JPEG at quality 80 under the URL-derived name.
				try{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);//将位图压缩成指定格式和质量的输出流
					bos.flush();
				}finally{
					bos.close();
				}
			}
		}
		return bitmap;
	}
	
}
