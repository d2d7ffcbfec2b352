/*
 * Records an analytics event, then opens the tapped game. When GameConfig.currentRound is 1, it
 * opens the market page for the bundled URL. Otherwise it starts an ACTION_VIEW intent for the
 * online entry's download link, so the online list must hold that position.
 */
package com.talritia.teenpatti.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alpha.util.Analytics;
import com.alpha.util.GameConfig;
import com.alpha.util.GameUtils;
import com.talritia.teenpatti.data.MoreGameInfo;

final class MoreGameItemClickListener implements View.OnClickListener {
	final MoreGameAdapter adapter;
	private final int position;

	MoreGameItemClickListener(MoreGameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Analytics.moreGameAction(adapter.dialog.context);
		if (GameConfig.currentRound == 1) {
			GameUtils.openMarketPage(adapter.dialog.context,
					adapter.moreGameUrls[position]);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri
					.parse(((MoreGameInfo) adapter
							.dialog.onlineGames
							.get(position)).downloadLink());
			intent.setData(uri);
			adapter.dialog.context.startActivity(intent);
		}
	}
}
