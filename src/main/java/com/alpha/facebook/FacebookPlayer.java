/*
 * Represents one leaderboard or friend entry as a RobotInfo, decoding a packed score into level
 * and coins and managing the entry's round head image on external storage. downloadHeadImg picks a
 * source: an existing file, a plain URL fetched on HeadDownloadThread, or the Graph profile
 * picture through the SDK ImageDownloader and SaveHeadCallback. Both download paths end in
 * saveFile, which writes the rounded PNG that getHeadBitmap reads back from a file named after the
 * entry's name. The downloading flag and headCallback are shared with those helper classes, which
 * fire and clear the callback.
 */
package com.alpha.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.alpha.app.ActivityHolder;
import com.alpha.util.BitmapUtils;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.RobotInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FacebookPlayer extends RobotInfo {
    /**
     * Read by downloadHeadImg: while set, a new request only stores its callback instead of
     * starting another download.
     */
    boolean downloading = false;
    private String fbId;
    /**
     * Callback for the current head request; whichever class finishes the download calls onFinish
     * once and sets it back to null.
     */
    Callback headCallback;
    /**
     * Used only by the direct-download path; when null or empty, that path starts nothing.
     */
    private String imageUrl;
    private boolean isPlayer;
    /**
     * Kept only through setScore; coin and level come from the constructor's decoding, not from
     * this field.
     */
    private int score;

    public FacebookPlayer() {
    }

    public FacebookPlayer(String playerId, String playerName, int playerScore, String imgUrl, boolean isPlayer) {
        this.fbId = playerId;
        setName(playerName);
        this.imageUrl = imgUrl;
        this.isPlayer = isPlayer;
        String score = playerScore + "";
        setId(1);
        // Encoded score: first digit selects the coin multiplier, next two digits are the level, the rest is the coin amount
        if (score.length() >= 4) {
            // Worked example: 2051234 gives leading digit 2, so multiplier 1000, level "05" = 5,
            // and coin 1234 × 1000 = 1,234,000.
            int unitDigit = Integer.valueOf(score.substring(0, 1));
            int multiplier = 1;
            // A leading digit other than 1, 2 or 3 leaves the multiplier at 1.
            switch (unitDigit) {
                case 1:
                    multiplier = 1;
                    break;
                case 2:
                    multiplier = 1000;
                    break;
                case 3:
                    multiplier = 1000000;
                    break;
            }
            setCoin(Long.valueOf(score.substring(3, score.length())) * multiplier);
            setLevel(Integer.valueOf(score.substring(1, 3)));
        } else {
            setLevel(1);
            setCoin(0);
        }
    }

    /**
     * Blocking HTTP fetch of imageUrl, called from HeadDownloadThread; network and file errors are
     * printed and swallowed, and the return value is whatever was decoded, possibly null.
     */
    final Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.imageUrl).openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            // The rounded copy is written before returning, and that is what getHeadBitmap later
            // reads. Content that is no image decodes to null and saves nothing.
            if (bitmap != null) {
                saveFile(bitmap);
            }
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final String getFbId() {
        return this.fbId;
    }

    public final boolean isPlayer() {
        return this.isPlayer;
    }

    /**
     * The callback is stored first so that a download already running, or one started below, can
     * fire it when it ends.
     */
    public final void downloadHeadImg(Callback callback) {
        this.headCallback = callback;
        // A head already on disk fires the callback at once; during a download the callback is
        // only stored.
        if (getHeadBitmap() != null || this.downloading) {
            if (!this.downloading && this.headCallback != null) {
                this.headCallback.onFinish();
                this.headCallback = null;
            }
        } else if (this.fbId.equals(getName())) {
            if (this.imageUrl != null && !this.imageUrl.equals("")) {
                new HeadDownloadThread(this).start();
            }
        } else {
            // Entries with a Graph id fetch a 64 by 64 profile picture; SaveHeadCallback saves it
            // and fires the callback.
            this.downloading = true;
            ImageDownloader.downloadAsync(new ImageRequest.Builder(ActivityHolder.activity, ImageRequest.getProfilePictureUri(this.fbId, 64, 64)).setAllowCachedRedirects(true).setCallback(new SaveHeadCallback(this)).build());
        }
    }

    /**
     * Builds fbhead/<name> under external storage and throws IOException when the name, for
     * example one containing "../", resolves outside that directory; every head read and write
     * goes through here.
     */
    private File headImageFile() throws IOException {
        File baseDir = new File(Environment.getExternalStorageDirectory() + "/fbhead");
        File file = new File(Environment.getExternalStorageDirectory() + "/fbhead/" + getName());
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Head image path outside of fbhead: " + getName());
        }
        return file;
    }

    @Override
    public final Bitmap getHeadBitmap() {
        Bitmap bitmap = null;
        File headFile;
        try {
            headFile = headImageFile();
        } catch (IOException e) {
            return null;
        }
        if (headFile.exists()) {
            bitmap = BitmapFactory.decodeFile(headFile.getPath());
        }
        return bitmap;
    }

    /**
     * Precondition: GameHallActivity.currentInstance must be set, because it is dereferenced
     * without a check at the end. mkdir creates only the last directory level.
     */
    public final void saveFile(Bitmap source) throws IOException {
        File savePath = new File(Environment.getExternalStorageDirectory() + "/fbhead");
        if (!savePath.exists()) {
            savePath.mkdir();
        }
        File headFile = headImageFile();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(headFile));
        // A rounded rectangle is drawn as a mask, and SRC_IN then keeps only the source pixels
        // inside it, so the corners come out transparent; the mask paint's colour matters only for
        // its alpha.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, 100.0f, 100.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        // PNG keeps the transparent corners; the quality value is ignored by this lossless format.
        BitmapUtils.prepareForSave(output).compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
        // Lets the Facebook panel redraw with the new head.
        if (!(GameHallActivity.currentInstance.facebookPanel == null)) {
            GameHallActivity.currentInstance.facebookPanel.notifyChanged();
        }
    }

    public final void setFBId(String str) {
        this.fbId = str;
    }

    public final void setImg(String url) {
        this.imageUrl = url;
    }

    public final void setPlayer(boolean player) {
        this.isPlayer = player;
    }

    public final void setScore(int score) {
        this.score = score;
    }
}
