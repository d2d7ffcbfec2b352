/*
 * Side panel in the game hall that lists Facebook friends and the local player by coins, and
 * slides sideways when its Facebook button is touched. initFbList builds the list once, until
 * refresh clears loaded. Gestures, hide, show and showGuide all go through slideTo, which either
 * calls slideOut or runs a leftward animation whose listeners set the final layout and opened.
 * locked blocks slideOut, dragging and list updates until the first-run guide is tapped.
 */
package com.alpha.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.adapter.FriendListAdapter;
import com.alpha.db.PlayerDatabase;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.view.ShowSquareTipsView;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FbInvitePanel extends LinearLayout implements
		View.OnTouchListener {
	/**
	 * Message 0 refreshes the adapter and message 1 builds the guide tips; see PanelHandler.
	 */
	private Handler handler = new PanelHandler(this);

	
	/**
	 * Header added by initFbList and removed by refresh; the guide tips use it as their target.
	 */
	public View fbHeadView;
	private long lastTouchTime;
	public ImageButton fbButton;
	private List friends;
	// Locked until the first-run invite guide is tapped, which stores "facebookyindao" as false.
	public boolean locked = GGGApplication.prefs.getBoolean("facebookyindao", true);
	ListView listView;
	private Context context;
	/**
	 * Set true when the leftward animation ends and false after slideOut; a tap toggles on it.
	 */
	boolean opened = false;
	FriendListAdapter adapter;

	/**
	 * paddingLeft sets the X position. The list stays hidden behind the empty text until
	 * initFbList runs, and the button's touches go to onTouch.
	 */
	public FbInvitePanel(Context context, int paddingLeft) {
		super(context);
		setX(paddingLeft);
		this.offset = paddingLeft;
		this.context = context;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		View view = LayoutInflater.from(context).inflate(R.layout.facebook_layout, null);
		view.setLayoutParams(params);
		addView(view);
		fbButton = (ImageButton) view.findViewById(R.id.fblayout_fb);
		listView = (ListView) findViewById(R.id.listView1);
		emptyText = (TextView)findViewById(R.id.fblist_text);
		fbButton.setOnTouchListener(this);
		listView.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.VISIBLE);
	}
    /**
     * Returns the coin of the robot with id 0 in the list stored under the current ground id as a
     * string key, or 0 when either is missing.
     */
    private static long getSelfCoin(){
    	int id = PlayerDatabase.getInstance().getGroundId();
    	if(GameConfig.getInstance().getRobots().containsKey(id+"")){
    		List<RobotInfo> robots = (List<RobotInfo>) GameConfig.getInstance().getRobots().get(id+"");
    		for(int i = 0;i < robots.size();i++){
    			if(robots.get(i).getId() == 0){
    				return robots.get(i).getCoin();
    			}
    		}
    	}
    	return 0;
    }

	ShowSquareTipsView tipsView;

	private boolean isOffset() {
		return getLeft() != 0;
	}

    private TextView emptyText;
	/**
	 * Animates page pixels to the right, then SlideInListener lays the panel out at left 0; does
	 * nothing while locked.
	 */
	private void slideOut(final int page) {
		if (!locked) {
			final int width = getWidth();
			TranslateAnimation trans = new TranslateAnimation(0, page, 0, 0);
			trans.setFillAfter(true);
			trans.setDuration(100);
			startAnimation(trans);
			trans.setAnimationListener(new SlideInListener(this,  width));

		}
	}

	/**
	 * page is compared with the panel width: an opened, offset panel slides back for page up to
	 * 3/4 width, and any other panel for up to 1/4; larger values take the leftward animation. For
	 * example, with width 400, hide passes 290, which is at most 300, so the panel slides back;
	 * show passes 110, which is above 100, so it goes left.
	 */
	private void slideTo(final int page) {

		final int fWidth = this.getWidth();
		int sWidth = Math.abs(this.getLeft());
		if (opened && isOffset()) {
			if (!opened) {
				return;
			}
			if (page <= fWidth * 3 / 4) {
				slideOut(sWidth);
				return;
			}
		} else {
			if (page <= fWidth / 4) {
				slideOut(sWidth);
				return;
			}
		}
		int width = getWidth();
		// The move ends at SlideOutListener's left edge: width 400, button 60 and left 0 give
		// -340.
		TranslateAnimation trans = new TranslateAnimation(0, sWidth
				- width + fbButton.getWidth(), 0, 0);
		trans.setFillAfter(true);
		trans.setDuration(100);
		startAnimation(trans);
		// These chips stay unclickable while the animation runs.
		final ImageView icons[] = GameHallActivity.getInstance().cityChips;
		trans.setAnimationListener(new SlideOutListener(this, icons, width));
	}

	/**
	 * 3/4 width minus 10 stays under slideTo's threshold for an opened panel, so an opened panel
	 * slides back.
	 */
	public final void hide() {
		if (isOffset()) {
			slideTo(getWidth() * 3 / 4  - 10);
		}
	}

	/**
	 * Skipped when already offset or not loaded; 1/4 width plus 10 clears slideTo's quarter
	 * threshold, so the panel goes left.
	 */
	public final void show() {
		if (isOffset() || !loaded) { 
		} else {
			slideTo(getWidth() * 1 / 4 + 10);
		}
	}

	/**
	 * Lets the next initFbList build the list again, without the old header.
	 */
	public final void refresh() {
		if (fbHeadView != null) {
			listView.removeHeaderView(fbHeadView);
		}
		loaded = false;
	}

	/**
	 * PanelHandler invalidates the adapter for message 0 once the list is loaded.
	 */
	public final void notifyChanged() {
		if(!locked){
		handler.sendEmptyMessage(0); 
		}
	}

	/**
	 * Runs only when the session count is 0: slides as show does, then after 1000 ms message 1
	 * builds the guide tips.
	 */
	public final void showGuide() {
		if(com.alpha.async.GameConfig.sessionCount == 0){
			slideTo(getWidth() * 1 / 4 + 10); 
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}


	int touchStartX = 0;

	int offset;

	public boolean loaded = false;

	/**
	 * Runs only while not loaded, and needs at least one playerinfo row, read through get(0).
	 * Friends named like that row or like the stored fbname are skipped; the rest are copied with
	 * id 1 and photo -1. The local player is added with id 0 and getSelfCoin's coins, then all
	 * entries are sorted by CoinComparator.
	 */
	public final void
			initFbList(
					ArrayList listOfFacebookFriends) { 
		if (!loaded) {
			friends = new ArrayList();
			ArrayList infos = PlayerDatabase
					.getInstance()
					.queryObjects(
							"select * from playerinfo",
							com.talromex.teenpatti.engine.PlayerInfo.class);
			if (listOfFacebookFriends != null) {

				for (int i = 0; i < listOfFacebookFriends.size(); i++) {
					FacebookPlayer friend = new FacebookPlayer();
					if (!(((FacebookPlayer) listOfFacebookFriends.get(i))
							.getName())
							.equals(((com.talromex.teenpatti.engine.PlayerInfo) infos
									.get(0))
									.getName())){
						if(GGGApplication.prefs.contains("fbname")&&
						((FacebookPlayer) listOfFacebookFriends.get(i))
							.getName().equals(GGGApplication.prefs.getString("fbname",((com.talromex.teenpatti.engine.PlayerInfo) infos
									.get(0)).getName())))continue;
						friend
								.setName(((FacebookPlayer) listOfFacebookFriends
										.get(i)).getName());
						friend
								.setCoin(((FacebookPlayer) listOfFacebookFriends
										.get(i)).getCoin());
						friend
								.setLevel(((FacebookPlayer) listOfFacebookFriends
										.get(i)).getLevel());
						friend.setId(1);
						friend.setPhoto(-1);
						friend.setPlayer(((FacebookPlayer) listOfFacebookFriends
								.get(i)).isPlayer());
						friends
								.add(friend);
					}
				}
			}
			FacebookPlayer player = new FacebookPlayer();
			player.setName(GGGApplication.prefs.getString("fbname",((com.talromex.teenpatti.engine.PlayerInfo) infos
					.get(0)).getName()));
			player.setCoin(getSelfCoin());
			player.setLevel(((com.talromex.teenpatti.engine.PlayerInfo) infos
					.get(0)).getLevel());
			player.setId(0);
			player.setPlayer(true);
			player.setPhoto(0);
			friends.add(player);
			Collections.sort(friends, new CoinComparator(this));		
			for(int i = 0;i < friends.size();i++){
				FacebookPlayer friend = ((FacebookPlayer) friends
						.get(i));
				if (friend.getId() == -1) {
				}
			}
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			adapter = new FriendListAdapter(context,
					(ArrayList) friends);
			loaded = true;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fbHeadView = inflater.inflate(R.layout.invite_fb_head, null); 
			// refresh removes this header, so each later load adds only one.
			listView.addHeaderView(fbHeadView);
			fbHeadView.findViewById(R.id.invite_txt)
					.setOnClickListener(new InviteClickListener(this));

			listView.setAdapter(adapter);

		}
	}
	
	/**
	 * On down, once the hall is ready, this dismisses its popups if shown, then logs in when
	 * Facebook is disabled or records the start time and X. Move and up act only when the hall is
	 * ready, Facebook is enabled with publish permission, and the panel is loaded and unlocked.
	 * Returning true keeps the move and up events coming.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Width, top and bottom for the layout call in the move case.
		int width = this.getWidth();
		int top = this.getTop();
		int bottom = this.getBottom();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (GameHallActivity.getInstance().flagReady) {
				if (GameHallActivity.getInstance().difficultPopup
						.isShowing()) {
					GameHallActivity.getInstance().difficultPopup
							.dismiss();
					GameHallActivity.getInstance().friendPopup
							.dismiss();
					GameHallActivity.getInstance().cityMarker
							.setVisibility(INVISIBLE);
					GameHallActivity.getInstance().cityNameLabel
							.setVisibility(INVISIBLE);
				}
				if(!FacebookManager.enabled){
				// GuideCallback shows the guide once login finishes, if the panel is still locked
				// and loaded.
				FacebookManager.getInstance().login((Activity)context,
						new GuideCallback(this));
				}else{
				if(GameHallActivity.getInstance().facebookPanel.locked && loaded){
					 
				 GameHallActivity.getInstance().facebookPanel.showGuide();
				}
				lastTouchTime = System.currentTimeMillis();
				touchStartX = (int) event.getX();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (GameHallActivity.getInstance().flagReady && FacebookManager.enabled && FacebookManager.getInstance().publishPermission && loaded && !locked) {
				// The new left edge is the finger's offset from the down point plus the current
				// left: left -100, down at 40 and now at 10 give -130. Positive values are not
				// applied.
				int moveX = (int) event.getX() - touchStartX + this.getLeft();
				if (moveX <= 0) {
					this.layout(moveX, top, width + moveX, bottom);
				}
				postInvalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (GameHallActivity.getInstance().flagReady && FacebookManager.enabled && FacebookManager.getInstance().publishPermission && loaded && !locked) {
				long timeDuration = System.currentTimeMillis()
						- lastTouchTime;
				int dragDistance = (int) event.getX() - touchStartX;
				// dragDistance is signed, so a leftward drag under a second also counts.
				if (timeDuration < 1000 && dragDistance < 50)
				{ // 如果时间差小于1秒, 则认为要滑动
					if (opened) {
						slideTo(getWidth() * 3 / 4  - 10);
					} else {
						slideTo(getWidth() * 1 / 4 + 10);
					}
					return true;
				} else {
					// Otherwise the distance dragged left, the negated left edge, is passed as the
					// position to settle from.
					slideTo(-getLeft());
					touchStartX = 0;
				}
			}
			break;
		default:
			break;
		}

		return true;
	}
}
