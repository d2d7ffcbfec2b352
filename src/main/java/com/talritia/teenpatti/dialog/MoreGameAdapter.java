/*
 * Feeds the more-games grid from one of two sources chosen by the dialog. One is the parsed online
 * list; the other is the bundled names and icons, indexed in step with the URL array. getView
 * binds a cell and attaches a listener carrying its position, so a tap opens that entry.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.facebook.ImageLoader;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.data.MoreGameInfo;

final class MoreGameAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private Context context;
	public MoreGameAdapter(MoreGameDialog dialog,
			Context context, String[] moreGameUrls) {
		this.dialog = dialog;
		this.context = context;
		this.moreGameUrls = moreGameUrls;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The online list, when used, gives the count; otherwise the bundled URLs do, and the
		// bundled names and icons need at least that many entries.
		return dialog.hasOnlineList ? dialog.onlineGames.size() : this.moreGameUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the bundled URL for the position even when the online list is shown.
		return this.moreGameUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int p, View view, ViewGroup vg) {
		MoreGameViewHolder holder = null;
		// New cells are inflated and their views cached in a holder; recycled cells reuse it, so
		// only text, image and listener are reset.
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_moregame, null);
			holder = new MoreGameViewHolder(this);

			holder.name = ((TextView) view
					.findViewById(R.id.item_moregame_name));
			holder.icon = ((ImageView) view
					.findViewById(R.id.item_moregame_icon));
			view.setTag(holder);
		} else {
			holder = (MoreGameViewHolder) view.getTag();
		}
		if (!dialog.hasOnlineList) {
			holder.name.setText(this.dialog.moreGameNames[p]);
			holder.icon.setImageBitmap(this.dialog.moreGameIcons[p]);
		} else {
			holder.name.setText(((MoreGameInfo) this.dialog.onlineGames
					.get(p)).gameName());
			ImageView iconView = holder.icon;
			// Online icons load from their URL through a new ImageLoader on every bind.
			ImageLoader imageLoader = new ImageLoader();
			imageLoader.display(
					((MoreGameInfo) this.dialog.onlineGames
							.get(p)).iconUrl(),
					iconView);
		}
		holder.icon.setOnClickListener(new MoreGameItemClickListener(this, p));
		return view;
	}

	final MoreGameDialog dialog;
	String[] moreGameUrls;

 
}
