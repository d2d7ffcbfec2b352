/*
 * Feeds a photo grid from a list of ImageItem, with an optional camera tile at position 0 that
 * shifts every photo index by one. Tile size is a third of the screen width minus getFourDpInPx.
 * It sizes the camera tile and is passed to ImageLoader for each photo. With select mode 1,
 * setSelectMode creates the list of selected paths and one shared PhotoClickListener. getView then
 * marks tiles whose path is in that list. setSelectMode must run before binding for selection to
 * appear.
 */
package com.alpha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alpha.async.ImageLoader;
import com.alpha.async.ImageUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talromex.teenpatti.engine.ImageItem;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	
	/**
	 * Upper limit on selected paths, checked by PhotoClickListener before it adds one.
	 */
	int maxNum = 9;
	private boolean showCamera = false;
	private int selectMode = 0;
	/**
	 * Null until setSelectMode(1); holds the path strings of the selected photos.
	 */
	List selected; // Selected pictures
	private Context context;
	private List photos;
	private int itemSize;
	private View.OnClickListener selectListener;
	PhotoClickCallback photoCallback;

	public PhotoGridAdapter(Context context, List photos) {
		this.photos = photos;
		this.context = context;
		// Example: a 1080 px wide screen with getFourDpInPx returning 12 gives (1080 - 12) / 3 =
		// 356 px; integer division drops any remainder.
		itemSize = (ImageUtils.getScreenWidth(context) - ImageUtils
				.getFourDpInPx(context)) / 3;
	}

	public ImageItem getPhoto(int index) {
		// With the camera tile on, index 0 has no photo and returns null, and index 5 maps to
		// photos[4].
		if (showCamera) {
			if (index == 0)
				return null;
			return (ImageItem) photos.get(index - 1);
		} else {
			return (ImageItem) photos.get(index);
		}
	}

	public List getSelected() {
		return selected;
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	public int getCount() {
		// The camera tile takes position 0, so the grid is one longer than the photo list.
		return showCamera ? photos.size() + 1 : photos.size();
	}

	public ImageItem getItem(int position) {
		return getPhoto(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 is the camera tile and type 1 is a photo. With getViewTypeCount returning 2, the grid
	 * only hands back a recycled view of the same type.
	 */
	public int getItemViewType(int position) {
		if (position == 0 && showCamera)
			return 0;
		return 1;
	}

	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The camera tile is inflated anew on each call and its tag is cleared, so it never
		// carries a PhotoHolder.
		if (getItemViewType(position) == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_camera_layout, null);
			convertView.setTag(null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					itemSize, itemSize);
			convertView.setLayoutParams(lp);
		} else {
			PhotoHolder holder;
			if (convertView == null) {
				holder = new PhotoHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_photo_layout, null);
				holder.photoView = (ImageView) convertView
						.findViewById(R.id.imageview_photo);
				holder.mask = convertView.findViewById(R.id.mask);
				holder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);
				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			// The loading image is set first so that a recycled tile does not show its previous
			// photo while the loader fetches this one.
			holder.photoView.setImageResource(R.drawable.ic_photo_loading);
			ImageItem item = getPhoto(position);
			if (selectMode == 1) {
				holder.wrapLayout.setOnClickListener(selectListener);
				// PhotoClickListener reads this tag to know which path was tapped.
				holder.photoView.setTag(item.getPath());
				// The mask is set in both branches because a recycled tile keeps its old
				// visibility.
				if (selected != null && selected.contains(item.getPath())) {
					holder.mask.setVisibility(View.VISIBLE);
				} else {
					holder.mask.setVisibility(View.GONE);
				}
			}
			ImageLoader.getInstance().display(item.getPath(),
					holder.photoView, itemSize);
		}

		return convertView;
	}

	/**
	 * Only swaps the reference; the grid redraws with the new photos after notifyDataSetChanged is
	 * called.
	 */
	public void setDatas(List photos) {
		this.photos = photos;
	}

	public void setIsShowCamera(boolean b) {
		this.showCamera = b;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setPhotoClickCallBack(PhotoClickCallback callback) {
		this.photoCallback = callback;
	}

	/**
	 * Each call with 1 starts a new empty selected list and drops any earlier selection. Other
	 * values leave selected and the listener as they were.
	 */
	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
		if (this.selectMode == 1) {
			selected = new ArrayList();
			selectListener = new PhotoClickListener(this);
		}
	}

}
