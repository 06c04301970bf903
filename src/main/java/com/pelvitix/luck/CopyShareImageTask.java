package com.pelvitix.luck;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CopyShareImageTask implements Runnable {
	final MainActivity mainActivity;

	CopyShareImageTask(MainActivity activity) {//构造
		mainActivity = activity;
	}

	public final void run() {
		try{
			InputStream fosfrom = mainActivity.getAssets().open("share_image.jpg");//读取assets文件下的图片
			try{
				File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);//返回外部存储器的公共Pictures目录
				// The Pictures directory is created first, or opening the output file would fail.
				if(sdcard != null && !sdcard.exists()){//Pictures目录不存在则新建目录
					sdcard.mkdirs();
				}
				File folder = new File(sdcard, "share_image.png");
				if(!folder.exists()){
					folder.createNewFile();
				}
				// The asset is rewritten on every launch, so a changed bundled image replaces the old
				// copy.
				FileOutputStream fosto = new FileOutputStream(folder);
				try{
					byte bt[] = new byte[10 * 1024];
					int c;
					// A read returns -1 at the end of the stream. Zero-length reads just loop again.
					while((c = fosfrom.read(bt)) >= 0){
						fosto.write(bt, 0, c);//从0开始写，写c位
					}
				}finally{
					fosto.close();
				}
			}finally{
				fosfrom.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
