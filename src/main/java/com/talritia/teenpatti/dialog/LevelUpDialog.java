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
		oldMuscleText.setText(new StringBuilder(
				String.valueOf(PlayerDatabase.getInstance().getMuscle()))
				.toString());
		// The old level is the stored level minus one, but never below 1, and the new level is one
		// above that. Stored 5 shows 4 and 5; stored 0 or 1 shows 1 and 2.
		int i = PlayerDatabase.getInstance().getLevel();
		if (i - 1 > 0) {
			i = i - 1;
		} else {
			i = 1;
		}
		oldLevelText.setText(new StringBuilder(String.valueOf(i)).toString());
		newLevelText.setText(new StringBuilder(String.valueOf(i + 1))
				.toString());
		GameHallActivity.getInstance();
		// The new muscle value is the static GameHallActivity.maxMuscle, not a database value; the
		// getInstance result above is unused.
		newMuscleText.setText(new StringBuilder(String
				.valueOf(GameHallActivity.maxMuscle)).toString());
		closeButton = (ImageView) findViewById(R.id.levelup_close);
		closeButton.setOnClickListener(new LevelUpCloseListener(this));
		shareButton = (TextView) findViewById(R.id.levelup_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		// Go-on-game and close both dismiss the dialog and start the next round.
		goGameButton.setOnClickListener(new LevelUpGoOnClickListener(this));
		super.onCreate(savedInstanceState);
	}
}
