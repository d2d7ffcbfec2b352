/*
 * Handles game-table events for Game3Activity. Each Message.what code selects one step: round
 * start, card reveal, pot and coin updates, turn advance, a player leaving the hand, sideshow
 * answers, countdown ticks and chat bubbles. Seats are indices relative to the local player, found
 * by passing pids through GameUtils.seatDistance, and seat 0 is treated as the local player. Cases
 * post follow-up codes through act.sendDelayedMessage: a sideshow answer (17) posts 8, which posts
 * 7 and 9, and codes 12, 16 and 22 re-post themselves. All state lives in the activity, which is
 * reached through a weak reference, and any exception is printed and the message dropped.
 */
package com.talritia.teenpatti.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alpha.animation.AnimationDispatcher;
import com.alpha.app.SoundManager;
import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.alpha.ui.ChatToast;
import com.alpha.ui.ToastUtil;
import com.alpha.util.Analytics;
import com.alpha.util.BitmapUtils;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.UserInfo;
import com.talromex.teenpatti.engine.WildHandResolver;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Every case reads and writes activity fields and views directly, through the activity's own
 * methods.
 */
public final class GameMessageHandler extends Handler {

	@Override
	@SuppressLint("NewApi")
	public final void handleMessage(Message message) {
		Bitmap bitmap = null;
		try {
			// activityRef is a raw WeakReference, hence the cast. Once the activity is collected,
			// get() returns null and the first field access throws, which the outer catch turns
			// into a printed stack trace.
			Game3Activity act = (Game3Activity) activityRef.get();

			switch (message.what) {
			// Redraws each occupied seat among the five with its current status.
			case 1:
				for (int i = 0; i < 5; i++) {
					if (act.appData.vector.get(i) != null)
						act.refreshPlayer(
								i,
								act.appData.vector.get(i)
										.getPlayerStatus());
				}
				break;
			case 2:// the player after the dealer starts the round
				GameUtils.countSituationAndSendUM(act.appData.getCurGroundInfo()
						.getName());
				for (int i = 0; i < act.appData.vector.size(); i++) {
					if (act.isPlayerActive(i)) {

						// The See Card button is shown only when this active seat belongs to the
						// local pid.
						if (act.appData.vector.get(i)
								.getPid() == act.appData.getM_pid())
							act.btnSeeCard.setVisibility(View.VISIBLE);

						// Only the first dealer found is handled, because this break leaves the
						// for loop, not the switch. The seat after the dealer gets the start
						// index, the turn and rotation 1, so case 7 can count full rotations back
						// to it.
						if (act.appData.vector.get(i).isDealer()) {
							int startIndex = GameUtils
									.findNextOccupiedSeat(i);
							act.betState
									.setStartindex(startIndex);
							act.betState.setNowturn(startIndex);
							act.betState.setNowrotate(1);
							act.appData.vector.get(
											startIndex)
									.setPlayerstatus(4);
							// The local seat gets the action buttons at once; any other seat is
							// handed to timerHandler code 30 after 300 ms.
							if (startIndex == 0) {
								act.updateRoundState(
										0, true);
								act.changeChaalButton(0);
							} else {
								act.timerHandler
										.sendGameMessage(
												30,
												startIndex, 0, 0,
												300);
							}
							act.resetTimers();
							break;
						}
					}
				}
				break;
			case 4:// a player has seen their cards
				int seenPid = message.arg1;
				int seenSeat = GameUtils.seatDistance(seenPid,
						act.appData.getM_pid());

				// In modes 7 and 8 the local hand's wild cards are resolved before the flip, so
				// the faces and the isLaizi overlays below use the resolved cards.
				if (seenSeat == 0
						&& (act.gameId == 7 || act.gameId == 8)) {
					Logger.error("赖子玩法看牌", "赖子玩法看牌index:" + seenSeat);
					WildHandResolver.resolveHand(act.engine.hands[seenSeat].handCards,
							seenSeat, act.engine);
					Logger.error("赖子玩法，赖子变身",
							"变身后id:"+act.engine.hands[seenSeat].handCards.get(0).getId()+"~"+act.engine.hands[seenSeat].handCards.get(1).getId()
							+"~"+act.engine.hands[seenSeat].handCards.get(2).getId());
				}
				
				if (act.appData.vector.get(seenSeat) != null) {
					act.appData.vector.get(seenSeat)
							.setCardseen(true);
					act.appData.vector.get(seenSeat)
							.setPlayerstatus(1);
					// Other seats show status 1, or 4 instead when the seer currently holds the
					// turn.
					if (seenSeat != 0) {
						if (seenSeat != act.betState.getNowturn())
							act.setStatusText(seenSeat,
									1);
						else {
							act.setStatusText(
									seenSeat,
									4);
						}
					}
				}

				if (seenSeat == 0) {
					//如果自己看牌，解绑所有牌的图片。
					GameUtils.unbindDrawables(act.cards[seenSeat][0]);
					GameUtils.unbindDrawables(act.cards[seenSeat][1]);
					GameUtils.unbindDrawables(act.cards[seenSeat][2]);
					// This inner catch keeps a failed flip or overlay from skipping the hiding of
					// btnSeeCard below.
					try {
						for (int i = 0; i < 3; i++) {
							act.showCardFlip(act.cards[0][i], i);
						}
						
						if(act.gameId == 7
								|| act.gameId == 8){
							for (int i = 0; i < 3; i++) {
								if(act.engine.hands[seenSeat].handCards.get(i).isLaizi()){
									act.cardFilms[i].setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					act.btnSeeCard.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				RequestParams params = (RequestParamsImpl) message.obj;
				
				// Either pid or winnerpid names the seat whose coins change; with neither key,
				// only the pot image and bar are redrawn.
				if(params.containsKey("pid"))
					act.changeCoin(GameUtils.seatDistance(params.getInt("pid"),
							act.appData.getM_pid()));
				else if(params.containsKey("winnerpid"))
					act.changeCoin(GameUtils.seatDistance(params.getInt("winnerpid"),
							act.appData.getM_pid()));
				
				act.allCoinImage.setImageBitmap(BitmapUtils.createAmountBitmap(params.getLong("potamount")));
				
				long POTAMOUNT = params.getLong("potamount");
				try {
					// The long pot is cast to int before calcPercent against tableMax; a failure
					// here only skips the bar update.
					act.progressBar.setProgress(GameUtils.calcPercent(act.tableMax,
							(int)POTAMOUNT));
				} catch (Exception e) {
					e.printStackTrace();
				}
				act.progressBar.postInvalidate();
				break;
			case 6:
				// arg1 selects the animation: 5 plays 0, 4 plays 2, and 1, 6 and 7 dispatch 1, 5
				// and 6 with the params. 2 clears potAmount and then dispatches 3, and any other
				// value plays nothing.
				int optype = message.arg1;
				RequestParamsImpl param = (RequestParamsImpl) message.obj;
				if (optype == 5) {
					AnimationDispatcher.getInstance().playAnimation(
							0);
				}
				if (optype == 4) {
					AnimationDispatcher.getInstance().playAnimation(
							2);
				}
				if (optype == 1) {
					AnimationDispatcher.getInstance();
					AnimationDispatcher.dispatchAnimation(1, param);
				}
				if (optype == 6) {
					AnimationDispatcher.getInstance();
					AnimationDispatcher.dispatchAnimation(5, param);
				}
				if (optype == 7) {
					AnimationDispatcher.getInstance();
					AnimationDispatcher.dispatchAnimation(6, param);
				}

				if (optype == 2) {
					act.potAmount = 0;
					AnimationDispatcher.getInstance();
					AnimationDispatcher.dispatchAnimation(3, param);
				}
				break;
			case 7:// next player
				RequestParams turnParams = (RequestParamsImpl) message.obj;
				Logger.error("nextPlayer", ""+turnParams.getInt("nextplayer"));
				// A missing or -1 nextplayer, or a true over flag, ends handling without moving
				// the turn.
				if (turnParams.containsKey("nextplayer")
						&& turnParams.getInt("nextplayer") != -1) {
					if (turnParams.containsKey("over")
							&& turnParams.getBoolean("over"))
						break;

					int livePlayer = 0;
					for (int i = 0; i < 5; i++) {
						if (act.appData.vector.get(i) != null) {
							if (act.appData.vector.get(i).isIngame()) {
								livePlayer++;
							}
						}
					}
					// With a single in-game player left, the round state goes to 4 and no turn is
					// handed out.
					if (livePlayer == 1) {
						act.updateRoundState(4,
								true);
						break;
					}
					int step = GameUtils.seatDistance(
							turnParams.getInt("nextplayer"),
							act.appData.getM_pid());

					// requestpid, else pid, names the player who just acted. Their status is reset
					// to 1 if they saw their cards or 0 if blind, and the new turn holder gets 4
					// if seen or 0 if blind.
					int requestIndex = -1;
					if (turnParams.containsKey("requestpid"))
						requestIndex = GameUtils.seatDistance(turnParams.getInt(
								"requestpid"),
								act.appData.getM_pid());
					else
						requestIndex = GameUtils.seatDistance(turnParams.getInt("pid"),
								act.appData.getM_pid());

					// 归一化 前一个人 status
					if (act.appData.vector.get(requestIndex) != null) {
						if (act.appData.vector.get(requestIndex)
								.isCardSeen()
								&& act.appData.vector.get(requestIndex)
										.isIngame()) {
							act.appData.vector.get(requestIndex
									).setPlayerstatus(
									1);
						} else if (!act.appData.vector.get(requestIndex)
								.isCardSeen()
								&& act.appData.vector.get(requestIndex)
										.isIngame()) {
							act.appData.vector.get(requestIndex)
									.setPlayerstatus(
											0);
						}
					}

					if (act.appData.vector.get(step) != null) {
						if (act.appData.vector.get(step)
								.isCardSeen())
							act.appData.vector.get(step)
									.setPlayerstatus(
											4);
						else
							act.appData.vector.get(step)
									.setPlayerstatus(
											0);
					}
					// Both seats' status texts are refreshed through code 9 after 10 ms, once the
					// statuses above are set.
					act.sendDelayedMessage(9, null,
							requestIndex, 0, 10);
					act.sendDelayedMessage(9, null,
							step, 0, 10);

					act.betState.setNowturn(step);
					// Reaching the start seat again completes a rotation. Since case 2 starts the
					// count at 1, the third return makes it 4, and then every active seat gets a
					// code 4 card-seen message, with i + 1 passed as the pid that case 4 converts
					// through seatDistance.
					if (step == act.betState.getStartindex()) {
						act.betState
								.setNowrotate((act.betState.getNowrotate() + 1));

						if (act.betState.getNowrotate() == 4) {
							for (int i = 0; i < 5; i++) {
								if (act.isPlayerActive(i)) {
									act.sendDelayedMessage(
											4,
											null, i + 1, 0, 0);
								}
							}
						}

					}
					if (act.isPlayerActive(step)) {
						act.betState.setNowturn(step);
						act.setStatusText(
								step,
								4);

						// The local seat gets the buttons directly. Another seat's move is driven
						// by timerHandler code 29 after 300 ms, with lastIndex recording that
						// seat, and both happen only while gameRunning.
						if (step == 0) {
							act.updateRoundState(0,
									true);
							act.changeChaalButton(0);
						} else {
							act.updateRoundState(
									4, true);
							if (act.gameRunning) {
								act.lastIndex = step;
								if (act.timerHandler != null)
									act.timerHandler
											.sendGameMessage(
													29,
													step, 0, 0, 300);
							}
						}
						if (act.gameRunning)
							act.resetTimers();
					}
				}
				
				break;
			// A player leaves the hand. Code 11 posts this with arg1 2 and an accepted sideshow
			// with arg1 3, and arg1 becomes the seat's status.
			case 8:
				SoundManager.getInstance().playSound(
						R.raw.sideshow_lose);
				RequestParamsImpl showParams = (RequestParamsImpl) message.obj;
				int showpid = GameUtils.seatDistance(showParams.getInt("pid"),
						act.appData.getM_pid());
				act.withdrawCard(showpid);
				if (act.appData.vector.get(showpid) != null) {
					act.appData.vector.get(showpid)
							.setIngame(false);
					act.appData.vector.get(showpid)
							.setPlayerstatus(message.arg1);
				}

				// The count is taken after the seat is marked out, so it covers only players still
				// in the hand.
				int livePlayer = 0;
				for (int i = 0; i < 5; i++) {
					if (act.appData.vector.get(i) != null) {
						if (act.appData.vector.get(i).isIngame()) {
							livePlayer++;
						}
					}
				}

				if (act.isPlayerActive(showpid)) {
					act.appData.vector.get(showpid)
							.setPlayerstatus(
									3);
					act.appData.vector.get(showpid)
							.setIngame(false);
					for(int i = 0; i < act.cardFilms.length; i ++)
						act.cardFilms[i].setVisibility(View.INVISIBLE);
				}

				if (showpid == 0)
					Analytics.packAction(act);

				// The turn moves on through code 7 only when two or more players remain and the
				// leaving seat is not the local one; the same params are passed on to case 7.
				if (livePlayer > 1 && showpid != 0)
					act.sendDelayedMessage(7, showParams,
							0, 0, 10);
				act.sendDelayedMessage(9, null,
						showpid, 0, 10);
				act.changeAlpha(showpid);

				// If the start seat leaves, the start moves to the next occupied seat, so the
				// rotation count in case 7 still has a seat to return to.
				if (showpid == act.betState.getStartindex())
					act.betState.setStartindex(GameUtils
							.findNextOccupiedSeat(act.betState.getStartindex()));

				break;
			case 9:// set status text for player by index
				int index = message.arg1;

				if (act.appData.vector.get(index) != null)
					act.setStatusText(index,
							act.appData.vector.get(index)
									.getPlayerStatus());
				break;
			case 10:
				ToastUtil.showShortToast(act, (String) message.obj);
				break;
			case 11:
				// When the local pid is the one leaving, the round state goes to 4 before the exit
				// is processed as code 8 with status 2.
				if(GameUtils.seatDistance(
						((RequestParamsImpl) message.obj).getInt("pid"), act.appData.getM_pid()) == 0) {
					act.updateRoundState(4, true);
				}
				act.sendDelayedMessage(8, message.obj, 2, 0, 10);
				break;
			case 12:
				// Removing queued 12s keeps a single countdown chain. Each unit of remainingTicks
				// spans 20 steps of 50 ms, plus the step that decrements it and resets counter.
				if(act.mainHandler != null)
					act.mainHandler.removeMessages(12);
				if (act.remainingTicks > 0) {
					if (act.counter >= 20) {
						act.remainingTicks -= 1;
						act.counter = 0;
						if (act.betState.getNowturn() == 0
								&& act.remainingTicks <= 3
								&& !act.isGuideLevel)
							SoundManager.getInstance().playSound(
									R.raw.clock);
					} else {
						// The timer blinks in cycles of six steps: three shown and three hidden.
						if (act.counter % 6 < 3)
							act.timers[act.betState.getNowturn()].setVisible = true;
						else
							act.timers[act.betState.getNowturn()].setVisible = false;
						// Progress is in tenths. With remainingTicks 15 and counter 7 it is 150 -
						// 70 / 20, and with integer division that is 150 - 3 = 147.
						act.timers[act.betState.getNowturn()]
								.setProgress(act.remainingTicks
										* 10
										- act.counter * 10 / 20);
						act.counter++;
					}
					// The chain stops once the round ends, the game stops, or remainingTicks
					// reaches 0.
					if (act.roundActive && act.mainHandler != null && act.gameRunning)
						act.mainHandler.sendEmptyMessageDelayed(12, 50);
				} else {
					act.betState.getNowturn();
				}
				break;
			case 13:
				act.collectRoundBets();
				act.sideshowDialog.setVisibility(View.VISIBLE);
				act.sideshowDialog.bringToFront();
				if(act.isGuideLevel)
					act.showTip(act.btnYes, 3);
				break;
			case 14:
				int leftSeat = message.arg1;
				act.withdrawCard(leftSeat);
				Logger.error("用户离开房间", "index:" + leftSeat);
				if (leftSeat == 0) {// 自己
					act.returnMain(false);
				
				} else// 别人
				{
					act.playerLeaveRoom(leftSeat);
				}
				break;
			case 16:
				if(act.mainHandler != null)
					act.mainHandler.removeMessages(16);
				// This is the same countdown as code 12 but over savedDelay, without the
				// gameRunning or guide-level checks. When it runs out on the local turn, btnNo is
				// clicked for the player.
				if (act.savedDelay > 0) {
					if (act.counter >= 20) {
						act.savedDelay -= 1;
						act.counter = 0;
						if (act.betState.getNowturn() == 0
								&& act.savedDelay <= 3)
							SoundManager.getInstance().playSound(
									R.raw.clock);
					} else {
						if (act.counter % 6 < 3)
							act.timers[act.betState.getNowturn()].setVisible = true;
						else
							act.timers[act.betState.getNowturn()].setVisible = false;
						act.timers[act.betState.getNowturn()]
								.setProgress(act.savedDelay
										* 10
										- act.counter * 10 / 20);
						act.counter++;
					}
					if (act.roundActive && act.mainHandler != null)
						act.mainHandler.sendEmptyMessageDelayed(16, 50);
				} else {
					if (act.betState.getNowturn() == 0 && act.mainHandler != null) {
						act.mainHandler.removeMessages(16);
						 act.btnNo.performClick();
					}
				}
				break;
			case 17:
				// 对拼请求的答复
				RequestParams answerParams = (RequestParamsImpl) message.obj;
				// The loser is the target when the requester won, otherwise the requester. It is
				// written as pid for code 8 with status 3, and Objects.equals compares the boxed
				// ints by value.
				if (answerParams.getBoolean("ifaccept")) {
					int loserPid = -1;
					if (Objects.equals(answerParams.getInt("requestpid"), answerParams
							.getInt("winnerpid")))
						loserPid = answerParams.getInt("targetpid");
					else
						loserPid = answerParams.getInt("requestpid");
					answerParams.put("pid", loserPid);
					act.sendDelayedMessage(8,
							answerParams, 3, 0, 10);
				} else {
					// A refused sideshow keeps the turn moving via code 7, with pid defaulting to
					// 1 when absent.
					if (!answerParams.containsKey("pid"))
						answerParams.put("pid", 1);
					act.sendDelayedMessage(7, answerParams,
							0, 0, 10);
				}
				break;
			case 18:
				SoundManager.getInstance()
						.playSound(R.raw.btn_clicked);
				((AnimationDrawable) act.dealerButton.getDrawable()).stop();
				((AnimationDrawable) act.dealerButton.getDrawable()).start();
				RequestParamsImpl tipParams = (RequestParamsImpl) message.obj;
				act.sendDelayedMessage(6, null,
						9, GameUtils.seatDistance(
								tipParams.getInt("senderid"),
								act.appData.getM_pid()), 1800);
				break;
			case 19:// 传递表情消息，显示
				// 聊天文字
				String msg = (String) message.obj;
				int pid = message.arg1;

				// The text between the first [ and the following ] is the face tag. A tag over two
				// characters loses its first five characters, and the rest is parsed as the
				// expression number, with 0 or less clamped to 1. A tag of three or four
				// characters makes substring throw; the catch then leaves bitmap null.
				if (msg.contains("[") && msg.contains("]")) {
					String faceTxt = msg.split("\\[")[1].split("\\]")[0];
					if (faceTxt.length() > 2) {
						// skip the face tag prefix to get the expression number
						String faceindexStr = faceTxt.substring(5);
						try {
							int faceindex = Integer.parseInt(faceindexStr);
							Logger.error("faceindex", faceindex + "");
							if (faceindex <= 0)
								faceindex = 1;
							bitmap = BitmapUtils.loadBitmap(
									act,
									act.getResources().getIdentifier(
											"expr_" + faceindex, "drawable",
											act.getPackageName()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// With an image, the bubble uses style 2, placed 50 right of the seat and 80
					// above the photo. Without one, the tag text is shown in style 1 at the seat
					// position.
					if (bitmap != null) {
						ChatToast ct = new ChatToast(act);
						ct.showChatToast(
								faceTxt,
								pid,
								act.seatLayout.seatPositions[pid][0] + 50,
								act.photoLocations[pid][1] - 80,
								2, bitmap);
					} else {
						ChatToast ct = new ChatToast(act);
						ct.showChatToast(faceTxt, pid,
								act.seatLayout.seatPositions[pid][0],
								act.seatLayout.seatPositions[pid][1],
								1, bitmap);
					}
				} else { // 文字气泡
					// Plain text uses style 1, placed 100 above the photo.
					ChatToast ct = new ChatToast(act);
					ct.showChatToast(msg, pid,
							act.seatLayout.seatPositions[pid][0],
							act.photoLocations[pid][1] - 100,
							1, null);
				}
				break;
				
			case 22 :
				// Until a round is active, this re-posts itself every 5 s, removing queued copies
				// so only one is pending.
				act.gameStartRequested = true;
				if(!act.roundActive){
					Logger.error("发送gamestart", "发送gamestart");
					act.mainHandler.removeMessages(22);
					act.sendDelayedMessage(22, null, 0, 0, 5000);
				}
				break;
			
			case 26: {
				int addedSeat = message.arg1;
				if (act.appData.vector.get(addedSeat) != null) {
					act.refreshPlayer(addedSeat, act.appData.vector
							.get(addedSeat).getPlayerStatus());
				}
				break;
			}
			case 28 :
				act.hideSideshowLayout();
				break;
			case 46:
				act.selectLaiziAnim.setVisibility(View.INVISIBLE);
				break;
			}
			// Handler's own handleMessage does nothing, and this call runs only when no case
			// threw.
			super.handleMessage(message);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The reference is weak, so queued or delayed messages do not keep the activity reachable
	 * after it is gone.
	 */
	WeakReference activityRef;

	/**
	 * The implicit Handler() super call binds this handler to the Looper of the thread that
	 * constructs it.
	 */
	GameMessageHandler(Game3Activity game3Activity) {
		activityRef = new WeakReference<>(game3Activity);
	}
}
