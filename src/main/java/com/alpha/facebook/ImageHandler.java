/*
 * Applies a downloaded bitmap to its target view on the handler's thread, for the message with
 * what 1 sent by DownloadThread.
 */
package com.alpha.facebook;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler
{

	final ImageLoader imageLoader;
	
	ImageHandler(ImageLoader imageloader)
	{
		super();
		imageLoader = imageloader;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) // 获取消息
		{
		case 1:
			AvatarHolder holder = (AvatarHolder) msg.obj;
			holder.getView().setImageBitmap(holder.getBitmap());
			break;
		}
		super.handleMessage(msg);
	}
}
