/*
 * Lets the user pick a picture shown in a grid or take one with the camera, and returns the chosen
 * file paths as the activity result under picker_result. onCreate reads the options from the
 * intent and starts loadTask only when external storage is mounted, and onPhotosLoaded fills the
 * grid from the albums map. In single mode, onPhotoSelected returns a photo at once, while a
 * camera shot comes back through onActivityResult using cameraFile, which onSaveInstanceState
 * keeps across recreation.
 */
package com.talritia.teenpatti.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.alpha.adapter.PhotoClickCallback;
import com.alpha.adapter.PhotoGridAdapter;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talromex.teenpatti.engine.ImageItem;
import com.talromex.teenpatti.engine.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoPickerActivity extends Activity implements PhotoClickCallback {
    PhotoGridAdapter adapter;
    /**
     * String keys mapping to ImageFolder values; onPhotosLoaded needs the key it looks up to be
     * present.
     */
    Map albums;
    boolean isShowCamera = true;
    /**
     * 0 returns on the first selected photo; 1 shows confirmButton instead.
     */
    int selectMode = 0;
    private Button confirmButton;

    /**
     * File the camera writes to; it is set before the camera starts and read when its result
     * arrives.
     */
    File cameraFile;

    List photos = new ArrayList();
    int maxNum;
    /**
     * Paths handed back by returnResult.
     */
    ArrayList selectedPaths = new ArrayList();

    boolean pendingLoad = false;

    GridView gridView;
    ProgressDialog progressDialog;
    boolean hasLoaded = false;

    private AsyncTask loadTask = new PhotoDirectoryLoader(this);

    // Fills the grid with the "all pictures" album once the albums are loaded.
    static void onPhotosLoaded(PhotoPickerActivity activity) {
        activity.progressDialog.dismiss();
        // The grid starts from that one album's photo list, appended to whatever photos already
        // holds.
        activity.photos.addAll(((ImageFolder) activity.albums.get("所有图片")).getPhotoList());
        activity.adapter = new PhotoGridAdapter(activity.getApplicationContext(), activity.photos);
        // The adapter gets the same camera, mode and limit options that onCreate read from the
        // intent.
        activity.adapter.setIsShowCamera(activity.isShowCamera);
        activity.adapter.setSelectMode(activity.selectMode);
        activity.adapter.setMaxNum(activity.maxNum);
        activity.adapter.setPhotoClickCallBack(activity);
        activity.gridView.setAdapter(activity.adapter);
        Set keys = activity.albums.keySet();
        List folders = new ArrayList();
        for (String key : (Set<String>) keys) {
            if ("所有图片".equals(key)) {
                ImageFolder folder = (ImageFolder) activity.albums.get(key);
                folder.setIsSelected(true);
                folders.add(0, folder);
                continue;
            }
            folders.add((ImageFolder) activity.albums.get(key));
        }
        activity.gridView.setOnItemClickListener(new PhotoItemClickListener(activity));
    }

    /**
     * Does nothing for a null photo or when selectMode is not 0; in mode 0 the first photo
     * finishes the picker with that one path.
     */
    static void onPhotoSelected(PhotoPickerActivity activity, ImageItem photo) {
        if (photo != null) {
            String path = photo.getPath();
            if (activity.selectMode == 0) {
                activity.selectedPaths.add(path);
                activity.returnResult();
            }
        }
    }

    /**
     * Every path added to selectedPaths so far goes back with RESULT_OK before the picker closes.
     */
    final void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("picker_result", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Starts the camera, writing the picture to external storage or the cache directory.
    static void openCamera(PhotoPickerActivity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With no app to handle the capture intent, nothing happens and cameraFile keeps its old
        // value.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            Context context = activity.getApplicationContext();
            File file;
            // Without mounted external storage the shot goes to the app's cache directory.
            if (Environment.getExternalStorageState().equals("mounted")) {
                // The file name is the current time in milliseconds, so a value of 123456 gives
                // 123456.jpg.
                String timestamp = String.valueOf(new Date().getTime());
                file = new File(Environment.getExternalStorageDirectory() + File.separator + timestamp + ".jpg");
            } else {
                File cacheDir = context.getCacheDir();
                String timestamp = String.valueOf(new Date().getTime());
                file = new File(cacheDir, timestamp + ".jpg");
            }
            // Stored before startActivityForResult so that onActivityResult and
            // onSaveInstanceState can find the file.
            activity.cameraFile = file;
            intent.putExtra("output", Uri.fromFile(activity.cameraFile));
            // Request code 1 is the one onActivityResult checks for.
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onPhotoClick() {
        List selected = adapter.getSelected();
        // confirmButton is enabled only while at least one photo is selected; null counts as none.
        if (selected == null || selected.size() <= 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // 如果是直接拍照
            if (resultCode == RESULT_OK) {
                if (cameraFile != null) {
                    selectedPaths.add(cameraFile.getAbsolutePath());
                    returnResult();
                }
            } else if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            // Read back in onCreate under the same camera_file key.
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_photo_picker);
    	// A picker recreated while the camera was in front takes back the file the camera writes.
    	if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
    		cameraFile = new File(savedInstanceState.getString("camera_file"));
    	}
    	confirmButton = (Button) findViewById(R.id.confirm_button);

		// Defaults: camera cell shown, selectMode 0, at most 9 photos.
		isShowCamera = getIntent().getBooleanExtra("is_show_camera", true);
        selectMode = getIntent().getIntExtra("select_mode", 0);
        maxNum = getIntent().getIntExtra("max_num", 9);

		if (selectMode == 1) {
		    confirmButton.setVisibility(View.VISIBLE);
		    confirmButton.setOnClickListener(new ConfirmSelectionClickListener(this));
		}

		gridView = (GridView) findViewById(R.id.photo_gridview);

    	// Without mounted storage only a toast appears and loadTask is not started.
    	boolean sdCardExist = "mounted".equals(Environment.getExternalStorageState());
        if (!sdCardExist) {
            Toast.makeText(this, "No SD card!", Toast.LENGTH_SHORT).show();
        } else {
            loadTask.execute();
        }
    }
}
