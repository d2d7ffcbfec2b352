/*
 * Runs in the background: queries MediaStore for JPEG and PNG images, newest first, and groups
 * their paths by parent directory into ImageFolder entries, plus one combined folder that receives
 * every image. onPreExecute shows a progress dialog, doInBackground builds the map and stores it
 * in the activity's albums field, and onPostExecute tells the activity that the photos are loaded.
 * Map keys are absolute directory paths, except for the combined folder, whose fixed key is also
 * used as its name and path.
 */
package com.talritia.teenpatti.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.talromex.teenpatti.engine.ImageItem;
import com.talromex.teenpatti.engine.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PhotoDirectoryLoader extends AsyncTask {

    final PhotoPickerActivity activity;
    
    PhotoDirectoryLoader(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... arg0) {
        
        PhotoPickerActivity activity = this.activity;
        
        Context context = activity.getApplicationContext();
        
        Map<String, ImageFolder> tmpAlbum = new HashMap<String, ImageFolder>();
        
        // The combined folder is added before the scan, so both branches below can append to it
        // without a lookup miss.
        ImageFolder defaultDir = new ImageFolder();
        defaultDir.setName("所有图片");
        defaultDir.setDirPath("所有图片");
        defaultDir.setPhotoList(new ArrayList<ImageItem>());

        tmpAlbum.put("所有图片", defaultDir);
        
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // The selection accepts either of two MIME types, and sorting by date modified,
        // descending, keeps the newest images first in every folder list, because items are
        // appended in cursor order.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" },
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // The DATA column holds each image's full file path.
        int coloumnIndex = mCursor
                .getColumnIndex(MediaStore.Images.Media.DATA);

        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(coloumnIndex);

            // 获取该图片的父路径名
            File parentFile = new File(path);
            File grandFile = parentFile.getParentFile();
            
            // An image path without a parent directory cannot be grouped, so it is skipped and
            // appears in no folder, including the combined one.
            if (null == grandFile) {
                continue;
            }
            
            String dirPath = grandFile.getAbsolutePath();
            
            // 如果是这个文件夹已经存在
            if (tmpAlbum.containsKey(dirPath)) {
                // The same ImageItem instance is shared by the folder list and the combined list.
                ImageItem photo = new ImageItem(path);
                tmpAlbum.get(dirPath).getPhotoList().add(photo);
                tmpAlbum.get("所有图片").getPhotoList().add(photo);
                
            } else {
                ImageFolder imageDir = new ImageFolder();
                List<ImageItem> list = new ArrayList<ImageItem>();
                ImageItem photo = new ImageItem(path);
                list.add(photo);

                imageDir.setPhotoList(list);
                imageDir.setDirPath(dirPath);
                // The display name is the last path segment; for example, /sdcard/DCIM/Camera
                // gives Camera.
                imageDir.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                tmpAlbum.put(dirPath, imageDir);
                tmpAlbum.get("所有图片").getPhotoList().add(photo);
            }
                        
        }

        mCursor.close();
        
        // The finished map is assigned in one step after the scan, rather than being filled in
        // place on the activity.
        activity.albums = tmpAlbum;
        
        return null;
    }

    
    protected final void onPostExecute(Object result) {
        // onPostExecute runs on the UI thread after doInBackground returns, so the callback can
        // update views.
        PhotoPickerActivity.onPhotosLoaded(this.activity);
    }
    
    
    protected final void onPreExecute() {
        // This runs on the UI thread before the background work, and the dialog is kept on the
        // activity.
        activity.progressDialog = ProgressDialog.show(activity, null, "loading...");
    }
    
}
