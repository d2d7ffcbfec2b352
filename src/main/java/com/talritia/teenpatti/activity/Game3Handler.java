/*
 * Runs the offline table loop on the UI thread: each robot turn, timeout, sideshow reply, forced
 * blind and show is turned into a map holding a "cmd" string and a RequestParams under "params",
 * then posted back to itself as GAME_MESSAGE. The GAME_MESSAGE case counts which of the five seats
 * are out, decides whether the round ends and which 1-based pid wins, and queues a delayed
 * GAMERESULT map when it does. It then dispatches the map to the activity as a CUSTOM Request. The
 * pot total, round flags and seat list belong to the activity and are read and changed in place.
 */
package com.talritia.teenpatti.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alpha.app.SoundManager;
import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.UserInfo;
import com.talritia.teenpatti.data.GameEventType;
import com.talritia.teenpatti.data.Request;
import com.talromex.teenpatti.engine.TableState;
import com.talromex.teenpatti.engine.WildHandResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Game3Handler extends Handler {
	/**
	 * Held as a weak reference, so queued delayed messages do not keep the activity reachable.
	 * Each case casts get() to Game3Activity, and a cleared reference makes the case throw into
	 * the catch at the end of handleMessage.
	 */
	WeakReference activityRef;
	
	/** 命令码 */
	private static final int TIMEOUT = 11;
	/**			机器人动作 请求 	 */ 
	private static final int ROBOT_ACTION = 29;
	private static final int BET_FORCED = 30;
	/**		服务器的返回数据交给activity处理	 */
	private static final int GAME_MESSAGE = 32;
	/**		选手比牌	 */
	private static final int SHOW_SIDESHOW_RESULT = 35;
	/**		按钮出现结束	 */
	private static final int HIDE_BTN = 39;
	int[] actionCodes = new int[] { 23, 30, 31, 77, 78, 82, 3, 6, 26, 39, 125, 129, 134, 135, 136, 139, 146, 147,
			155, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 5, 11, 24, 27, 37, 66, 67, 70, 94, 145, 148,
			149, 10, 13, 15, 19, 40, 50, 55, 109, 140, 21, 103, 110, 111, 114, 117, 130, 132
	};
	
	Game3Handler(Game3Activity activity) {
		activityRef = new WeakReference(activity);
	}
	/**
	 * @param time 延时，为0时按玩家状态随机延时
	 */
	public final void sendGameMessage(int action, Object obj, int arg1, int arg2 , int time){
		Message msg = new Message();
		msg.what=action;
		msg.obj=obj;
		msg.arg1=arg1;
		msg.arg2=arg2;
		// A zero delay is replaced by a random one based on seat 0: 500 to 1499 ms while seat 0 is
		// still in the game, otherwise 100, 200, 300, 400 or 500 ms. Callers passing a fixed delay
		// such as 10, 50 or 1000 skip this.
		if (time == 0 ){
			if(((UserInfo) ((Game3Activity) activityRef.get()).appData.vector.get(0)).isIngame()){	// 人决策
				time = GameUtils.random.nextInt(1000) + 500; 
			}else{
				time = GameUtils.random.nextInt(5) * 100 + 100;
			}
		}
		sendMessageDelayed(msg, time);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Exceptions from any case, such as a cleared activity reference or an empty seat, are
		// caught below and only printed, so that message is dropped.
		try {
			Game3Activity activity = (Game3Activity) activityRef.get();
			int what = msg.what;
			switch (what) {
			// A null obj means seat 0. The seat is marked out of the game before the TIMEOUT map
			// is posted, so GAME_MESSAGE finds it out when counting. pid and nextplayer are
			// 1-based; for example, seat 2 gives pid 3.
			case TIMEOUT: {
				int index;
				if (msg.obj == null) {
					index = 0;
				} else {
					index = (Integer) msg.obj;
				}
				int pid = index + 1;
				int nextPlayerId = GameUtils.findNextOccupiedSeat(index) + 1;
				Map map = new HashMap();
				RequestParams params = new RequestParamsImpl();
				map.put("params", params);
				map.put("cmd", "TIMEOUT");
				params.put("pid", pid);
				params.put("nextplayer", nextPlayerId);
				activity.appData.vector.get(index).setIngame(false);
				sendGameMessage(GAME_MESSAGE, map, 0, 0, 50);
			}
				break;
			// Fills only the first empty seat among 0 to 4 per message, and the break stops after
			// one. Ground 100 adds a robot locally; any other ground calls requestRobot with its
			// id.
			case 27: {	// 空位补充机器人
				for (int i = 0; i < 5; i++) {
					if (activity.appData.vector.get(i) == null) {
						if(activity.groundId != 100){	//  不是体验桌  活人
							GameUtils.requestRobot(activity.groundId);
						}else{
							GameUtils.addRobot();	//  体验桌
						}
						break;
					}
				}
			}
				break;
			case ROBOT_ACTION: {	// 机器人动作请求都在此 
				// Robot messages that arrive after the round ended, or for a seat that no longer
				// holds the current turn, are dropped.
				if (!activity.roundActive) {
					break;
				}
				int nowIndex = (Integer) msg.obj;
				Logger.error("收到机器人做动作指令", "nowIndex:" + nowIndex
						+ "~nowTurn:" + activity.betState.getCurrentTurn());
				if (nowIndex != activity.betState.getCurrentTurn()) { // 轮序位置不正确
					break;
				}
				int pid = nowIndex + 1;
				int nextPlayerId = GameUtils.findNextOccupiedSeat(nowIndex) + 1;
				boolean seenCards = false;	// 看牌标记
				// Model 1 and model 3 robots look at their cards on their first turn here; model 2
				// leaves them unseen.
				if (((activity.appData.vector.get(nowIndex).getPlayerModel() == 1) || 
						(activity.appData.vector.get(nowIndex).getPlayerModel() == 3))	
						&& activity.appData.vector.get(nowIndex).isCardSeen() == false) { // 如果没看牌,看牌
					seenCards = true;
				}
				
				// 看牌
				if(seenCards && activity.appData.vector.get(nowIndex).isCardSeen() == false){
					// 机器人看牌说话
					Map map = new HashMap();
					RequestParams params = new RequestParamsImpl();
					map.put("params", params);
					map.put("cmd", "CARDSEEN");
					params.put("pid", pid);
					// The seen flag is set before the CARDSEEN map goes out 10 ms later, so the
					// betting code below already treats this robot as seen and sends CHAALED.
					activity.appData.vector.get(nowIndex).setCardseen(true);
					sendGameMessage(GAME_MESSAGE, map, 0, 0 ,10);
				}
				
				if(activity.appData.vector.get(nowIndex) != null){
					// Values 61 to 99 pass, 39 of 100. Half of those post an emote tag [expr_1] to
					// [expr_12] within a second, and the rest post a random robotDialogues line
					// within four seconds, both as activity message 19.
					int sendFlag = GameUtils.random.nextInt(100);
					if(sendFlag > 60){	// 约40%概率发话
						if(GameUtils.random.nextBoolean()){
							String sendText = "[expr_"+ (GameUtils.random.nextInt(12)+1) + "]";
							 int sendTime = GameUtils.random.nextInt(1000);
							Game3Activity.getInstance().sendDelayedMessage(19, sendText, nowIndex, 0, sendTime);
						}else{
							int ranNum = GameUtils.random.nextInt(Game3Activity.getInstance().robotDialogues.length);
							String sendText = Game3Activity.getInstance().robotDialogues[ranNum] ;
							int sendTime = GameUtils.random.nextInt(4000);
							Game3Activity.getInstance().sendDelayedMessage(19, sendText, nowIndex, 0, sendTime);
						}
					}
				}
				
				// ifBoot forces a pack. A model 1 robot with cardModel 6 on a ground above 1 packs
				// with 70% chance, but only while computePack is still false, so only on its first
				// turn. A model 2 robot is tested only after seeing its cards, with no first-turn
				// limit.
				boolean ifBoot = false;
				int randomNum = GameUtils.random.nextInt(100);
				if (activity.appData.vector.get(nowIndex).getPlayerModel() == 1) { // 机器人模式，判断牌力，丢弃一部分牌较小的玩家，开始时不丢弃
					if(activity.appData.vector.get(nowIndex).cardModel==6
							&&activity.groundId>1
							&& activity.appData.vector.get(nowIndex).computePack == false
							&& randomNum < 70)
						ifBoot = true;
					activity.appData.vector.get(nowIndex).setComputePack(true);
				} else if (activity.appData.vector.get(nowIndex).getPlayerModel() == 2) {// 稳健模式，判断牌力，丢弃一部分牌较小的玩家，开始时不丢弃
					if (activity.appData.vector.get(nowIndex).isCardSeen()) {
						if(activity.appData.vector.get(nowIndex).cardModel==6
								&&activity.groundId>1
								&& randomNum < 70)
							ifBoot = true;
						activity.appData.vector.get(nowIndex).setComputePack(true);
					}
				}
				
				if(activity.appData.vector.get(nowIndex).isIngame() == false){
					break;
				}
					
				Map map;
				// send becomes arg2 of the GAME_MESSAGE and chooses the sound: 47 call, 48 double,
				// 49 pack.
				int send = 0;
				
				// 下注动作
				if (activity.appData.vector.get(nowIndex).getCoin() < activity.betState.getCurrentBet()
						|| activity.appData.vector.get(nowIndex).getCoin() < Game3Activity.bets[activity.groundId] || ifBoot) {
					// 弃牌
					map = new HashMap();
					// Packs when the robot's chips are below the current bet or below the ground's
					// base bet bets[groundId], or when ifBoot is set.
					RequestParams params = new RequestParamsImpl();
					map.put("params", params);
					map.put("cmd", "PACKED");
					params.put("pid", pid);
					params.put("nextplayer", nextPlayerId);
					params.put("coin", activity.appData.vector.get(nowIndex).getCoin());
					send = 49;
				}else{
					map = new HashMap();
					RequestParams params = new RequestParamsImpl();
					map.put("params", params);
					// Doubling is chosen for 41 of 100 values (0 to 40), and always when the robot
					// holds more than the table max. Either choice can still be turned off by the
					// caps below.
					int ifDouble = (int) (Math.random() * 100) > 40 ? 0 : 1; // 随机决定是否加倍
					if (activity.appData.vector.get(nowIndex).getCoin() > activity.appData.getCurGroundInfo().getTableMax()) {
						ifDouble = 1;
					}				
					long coin;
					// A blind stake starts at half the current bet, and a seen robot stakes the
					// full bet. For example, a current bet of 400 gives a blind ante of 200 and a
					// chaal of 400, capped by blindMax or playerMax; reaching a cap turns doubling
					// off.
					coin = activity.betState.getCurrentBet() / 2;
					
					if (activity.appData.vector.get(nowIndex).isCardSeen()) {	// 看牌了
						map.put("cmd", "CHAALED");
						coin = activity.betState.getCurrentBet();
						if (coin >= activity.appData.getCurGroundInfo().getPlayerMax()) { // 大于最大跟注，等于最大跟注
							coin = activity.appData.getCurGroundInfo().getPlayerMax();
							ifDouble = 0;
						}
					} else {
						map.put("cmd", "BLINDED");
						if (coin >= activity.appData.getCurGroundInfo().getBlindMax()) {	// 大于最大暗住，等于最大暗注
							coin = activity.appData.getCurGroundInfo().getBlindMax();
							ifDouble = 0;
						}
					}
					
					// No doubling happens in the guide level. A doubled stake is capped again at
					// playerMax. A model 3 robot with cardModel below 5 then halves it back and
					// still sends 48, while a model 3 robot with cardModel 5 or more doubles on
					// the call path and sends 47.
					if (ifDouble == 1 && activity.isGuideLevel == false) {
						coin = coin * 2;
						if (coin >= activity.appData.getCurGroundInfo().getPlayerMax()) { // 大于最大注，等于最大注
							coin = activity.appData.getCurGroundInfo().getPlayerMax();
						}
						//	机器人 后期在明牌中很难加倍
						if ( activity.appData.vector.get(nowIndex).getPlayerModel() == 3 &&
								activity.appData.vector.get(nowIndex).cardModel < 5) {
							coin = coin / 2;
						}
						send = 48;
					} else {
						send = 47;
						//	机器人 后期明牌加倍
						if (activity.appData.vector.get(nowIndex).getPlayerModel() == 3 &&
								activity.appData.vector.get(nowIndex).cardModel >= 5 &&
								!activity.isGuideLevel) {
							coin = 2 * coin;
						}
					}
					params.put("pid", pid);
					params.put("nextplayer", nextPlayerId);
					params.put("coin", activity.appData.vector.get(nowIndex).getCoin());
					params.put("ante", coin);	// 赌注
					// The ante enters the pot here, before the map is handled, so potamount
					// already includes it when GAME_MESSAGE compares the pot with tableMax.
					activity.potAmount += coin;
					
					params.put("potamount", activity.potAmount);	// 总赌注
				}
				
				sendGameMessage(GAME_MESSAGE, map, 0, send, 0);
			}
				break;
			case GAME_MESSAGE: {
				int index = -1;	// 被选择的位置
				boolean ifOverMaxLimit = false; 		// 是否超过上限
				boolean finish = false; 		// 是否结束
				Map map = (Map) msg.obj;
				String cmd = (String) map.get("cmd");
				// Only betting, pack, timeout and sideshow-result commands can end the round.
				// Every other command, such as GAMERESULT or CARDSEEN, goes straight to dispatch
				// below.
				if (cmd.equals("CHAALED") || cmd.equals("BLINDED")  
						|| cmd.equals("PACKED")
						|| cmd.equals("TIMEOUT")
						|| cmd.equals("SIDESHOWRESULT")) {
					if(activity.roundActive){	// 游戏进行中
						int packCounts = 0;
						ArrayList<Integer> user = new ArrayList<Integer>();
						RequestParamsImpl eventParams = (RequestParamsImpl) map.get("params");
						// 弃牌或TIMEOUT，需要移除该玩家
						for (int i = 0; i < 5; i++) {
							// A seat counts as out when it is inactive, is not in the game, or
							// equals seatDistance(pid, 1) for the pid that is packing or timing
							// out now. The seats still playing collect in user.
							boolean ifGaming = false;
							if(activity.isPlayerActive(i)){	// 是否存在
								ifGaming = activity.appData.vector.get(i).isIngame();
							}
							if (!ifGaming	
									|| ((cmd.equals("PACKED") || cmd.equals("TIMEOUT")) 
											&& GameUtils.seatDistance(eventParams.getInt("pid"), 1) == i)) {	// 弃牌
								packCounts++;
							} else {
								user.add(i);
							}
						}
						// 只有1个人
						if (packCounts == 4) {
							// With four of the five seats out, the one seat left in user wins.
							// index is 1-based, so seat 3 gives winner pid 4.
							finish = true;
							index = user.get(0) + 1;
						} else {
							// With three seats out, an accepted sideshow result ends the round on
							// its winnerpid, which is already 1-based. A refused one has none.
							if(cmd.equals("SIDESHOWRESULT") && packCounts == 3 && eventParams.containsKey("winnerpid")){
								finish = true;
								index = eventParams.getInt("winnerpid");
							}
							// Once the pot reaches tableMax with two or more seats left, the
							// resolver picks the winner among them and the result is flagged as
							// over the limit. This runs after the sideshow check and can replace
							// its winner.
							if(packCounts <= 3 && activity.potAmount >= activity.tableMax){
								ifOverMaxLimit = true;
								finish = true;
								index = WildHandResolver.pickWinner(
										user, TableState.getInstance()) + 1;
							}
						}
						if(eventParams.containsKey("pid")){
							// A further early end needs all of these: three seats out, the acting
							// seat holding less than half the table max, a ground above 1, more
							// than three active players and seat 0 having seen its cards. That
							// seat then gets status 7.
							int realIndex = GameUtils.seatDistance(eventParams.getInt("pid"), 1);
							// 筹码太少直接结束游戏
							if(packCounts == 3 && activity.appData.vector.get(realIndex).getCoin() <  activity.appData.getCurGroundInfo().getTableMax()/2 
									&& activity.groundId >1 && activity.betState.getActiveCount() > 3 
									&& activity.appData.vector.get(0).isCardSeen()){
								activity.setStatusText(realIndex, 7);
								finish = true;
								// Only the seats still in show: a robot that packs here is out of it.
								index = WildHandResolver.pickWinner(
										user, TableState.getInstance()) + 1;
							}
						}
						
						
						// The triggering map is marked over, and a GAMERESULT follows 1000 ms
						// later with the winner's addCoin plus the round's total bet as usercoin.
						// Clearing roundActive makes any queued robot action exit early.
						if (finish) {
							((RequestParams)map.get("params")).put("over", true);
							HashMap resultMap = new HashMap();
							RequestParams params = new RequestParamsImpl();
							resultMap.put("params", params);
							resultMap.put("cmd", "GAMERESULT");
							params.put("winnerpid", index);
							params.put("potamount", activity.potAmount);
							params.put("ifovermaxlimit", ifOverMaxLimit);
							params.put("cardpattern", -1);
							params.put("usercoin", activity.appData.vector.get(index - 1).getAddCoin()
											+ activity.betState.getTotalBet());
							params.put("tableking", 0);
							params.put("played", 0);
							params.put("winned", 0);
							
							activity.roundActive = false;
							activity.buttonLayout.setVisibility(View.INVISIBLE);
							sendGameMessage(GAME_MESSAGE, resultMap, 0 , 0 , 1000);
						} else {
							// 弃牌就不发出比牌请求了
							((RequestParams) map.get("params")).put("over", false);
							// When seat 0 packs or times out while gameRunning is set, its timer
							// is hidden, the round's bets are collected and playOutRobots runs.
							// Clearing gameRunning makes this run only once.
							if ((cmd.equals("PACKED") || cmd.equals("TIMEOUT")) 
									&& GameUtils.seatDistance(eventParams.getInt("pid"), 1) == 0  && activity.gameRunning){	// 自己弃牌	
								activity.gameRunning = false;
								activity.timers[0].setVisibility(View.INVISIBLE);
								activity.collectRoundBets();
								// 自己出局后，剩下的机器人打完本局
								activity.playOutRobots();
							} else if(cmd.equals("CHAALED") || cmd.equals("BLINDED")){	// 发起比牌
								// A robot's bet can open a sideshow with seat 0 when both have
								// seen their cards, more than two seats are occupied and seat 0 is
								// active. The chance is 5%, raised to 100% on grounds above 1 when
								// the bettor holds less than playerMax.
								int bettorSeat = GameUtils.seatDistance(eventParams.getInt("pid"), 1);
								if (GameUtils.isSeatIndexTaken(bettorSeat) && activity.appData.vector.get(bettorSeat).isCardSeen() &&
										activity.appData.vector.get(0).isCardSeen() && GameUtils.countOccupiedSeats()>2 && activity.isPlayerActive(0)) {
									Logger.error("机器人主动发起sideshow", "机器人主动发起sideshow");
									int sidePercent = 5;
									//概率提高
									if (activity.appData.vector.get(bettorSeat).getCoin() < activity.appData.getCurGroundInfo().getPlayerMax() && //较小的玩家更容易被选中比牌
											activity.groundId > 1) {
										sidePercent = 100;
									}
									
									if(GameUtils.random.nextInt(100) < sidePercent){// 按概率发起比牌
										((RequestParams)map.get("params")).put("nextplayer", -1);
										Map requestMap = new HashMap();
										RequestParams params = new RequestParamsImpl();
										requestMap.put("cmd", "SIDESHOWREQUESTED");
										requestMap.put("params", params);
										params.put("targetpid", 1);
										params.put("requestpid", eventParams.getInt("pid"));
										params.put("ante", eventParams.getLong("ante"));
										params.put("potamount", eventParams.getLong("potamount"));
										params.put("pid", eventParams.getInt("pid"));
										activity.dispatch(new Request(GameEventType.CUSTOM, requestMap));
										
										RequestParams requestParams = new RequestParamsImpl();
										requestParams.put("requestpid", eventParams.getInt("pid"));
										activity.sendDelayedMessage(6, requestParams, 6, 0 ,10);
									}
									
								}
							}
						}
					}
				}
				
				// The map is dispatched only after any GAMERESULT was queued or sideshow request
				// dispatched above. arg2 then chooses the bet sound, and 0 plays none.
				final Game3Activity activityFinal = (Game3Activity) activity;
				activityFinal.dispatch(new Request(GameEventType.CUSTOM, map));
				if(msg.arg2 == 47){	// 跟注声音
					SoundManager.getInstance().playSound(
							R.raw.man_chaal);
				}else if(msg.arg2 == 48){		// 加倍
					SoundManager.getInstance().playSound(
							R.raw.man_double);
				}else if(msg.arg2 == 49){	// 弃牌
					SoundManager.getInstance().playSound(
							R.raw.man_pack);
				}
			}
				break;
			case SHOW_SIDESHOW_RESULT: {	// 机器人回应比牌请求
				// obj gives the seat sent as requestpid and arg2 the seat sent as targetpid, both
				// converted to 1-based.
				int index = (Integer) msg.obj;
				int requestPid = index + 1;
				int nextPlayerId = GameUtils.findNextOccupiedSeat(index) + 1;
				int targetIndex = msg.arg2;
				boolean accept;
				// Accepts for 81 of 100 values (0 to 80).
				if ((int) (Math.random() * 100) > 80) {
					accept = false;
				} else {
					accept = true;
				}
				Map map = new HashMap();
				RequestParams params = new RequestParamsImpl();
				map.put("params", params);
				map.put("cmd", "SIDESHOWRESULT");
				params.put("ifaccept", accept);
				params.put("requestpid", requestPid);
				params.put("targetpid", targetIndex + 1);
				params.put("nextplayer", nextPlayerId);
				// An acceptance stands only when this seat's cardModel is 4 or more. The winner is
				// then picked between the target seat and seat 0 and sent 1-based. Otherwise
				// ifaccept is overwritten to false with no winnerpid, and GAME_MESSAGE ends the
				// round on a sideshow only when winnerpid is present.
				if (accept && activity.appData.vector.get(index).cardModel >= 4) {
					ArrayList<Integer> users = new ArrayList<Integer>();
					users.add(targetIndex);
					users.add(0);
					params.put("winnerpid", WildHandResolver.pickWinner(users, TableState.getInstance()) + 1);
				} else {
					params.put("ifaccept", false);
				}
				sendGameMessage(GAME_MESSAGE, map, 0, 0, 50);
			}
				break;
			case 38: {	// 与下一位玩家比牌并结束本局
				// Resolves a show between the next occupied seat after the seat in obj and seat 0.
				// arg1 is the stake, and the GAMERESULT follows 1000 ms later with usercoin taken
				// from the winner's chips after the stake was paid.
				int nextSeat = GameUtils.findNextOccupiedSeat(((Integer) msg.obj).intValue());
				int ante = msg.arg1;
				ArrayList<Integer> users = new ArrayList<Integer>();
				users.add(nextSeat);
				users.add(0);
				int winnerIndex = WildHandResolver.pickWinner(users, TableState.getInstance());
				// The show's stake leaves the player's chips as it enters the pot.
				activity.appData.vector.get(0).setCoin(activity.appData.vector.get(0).getCoin() - ante);
				activity.changeCoin(0);
				activity.potAmount += (long) ante;
				Map map = new HashMap();
				RequestParams params = new RequestParamsImpl();
				map.put("params", params);
				map.put("cmd", "GAMERESULT");
				params.put("winnerpid", winnerIndex + 1);
				params.put("potamount", activity.potAmount);
				params.put("ifovermaxlimit", false);
				params.put("cardpattern", -1);
				params.put("usercoin", (int) activity.appData.vector.get(winnerIndex).getCoin());
				params.put("tableking", 0);
				params.put("played", 0);
				params.put("winned", 0);
				sendGameMessage(GAME_MESSAGE, map, 0, 0, 1000);
			}
				break;
			case BET_FORCED:
				{	//机器人强行下注
				// Posts the boot amount as a blind bet for the seat in obj and adds it to the pot
				// first; delay 0 takes the random pacing delay.
				int index = (Integer) msg.obj;
				int nextPlayerId = GameUtils.findNextOccupiedSeat(index) + 1;
				Map map = new HashMap();
				RequestParams params = new RequestParamsImpl();
				map.put("params", params);
				map.put("cmd", "BLINDED");
				params.put("pid", index + 1);
				params.put("nextplayer", nextPlayerId);
				params.put("coin", activity.appData.vector.get(index)
						.getCoin());
				params.put("ante", activity.bootAmount);
				activity.potAmount += activity.bootAmount;
				params.put("potamount", activity.potAmount);
				sendGameMessage(GAME_MESSAGE, map, 0 , 0 ,0 );
				
				}
				break;
			case HIDE_BTN: { 	// 发牌结束
				// Runs when the deal finishes: starts the round, then hides the start info view.
				activity.startRound();
				activity.gameStartInfo.setVisibility(View.GONE);
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
