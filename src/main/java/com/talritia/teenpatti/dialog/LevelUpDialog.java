/*
 * Level-up popup that, when created, loads its layout, looks up its views, fills the old and new
 * level and muscle figures from PlayerDatabase and GameHallActivity, and wires the close, share
 * and go-on buttons to listeners that each hold this dialog. Every view lookup has to come after
 * setContentView, because findViewById searches the content that was just set.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.db.PlayerDatabase;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.GameHallActivity;

public final class LevelUpDialog extends BaseDialog {
	private ImageView closeButton;
	private TextView goGameButton;
	private TextView newLevelText;
	private TextView newMuscleText;
	private TextView oldLevelText;
	private TextView oldMuscleText;
	private TextView shareButton;

	public LevelUpDialog(Context context) {
		super(context, R.style.Transparent);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_levelup);
		oldMuscleText = (TextView) findViewById(R.id.levelup_oldmuscle);
		oldLevelText = (TextView) findViewById(R.id.levelup_oldlevel);
		newLevelText = (TextView) findViewById(R.id.levelup_newlevel);
		newMuscleText = (TextView) findViewById(R.id.levelup_newmuscle);
		goGameButton = (TextView) findViewById(R.id.levelup_goongame);
		newMuscleText = (TextView) findViewById(R.id.levelup_newmuscle);
		oldMuscleText.setText(String.valueOf(PlayerDatabase.getInstance().getMuscle()));
		int oldLevel = PlayerDatabase.getInstance().getLevel();
		// The level shown as old is one below the stored level, with a floor of 1. A stored level
		// of 5 shows 4 → 5, while a stored level of 1, 0 or below shows 1 → 2.
		if (oldLevel - 1 > 0) {
			oldLevel = oldLevel - 1;
		} else {
			oldLevel = 1;
		}
		oldLevelText.setText(String.valueOf(oldLevel));
		newLevelText.setText(String.valueOf(oldLevel + 1));
		GameHallActivity.getInstance();
		// The new muscle figure is the static GameHallActivity.maxMuscle, not a value read from
		// PlayerDatabase.
		newMuscleText.setText(String.valueOf(GameHallActivity.maxMuscle));
		closeButton = (ImageView) findViewById(R.id.levelup_close);
		closeButton.setOnClickListener(new LevelUpCloseListener(this));
		shareButton = (TextView) findViewById(R.id.levelup_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		// Go-on-game and close both dismiss the dialog and start the next round.
		goGameButton.setOnClickListener(new LevelUpGoOnClickListener(this));
		super.onCreate(savedInstanceState);
	}
}
