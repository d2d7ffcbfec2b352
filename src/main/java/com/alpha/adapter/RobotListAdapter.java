/*
 * Binds RobotInfo entries to ranked ListView rows and reuses inflated rows through a RobotHolder
 * kept as each row's tag. Each row shows a 1-based rank, a name, a formatted coin count, a level
 * bitmap and a head picture. Only the entry with id 0 is drawn in yellow and gets special head
 * handling. It shows the hall's headBitmap when a custom photo is set. Otherwise, if photo is -1,
 * it shows its own bitmap or faces[1]. Otherwise it shows the built-in face at its photo index.
 * reloadListView refills the held list in place and triggers a redraw.
 */
package com.alpha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.ArrayList;

public final class RobotListAdapter extends BaseAdapter {

	private ArrayList robots;
	private LayoutInflater inflater;
	private Context context;
	private CardImageCache gameData;

	public RobotListAdapter(Context context, ArrayList list) {
		this.context = context;
		gameData = CardImageCache.getInstance();
		this.robots = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return robots.size();
	}

	@Override
	public Object getItem(int position) {
		return robots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RobotHolder holder;
		if (convertView == null) {
			holder = new RobotHolder(this);
			convertView = inflater.inflate(R.layout.item_friendlistview, null);
			holder.head = (ImageView) convertView.findViewById(R.id.friend_head);
			holder.chipNumber = (TextView) convertView
					.findViewById(R.id.friendchip_number);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.friend_name);
			holder.chipLevel = (ImageView) convertView
					.findViewById(R.id.friendchip_lv);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.row = convertView.findViewById(R.id.friend_select);
			convertView.setTag(holder);
		} else {
			holder = (RobotHolder) convertView.getTag();
		}
		if (((RobotInfo) robots.get(position)).getId() == 0) {
			holder.nameText.setTextColor(Color.YELLOW);
			// A null or empty custom photo string falls through to the built-in face rules below.
			if (((RobotInfo) robots.get(position)).getCustomphoto() != null
					&& ((RobotInfo) robots.get(position)).getCustomphoto().length() > 0) {
				holder.head.setImageBitmap(GameHallActivity.getInstance().headBitmap);
			} else {
				// -1 means no built-in face index; any other value indexes faces directly, so
				// photo 2 shows faces[2].
				if (((RobotInfo) robots.get(position)).getPhoto() == -1) {
					if (((RobotInfo) robots.get(position)).getHeadBitmap() != null) {
						holder.head.setImageBitmap(((RobotInfo) robots.get(position)).getHeadBitmap());
					} else {
						holder.head.setImageBitmap(gameData.faces[1]);
					}
				} else {
					holder.head.setImageBitmap(gameData.faces[((RobotInfo) robots
							.get(position)).getPhoto()]);
				}
			}
		} else {
			holder.nameText.setTextColor(Color.WHITE);
			// A recycled row must not keep the head it showed before.
			holder.head.setImageBitmap(gameData.faces[((RobotInfo) robots.get(position)).getPhoto()]);
		}

		// Position 0 shows rank "1".
		holder.itemText.setText(position + 1 + "");
		holder.nameText.setText(((RobotInfo) robots.get(position)).getName());

		holder.chipNumber.setText(GameUtils.formatCoinAmount(((RobotInfo) robots
				.get(position)).getCoin()));

		int level = ((RobotInfo) robots.get(position)).getLevel();
		// level must be a valid index into levelBitmaps.
		holder.chipLevel.setImageBitmap(gameData.levelBitmaps[level]);

		return convertView;
	}

	/**
	 * Empties and refills the held list, which is the caller's object, then notifyDataSetChanged
	 * triggers getView again. The argument must not be that same list, because clear runs first.
	 */
	public void reloadListView(ArrayList list) {
		this.robots.clear();
		this.robots.addAll(list);
		notifyDataSetChanged();
	}

}
