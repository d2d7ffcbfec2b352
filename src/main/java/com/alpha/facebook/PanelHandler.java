/*
 * Handles FbInvitePanel's messages. Message 1 builds the guide tips pointing at the list header,
 * with a GuideClickListener to finish the guide; every other code invalidates the friend adapter
 * once the list is loaded.
 */
package com.alpha.facebook;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alpha.app.ActivityHolder;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.view.TipsBuilder;
import com.talritia.teenpatti.activity.GameHallActivity;

final class PanelHandler extends Handler
{
	final FbInvitePanel panel;

	PanelHandler(FbInvitePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) // 获取消息
		{
		default:
			if (panel.loaded && panel.adapter != null && panel.listView != null)
			{
				panel.adapter.notifyDataSetInvalidated();
			}
			break;
		case 1:
			// The null check means a repeated message 1 builds the tips only once.
			if (panel.tipsView == null)
			{
				String title = panel.getResources().getString(R.string.facebook_invite_guide1);
				String description = panel.getResources().getString(R.string.facebook_invite_guide2);
				// The header exists only after initFbList has run.
				View bottomButtons = GameHallActivity.getInstance().facebookPanel.fbHeadView;
				panel.tipsView = new TipsBuilder(ActivityHolder.activity)
						.withDefaults()
						.withCircle()
						.withFullscreen()
						.withAnchor()
						.build();
				panel.tipsView.setTarget(bottomButtons);
				panel.tipsView.setTitle(title);
				panel.tipsView.setDescription(description);
				panel.tipsView.show(ActivityHolder.activity);
				panel.tipsView.setOnClickListener(new GuideClickListener(panel, bottomButtons, title));
			}
			break;
		}
	}
}
