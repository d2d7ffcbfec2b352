/*
 * Shows remote images in ImageViews, caching them as PNG files in a notice folder on external
 * storage under the URL's last path segment. display reads the cached file when one exists, or
 * else starts a DownloadThread unless the URL is already in GameConfig's downloadingImageUrl set.
 */
package com.alpha.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.talritia.ggg.data.GameConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader {

	Handler handler = new ImageHandler(this);

	/**
	 * Returns the text after the last slash: "a/b/c.png" gives "c.png", so URLs ending in the same
	 * name share one cached file.
	 */
	public static String getFileName(String imageUrl) {
		String[] imageNames = imageUrl.split("/");
		String fileName = imageNames[imageNames.length - 1];
		return fileName;
	}

	private static Bitmap loadLocalBitmap(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/notice/" + fileName);
		Bitmap b = null;
		if (file.exists()) {
			b = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/notice/" + fileName);
		}
		return b;
	}

	/**
	 * On any exception the trace is printed and whatever bitmap was decoded, possibly null, is
	 * returned; the image is stored re-encoded as PNG at quality 100.
	 */
	static Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream is = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			String imageName = getFileName(imageUrl);
			File file = new File(
					Environment.getExternalStorageDirectory() + "/notice");
			if (!file.exists()) {
				file.mkdir();
			}
			File uFile = new File(Environment.getExternalStorageDirectory()
					+ "/notice/" + imageName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(uFile));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public final void display(String imageUrl, ImageView imageView) {
		GameConfig config = GameConfig.getInstance();
		// While a download is in flight neither branch runs, so the view gets its image from
		// DownloadThread.
		if (loadLocalBitmap(getFileName(imageUrl)) == null && !config.downloadingImageUrl.contains(imageUrl)) {
			if (imageUrl != null && !imageUrl.equals("")) {
				config.downloadingImageUrl.add(imageUrl);
				new DownloadThread(this, imageUrl, config, imageView).start();
			}
		} else if (!config.downloadingImageUrl.contains(imageUrl)) {
			Bitmap bmap = loadLocalBitmap(getFileName(imageUrl));
			if (bmap != null) {
				imageView.setImageBitmap(bmap);
			}
		}
	}
}
