package com.talritia.ggg.localpush;

/**
 * Reminder texts. NotificationHelper.pickRandom takes one line from a pool for each notification.
 */
public final class LocalPushMessage {

	/** Come-back reminders, ids 10000 and 10001. */
	public static String[] COME_BACK = new String[] {
		"Your seat at the table is waiting. Come back and play a hand!",
		"The robots have been winning chips while you were away. Win them back!",
		"One more city is waiting to be cleared. Can you take the crown?",
		"Deal yourself in: a trail could be one hand away.",
		"Your chips miss you. Come back to the Teen Patti table!" };

	/** Muscle-full reminders, id 10002. */
	public static String[] MUSCLE_FULL = new String[] {
		"Your muscle is full again. Time to play!",
		"Muscle refilled! The next city is ready for you.",
		"Full muscle, full table: come and play your next hand." };
}
