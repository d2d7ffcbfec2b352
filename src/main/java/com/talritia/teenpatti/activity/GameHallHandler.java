/*
 * Drives the hall screen's timed effects through messages: fading in path points one at a time,
 * ticking a muscle refill clock and saving each gain to the playerinfo table, revealing the next
 * ground chip, reloading the ranking list and dismissing the loading dialog. It holds the activity
 * directly and updates its counters and views in place.
 */
package com.talritia.teenpatti.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.ArrayList;

final class GameHallHandler extends Handler {
	final GameHallActivity hallActivity;


	GameHallHandler(GameHallActivity activity) {
		this.hallActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			//判断用户做动画在所对应的点中动画出现
			Logger.info("", "个数" + this.hallActivity.groundId);
			// Only a message whose arg1 equals currentIndex animates, so out-of-order or repeated
			// messages are skipped. passedPoints chooses the next point image and advances
			// together with currentIndex.
			if(msg.arg1 == this.hallActivity.currentIndex) {
				Logger.info("",msg.arg1  + "共接收的消息次数" +  this.hallActivity.currentIndex);
				ImageView pointView = this.hallActivity.pointImages[this.hallActivity.passedPoints];//设置动画图片
				AlphaAnimation al = new AlphaAnimation(0.0f, 1.0f);
				al.setDuration(300);
				al.setFillAfter(true);
				pointView.startAnimation(al);//启动动画
				al.setAnimationListener(new ShowViewAnimListener(this, pointView));
				this.hallActivity.passedPoints++;
				this.hallActivity.currentIndex++;
			}
			
			//当这个数组中点完了，则索引置0
			if(this.hallActivity.pointPositions[this.hallActivity.groundId].length == this.hallActivity.currentIndex) {
				this.hallActivity.currentIndex = 0;
			}
			break;
		case 1:// 体力增加 

			//初始为9:59，递减为0:0变为9：59，体力加1 
			hallActivity.muscleSeconds--;
			hallActivity.messageCount++;
			if(hallActivity.messageCount == 5) {
				hallActivity.cityChips[hallActivity.groundId].startAnimation(hallActivity.shakeAnimation);
				hallActivity.messageCount = 0;
			}
			if (hallActivity.muscleSeconds <= 0) { // 达到跟新时间
				hallActivity.muscleSeconds = 59;
				if (hallActivity.muscleMinutes <= 0) {// 自动加一点体力 ,并刷新时间
					hallActivity.muscleMinutes = 9;
					hallActivity.muscleSeconds = 59;
					hallActivity.muscle++;
					if (hallActivity.muscle < 0)
						hallActivity.muscle = 0;
					if(hallActivity.muscle >= GameHallActivity.maxMuscle && msg.arg1==1){ // 在线体力加满
						hallActivity.muscle = GameHallActivity.maxMuscle;
						hallActivity.muscleText.setText(hallActivity.muscle + "/"	+ GameHallActivity.maxMuscle);
						hallActivity.database.execSQL("update playerinfo set muscle=? where id=?", new Object[] { hallActivity.muscle, 0 });
					}else{	// 体力持续增加
						hallActivity.muscleText.setText(hallActivity.muscle + "/"+ GameHallActivity.maxMuscle);
						hallActivity.database.execSQL("update playerinfo set muscle=? where id=?", new Object[] { hallActivity.muscle, 0 });
						
					}				
				}
				else {
					hallActivity.muscleMinutes--;
					}
			}
			break;
        case 2:
        {
        	//给当前等级级别进度图添加动画
        	Logger.info("===", this.hallActivity.groundId + "=======");
        	
        	// Reveals the chip after the current ground, so groundId must be below the last index
        	// of cityChips.
        	this.hallActivity.cityChips[this.hallActivity.groundId + 1].setVisibility(android.view.View.VISIBLE);
    		AlphaAnimation al = new AlphaAnimation(0.0f, 1.0f);
    		al.setDuration(1000);
    		al.setFillAfter(true);
    		this.hallActivity.cityChips[this.hallActivity.groundId + 1].setAnimation(al);
    		al.start();
        	al.setAnimationListener(new GroundAnimListener(this));
        }
        break;
        case 3:
        {//刷新排行榜信息
        	ArrayList<RobotInfo> ranks = (ArrayList<RobotInfo>) msg.obj;
        	
        	if(ranks != null) {
        		// The log reads entry 1, so the list needs at least two entries.
        		Logger.error("",  ranks.get(1).getKick() + "列表里的第一名是" + ranks.get(1).getName());
        		GameUtils.sortRank(ranks);
        		
        		// After sorting, last ends at the highest position whose id is 0, and the list
        		// scrolls there. It stays 0 when no entry has id 0.
        		int last = 0;
        		for(int i = 0 ; i < ranks.size(); i++){
        			if(ranks.get(i).getId() == 0){
        				last=i;
        			}
        		}
        		this.hallActivity.friendAdapter.reloadListView(ranks);
        		this.hallActivity.friendListWidget.setSelection(last);
        	}
        }
        break;
		// Messages 4 and 5 both dismiss the loading dialog when one exists. Errors from dismiss
		// are printed and ignored.
		case 5://关闭加载对话框
		case 4:
			try{
					if(hallActivity.loadingDialog != null){
						hallActivity.loadingDialog.dismiss();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
		break;
		
		default:
			break;
		}
	}
}
