/*
 * Downloads one image off the UI thread and drops its URL from the shared in-flight set. On
 * success it posts the bitmap, URL and target view to the loader's handler, which sets the image.
 */
package com.alpha.facebook;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.alpha.util.Logger;

final class DownloadThread extends Thread
{

	final ImageLoader loader;
	private final String url;
	private final com.talritia.ggg.data.GameConfig cache;
	private final ImageView targetView;
	
	DownloadThread(ImageLoader loader, String url, com.talritia.ggg.data.GameConfig cache, ImageView targetView)
	{
		super();
		this.loader = loader;
		this.url = url;
		this.cache = cache;
		this.targetView = targetView;
	}

	@Override
	public final void run() {
		Logger.error("开线程下载图片", ImageLoader.getFileName(url));
		Bitmap loadBitmap = ImageLoader.downloadBitmap(url);
		// Removed even when the download fails, so a later display call can try the URL again.
		cache.downloadingImageUrl
				.remove(url);
		if (loadBitmap != null) {
			AvatarHolder holder = new AvatarHolder();
			holder.setBitmap(loadBitmap);
			holder.setUrl(url);
			holder.setView(targetView);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = holder;
			loader.handler.sendMessage(msg);
		}		
	}
	
}
