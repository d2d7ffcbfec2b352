/*
 * Binds a list of FacebookPlayer entries to ranked ListView rows and reuses inflated rows through
 * a FriendHolder stored as each row's tag. Each row shows a 1-based rank, a name, a formatted coin
 * count, a head picture with a built-in fallback face, and a level bitmap. The entry whose name
 * equals the stored "fbname" preference shows the hall's player name instead. reloadListView
 * refills the list object the adapter was built with, then asks the view to redraw.
 * InviteClickListener reads the friends field directly, which is why that field is
 * package-visible.
 */
package com.alpha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.facebook.FacebookPlayer;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.CardImageCache;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter {

	/**
	 * The caller's list object is held as given, so reloadListView also changes the list the
	 * caller passed in.
	 */
	ArrayList friends;
	private LayoutInflater inflater;
	private Context context;
	private String fbName;
	private CardImageCache gameData;

	public FriendListAdapter(Context context, ArrayList list) {
		this.context = context;
		// Read once at construction, so a later change to the preference is not seen by this
		// adapter.
		fbName = GGGApplication.prefs.getString("fbname", "");
		gameData = CardImageCache.getInstance();
		this.friends = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendHolder holder;
		// A null convertView means there is no row to recycle: inflate one, look up its child
		// views once and keep them as the tag. Otherwise the tag already holds the holder built in
		// this branch earlier.
		if (convertView == null) {
			holder = new FriendHolder(this);
			convertView = inflater.inflate(R.layout.item_fbfriendlistview, null);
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
			holder.inviteButton = (Button) convertView.findViewById(R.id.fb_invite);
			convertView.setTag(holder);
		} else {
			holder = (FriendHolder) convertView.getTag();
		}
		// Id 0 is drawn in yellow. Every other row is set back to white because a recycled row may
		// still carry the yellow from before.
		if (((FacebookPlayer) friends.get(position)).getId() == 0) {
			Logger.info("", "设置被选项的颜色");
			holder.nameText.setTextColor(Color.YELLOW);
		} else {
			holder.nameText.setTextColor(Color.WHITE);
		}

		// Rank is position plus one, so position 0 shows "1". Concatenating with the empty string
		// turns the int into text.
		holder.itemText.setText(position + 1 + "");
		
		// the player's own entry shows the in-game name
		if (((FacebookPlayer) friends.get(position)).getName().equals(fbName)) {
			holder.nameText.setText(GameHallActivity.currentInstance.playerName);
		} else {
			holder.nameText.setText(((FacebookPlayer) friends.get(position)).getName());
		}

		holder.chipNumber.setText(GameUtils.formatCoinAmount(((FacebookPlayer) friends
				.get(position)).getCoin()));
		// A player with no head bitmap falls back to the built-in face at index 1.
		if (((FacebookPlayer) friends.get(position)).getHeadBitmap() != null) {
			holder.head.setImageBitmap(((FacebookPlayer) friends.get(position)).getHeadBitmap());
		} else {
			holder.head.setImageBitmap(gameData.faces[1]);
		}
		int level = ((FacebookPlayer) friends.get(position)).getLevel();
		// level indexes levelBitmaps directly, so it must lie within that array's bounds.
		holder.chipLevel.setImageBitmap(gameData.levelBitmaps[level]);

		// Visibility is set in both branches because rows are recycled. Without that, a row that
		// once showed a non-player would keep its chip views hidden.
		if (((FacebookPlayer) friends.get(position)).isPlayer()) {
			holder.inviteButton.setVisibility(View.INVISIBLE);
			holder.chipLevel.setVisibility(View.VISIBLE);
			holder.chipNumber.setVisibility(View.VISIBLE);
			holder.itemText.setVisibility(View.VISIBLE);
		} else { // unplayed friends
			holder.itemText.setText("*");
			holder.chipLevel.setVisibility(View.INVISIBLE);
			holder.chipNumber.setVisibility(View.INVISIBLE);
			holder.itemText.setVisibility(View.INVISIBLE);
			holder.inviteButton.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on every bind so that its captured position matches the row's
		// current item, not the item it showed before recycling.
		holder.inviteButton.setOnClickListener(new InviteClickListener(this, position));

		return convertView;
	}

	/**
	 * Empties and refills the held list in place, then notifyDataSetChanged makes the view call
	 * getView again. The argument must be a different object from the held list, because clear
	 * runs before addAll.
	 */
	public void reloadListView(ArrayList list) {
		this.friends.clear();
		this.friends.addAll(list);
		notifyDataSetChanged();
	}

}
