/*
 * Shows a grid of other games. The data comes from an online list stored in preferences when that
 * parses, and otherwise from bundled string arrays and cached icons. onCreate picks the source,
 * sets hasOnlineList and hands the dialog to MoreGameAdapter, which reads its fields directly.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.MoreGameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreGameDialog extends BaseDialog {
	private GridView gridView;
	Bitmap[] moreGameIcons;
	String[] moreGameNames;
	private String[] moreGameUrls;
	private CardImageCache dataManager;

	Context context;
	
	public MoreGameDialog(Context context) {
		super(context, R.style.Transparent);
		this.context = context;
		this.dataManager = CardImageCache.getInstance();
	}

	/**
	 * Selects the adapter's data source; true only when the stored list parsed in full.
	 */
	boolean hasOnlineList = false;

	List onlineGames = new ArrayList();
	private ImageView closeButton;

	/**
	 * 解析保存的在线游戏列表，成功返回 true
	 */
	private static boolean parseMoreGames(List list) {
		String json = GGGApplication.prefs.getString("moregame", "");
		try {
			// Expects an object with a game array whose items each have name, imgurl and
			// downloadurl. The loop returns true once every item has been added.
			JSONArray games = new JSONObject(json).getJSONArray("game");
			for (int i = 0;; i++) {
				if (i >= games.length()) {
					return true;
				}
				JSONObject item = games.getJSONObject(i);
				MoreGameInfo info = new MoreGameInfo();
				info.setName(item.getString("name"));
				info.setImgurl(item.getString("imgurl"));
				info.setDownloadurl(item.getString("downloadurl"));
				list.add(info);
			}
		} catch (JSONException e) {
			// Items added before a bad entry stay in the list, but false keeps hasOnlineList off,
			// so the bundled data is shown.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.dialog_moregame);
		this.gridView = ((GridView) findViewById(R.id.moregame_gridview));
		this.moreGameUrls = this.context.getResources().getStringArray(R.array.moregame_url);
		this.moreGameNames = this.context.getResources().getStringArray(R.array.moregame_name);
		
		// Parsing is tried only when something is stored under moregame.
		if ((GGGApplication.prefs.getString("moregame", "").length() > 0) && (parseMoreGames(this.onlineGames)))
			this.hasOnlineList = true;
		this.moreGameIcons = this.dataManager.moreGameIcons;
		// The grid size comes from the online list when it is shown, else from the bundled URLs.
		this.gridView.setAdapter(new MoreGameAdapter(this, this.context, this.moreGameUrls));
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.closeButton = ((ImageView) findViewById(R.id.moregame_close));
		this.closeButton.setOnClickListener(new MoreGameCloseListener(this));

		super.onCreate(savedInstanceState);
	}
}
