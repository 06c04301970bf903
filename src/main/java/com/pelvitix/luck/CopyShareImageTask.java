/*
 * Copies the bundled share image from assets into the public Pictures directory on a worker thread
 * started by MainActivity, so LuckActivity.share can attach it. The bytes are copied unchanged;
 * only the file name differs.
 */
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
			InputStream imageInput = mainActivity.getAssets().open("share_image.jpg");//读取assets文件下的图片
			try{
				File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);//返回外部存储器的公共Pictures目录
				if(picturesDir != null && !picturesDir.exists()){//Pictures目录不存在则新建目录
					picturesDir.mkdirs();
				}
				File shareImage = new File(picturesDir, "share_image.png");
				if(!shareImage.exists()){
					shareImage.createNewFile();
				}
				// Opening the stream truncates any existing file, so every launch rewrites the
				// copy from the asset.
				FileOutputStream imageOutput = new FileOutputStream(shareImage);
				try{
					byte bt[] = new byte[10 * 1024];
					int c;
					// read returns -1 only at end of stream. A zero-length read writes nothing and
					// the loop continues.
					while((c = imageInput.read(bt)) >= 0){
						imageOutput.write(bt, 0, c);//从0开始写，写c位
					}
				}finally{
					imageOutput.close();
				}
			}finally{
				imageInput.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
