/*
 * Counts down to a new game on owner's gameStartInfo: a 6 s timer ticking each second prints
 * secondsLeft, which starts at 4 and drops by one per tick.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;

final class NewGameCountdown extends CountDownTimer {
	
	final Game3Activity activity;
	private final Game3Activity owner;
	int secondsLeft;
	
	NewGameCountdown(Game3Activity activity, Game3Activity owner) {

		super(6000, 1000); 
		this.owner = owner;
		this.activity = activity;
		secondsLeft = 4;
	}
	
	@Override
	public final void onFinish()
	{
	}
	
	@Override
	public final void onTick(long millisUntilFinished)
	{
		String str = "New game starts in "+ secondsLeft+ " second!";
		owner.gameStartInfo.setText(str);
		
		// From 0 on, including the negative values of later ticks, the count text is replaced by
		// Begin...; onFinish changes nothing.
		if (secondsLeft <= 0){
			owner.gameStartInfo.setText("Begin...");
		}
		
        secondsLeft --;				
	}
}
