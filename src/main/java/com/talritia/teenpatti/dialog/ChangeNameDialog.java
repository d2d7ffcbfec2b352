/*
 * Shows the player's profile dialog and saves a new name. The profile shows the name, head image,
 * level badge, experience bar, muscle and chip counts, a row of eleven stage chips and hand
 * counts. The constructor loads the playerinfo rows, and onCreate reads only the first row for
 * display. The chip count comes from the in-memory robots map, from the entry with id 0 under the
 * current ground id. The experience ratio set in onCreate becomes a bar width in
 * onWindowFocusChanged, once the background image has a measured size.
 */
package com.talritia.teenpatti.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alpha.app.ActivityHolder;
import com.alpha.db.DatabaseHelper;
import com.alpha.db.PlayerDatabase;
import com.alpha.facebook.FacebookPlayer;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.CityData;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改玩家资料栏
 *
 */
public final class ChangeNameDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 确认按钮
     */
    private ImageView apply_button;
    
    /**
     * 名字输入框
     */
    private EditText nameEdit;
    
    /**
     * 获取存玩家资料的数据库
     */
    private SQLiteDatabase database;
    /**
     * Rows of the playerinfo table, loaded at construction. Every display and stage check uses
     * only element 0, so the table must hold a row before onCreate.
     */
    private ArrayList playerInfos;
    /**
     * 显示玩家头像的图片
     */
    public ImageView playerHead;
    
    /**
     * 玩家的经验值背景图片
     */
    private ImageView expBg;
    /**
     * Holds the experience bar; onWindowFocusChanged adds the filled part here beneath expText.
     */
    private RelativeLayout expLayout;
    
    /**
     * 显示玩家经验值
     */
    private TextView expText;
    
    /**
     * 用来判断经验值比率
     */
    float expRatio;
    
    private HorizontalScrollView levelScroll;
    
    /**
     * The constructor's context cast to Activity; stage rows, the bar view and the dialogs and
     * toasts opened here all use it.
     */
    private Activity activity;

    /**
     * 好友排行第一的头像
     */
    ImageView friendBestImage;
    
    /**
     * The context must be an Activity or the cast fails. The player rows are read here, so later
     * table changes are not seen by this instance.
     */
    public ChangeNameDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.activity = (Activity)context;
        // The writable database is kept only for the name update in onClick; the player rows are
        // read through PlayerDatabase.
        DatabaseHelper helper = new DatabaseHelper();
        database = helper.getWritableDatabase();
        //初始化用户资料
        playerInfos = (ArrayList)PlayerDatabase.getInstance().queryObjects("select * from playerinfo",PlayerInfo.class);
    }

    /**
     * Level, photo and ground id from the first row are used as array indexes, so each must fit
     * the array it selects from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changename1);

        /**
         * 显示玩家等级
         */
        ImageView playerLevel = (ImageView)findViewById(R.id.playerLevel);
        // The level is used directly as an index into levelBitmaps, so it must lie within that
        // array.
        playerLevel.setImageBitmap(GameHallActivity.getInstance().cityImages.levelBitmaps[((PlayerInfo) playerInfos.get(0)).getLevel()]);

        //改名文本框
        nameEdit = (EditText)findViewById(R.id.playername);
        // Taps on the name field go to onClick, which shows the cursor; close and confirm hide it
        // again.
        nameEdit.setOnClickListener(this);       
        
        Logger.error("","自定义是否是空！！！" + ((PlayerInfo)playerInfos.get(0)).getName());
        nameEdit.setText(((PlayerInfo)playerInfos.get(0)).getName()); 

        /**
         * 设置玩家头像
         */
        playerHead  = (ImageView)findViewById(R.id.playerhead_dialog);
        
        /**
         * 自定义头像存在，显示自定义图片
         */
        if(((PlayerInfo)playerInfos.get(0)).getCustomphoto() != null && ((PlayerInfo)playerInfos.get(0)).getCustomphoto().length() > 0){
            
            // A non-empty custom photo shows the head bitmap already held by the hall activity;
            // the photo itself is not loaded here.
            playerHead.setImageBitmap(GameHallActivity.getInstance().headBitmap);
            
        }else {
            /**
             * facebook的头像
             */
            if(GGGApplication.prefs.contains("fbname")) {
                // A fresh RobotInfo carrying only the stored Facebook name supplies the image. If
                // its getHeadBitmap returns null, the built-in face at the player's photo index is
                // used.
                RobotInfo fbPlayer = new RobotInfo();
                fbPlayer.setName(GGGApplication.prefs.getString("fbname", ""));
                if(fbPlayer.getHeadBitmap() != null) {
                    playerHead.setImageBitmap(fbPlayer.getHeadBitmap());
                }else {
                    playerHead.setImageBitmap(CardImageCache.getInstance().faces[((PlayerInfo)playerInfos.get(0)).getPhoto()]);
                }
            }else {
                /*
                 * 系统头像
                 */
                int headId = ((PlayerInfo)playerInfos.get(0)).getPhoto();               
                playerHead.setImageBitmap(CardImageCache.getInstance().faces[headId]);
            }
        }
        
        playerHead.setOnClickListener(this);
        
        /**
         * 玩家的经验值指示图片
         */
        expBg = (ImageView)findViewById(R.id.playerjingyan_bg);
        
        expLayout = (RelativeLayout)findViewById(R.id.jingyan_layout);
        
        expText = (TextView)findViewById(R.id.jingyanzhi);
        
        int playerExp = PlayerDatabase.getInstance().getExperience();
        
        // The threshold is read at level-1, so the level must be at least 1. For example, level 1
        // reads levelExperience[0].
        int currLevelExp = GameConfig.levelExperience[((PlayerInfo)playerInfos.get(0)).getLevel()-1];
        
        // Float division keeps the fraction: 300 of 1200 gives 0.25, later a quarter-width bar.
        // Experience past the threshold gives a ratio above 1.
        expRatio = (float)playerExp/(float)currLevelExp;
        
        Logger.error("",expRatio +"玩家的经验值"+playerExp);
        
        expText.setText(playerExp +"/"+ currLevelExp);
        
        //关卡滚动栏
        levelScroll = (HorizontalScrollView) findViewById(R.id.playeryitongguan);
        //关卡左滚动按钮       
        ImageView leftguanqia = (ImageView)findViewById(R.id.leftguanqia);
        leftguanqia.setOnClickListener(this);
        //关卡右滚动按钮
        ImageView rightguanqia = (ImageView)findViewById(R.id.rightguanqia);
        rightguanqia.setOnClickListener(this);
        
        //体力值文本框
        TextView playermuscle = (TextView)findViewById(R.id.playermuscle);
        playermuscle.setText(((PlayerInfo)playerInfos.get(0)).getMuscle()+"/"+GameHallActivity.maxMuscle);
        
        // Stays 0 when the ground has no robot list, no entry with id 0, or the lookup throws,
        // since the exception is only printed.
        long coin = 0l;
        
        try {
             int groundId = PlayerDatabase.getInstance().getGroundId();        
             if(com.talritia.ggg.data.GameConfig.getInstance().getRobots().containsKey(groundId+"")) {
                 
                 List listRobotPlayer = (List) com.talritia.ggg.data.GameConfig.getInstance().getRobots().get(groundId+"");
                 
                 for(int i=0; i<listRobotPlayer.size(); i++) {
                     RobotInfo player = (RobotInfo)listRobotPlayer.get(i);
                     // Id 0 marks the player's own entry among the robots; the loop stops at the
                     // first match.
                     if(player.getId() == 0) { //当前的玩家
                         coin = player.getCoin();
                         break;
                     }
                 }              
             }           
            
        }catch (Exception e) {
            e.printStackTrace();
        }
       
        //筹码数量文本框
        TextView playerchip = (TextView)findViewById(R.id.playerchip);
        playerchip.setText(GameUtils.formatCoinAmountCompact(coin)+"");
        /**
         * 个性设置的关闭按钮
         */
        ImageView close_changenamedialog = (ImageView)findViewById(R.id.close_changenamedialog);
        close_changenamedialog.setOnClickListener(this);
        /**
         * 个性设置的确认按钮
         */
        apply_button = (ImageView)findViewById(R.id.apply_button);
        apply_button.setOnClickListener(this);
        /**
         * facebook按钮        
         */
        ImageView fbShare = (ImageView)findViewById(R.id.facebook_playerdialog);
        fbShare.setOnClickListener(this);
           /**
        * 关卡
        */
       for(int i=0; i<11; i++) {
            // Eleven stage rows are built, so CityData.cityNames needs at least eleven names. Each
            // pass looks up the container again and appends one inflated row.
            LinearLayout layoutContainer = (LinearLayout)findViewById(R.id.layout_container);
            
            //加载数据项布局
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View view = layoutInflater.inflate(R.layout.guanqiazhanshi,null);
            //关卡图标
            ImageView guanqiaImage = (ImageView)view.findViewById(R.id.guanqia_image);
            
            //玩家游戏后显示的城市皇冠
            ImageView guangiaHuangGuan = (ImageView)view.findViewById(R.id.huangguan);
            
            //玩家游戏后显示的城市名字
            TextView guanqiaName = (TextView)view.findViewById(R.id.guanqia_name);
           
            // Stages before the ground id get a chip coloured by i%3 plus a crown. For ground id
            // 4, stages 0 to 3 are yellow, red, blue, yellow with crowns, stage 4 is red, and 5 to
            // 10 are gray.
            if( i < ((PlayerInfo)playerInfos.get(0)).getGroundid()){              
                
                if(i%3 == 1) {
                    guanqiaImage.setImageResource(R.drawable.redchip);
                }else if(i%3 == 2) {
                    guanqiaImage.setImageResource(R.drawable.bluechip);
                }else {
                    guanqiaImage.setImageResource(R.drawable.yellowchip); 
                }
                guangiaHuangGuan.setImageResource(R.drawable.crown);
            }else if( i > ((PlayerInfo)playerInfos.get(0)).getGroundid()){
                guanqiaImage.setImageResource(R.drawable.graychip);
                guangiaHuangGuan.setVisibility(View.INVISIBLE);
            }else if( i == ((PlayerInfo)playerInfos.get(0)).getGroundid()){
                // The current stage follows the same colour rule, but its crown is neither set nor
                // hidden, so it keeps the row layout's own state.
                if(i%3 == 1) {
                    guanqiaImage.setImageResource(R.drawable.redchip);
                }else if(i%3 == 2) {
                    guanqiaImage.setImageResource(R.drawable.bluechip);
                }else {
                    guanqiaImage.setImageResource(R.drawable.yellowchip); 
                }                
            }
            
            guanqiaName.setText(CityData.cityNames[i]);
            //添加到关卡容器
            layoutContainer.addView(view);
        }
        TextView trioNumber = (TextView)findViewById(R.id.playertrio_number);
        TextView straightNumber = (TextView)findViewById(R.id.playerstraight_number);
        TextView nomalRunNumber = (TextView)findViewById(R.id.playernomalrun_number);

        trioNumber.setText(((PlayerInfo)playerInfos.get(0)).getThree()+"");
        
        straightNumber.setText(((PlayerInfo)playerInfos.get(0)).getFlushstraight()+"");
        
        nomalRunNumber.setText(((PlayerInfo)playerInfos.get(0)).getStraight()+"");
        
        /**
         * 增加体力
         */
        ImageView addMuscle = (ImageView)findViewById(R.id.addmuscle);
        addMuscle.setOnClickListener(this);
        /**
         * 增加筹码
         */
        ImageView addchip_dialog = (ImageView)findViewById(R.id.addchip_dialog);
        // The listener is attached before the button is made invisible, so the addchip_dialog case
        // stays wired if the view is shown again.
        addchip_dialog.setOnClickListener(this);
        /**
         * 屏蔽加筹码
         */
        addchip_dialog.setVisibility(View.INVISIBLE);
        
        friendBestImage = (ImageView)findViewById(R.id.friendbest);
        
        // While Facebook is enabled, the first ranked friend's bitmap is shown. A non-null ranked
        // list must hold at least one player for get(0). If the list is null or the bitmap is
        // missing, message 0 goes to handler two seconds later.
        if(FacebookManager.enabled) {
            if(FacebookManager.rankedPlayers != null && ((FacebookPlayer) FacebookManager.rankedPlayers.get(0)).getHeadBitmap() != null) {
                friendBestImage.setImageBitmap(((FacebookPlayer) FacebookManager.rankedPlayers.get(0)).getHeadBitmap());
            }else {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }
    
    /**
     * A field initializer, so it exists before onCreate sends the delayed message to it; it
     * receives this dialog.
     */
    Handler handler = new AvatarHandler(this);
    
    @Override
    public void onClick(View v) {
        
        switch(v.getId()) {
        
             case R.id.close_changenamedialog :
                 nameEdit.setCursorVisible(false);
                 dismiss();
                 break;
                 /**
                  * 确认设置昵称
                  */
            case R.id.apply_button :
                String name = nameEdit.getText().toString();
                // Whitespace-only names count as empty: a toast appears and the dialog stays open
                // with the text unchanged.
                if ("".equals(name.trim())) {
                    Toast.makeText(activity, "You haven't input name.", Toast.LENGTH_SHORT).show();
                } else {
                    // Both tables get the trimmed name for id 0 through bound arguments,
                    // playerinfo first and then robots.
                    String sql = "update playerinfo set name=? where id=?";

                    database.execSQL(sql, new Object[]{name.trim(), 0});

                    sql = "update robots set name=? where id=?";

                    database.execSQL(sql, new Object[]{name.trim(), 0});

                    // The in-memory robot lists are updated too, since the chip lookups read them
                    // rather than the table.
                    Map<String, ArrayList<RobotInfo>> robots = com.talritia.ggg.data.GameConfig.getInstance()
                            .getRobots();
                    // Walks the keys "0" to "10"; each must map to a list, as size() is called
                    // without a null check. Every entry with id 0 is renamed, not just the first.
                    for (int i = 0; i < 11; i++) {
                        List listRobotPlayer = robots.get(i + "");
                        for (int j = 0; j < listRobotPlayer.size(); j++) {
                            RobotInfo player = (RobotInfo) listRobotPlayer
                                    .get(j);
                            if (player.getId() == 0) {
                                player.setName(name.trim());
                            }
                        }
                    }
                // These steps run only for a valid name; a blank name keeps the dialog open.
                nameEdit.setText(name.trim());
                // The hall's Facebook panel and name label are refreshed so they show the new name
                // after the dialog closes.
                GameHallActivity.getInstance().facebookPanel.refresh();
                GameHallActivity.getInstance().playerNameText.setText(name
                        .trim());
                nameEdit.setCursorVisible(false);
                dismiss();
                }
            break;

            //显示输入光标
            case R.id.playername:
                nameEdit.setCursorVisible(true);
            break;
            /**
             * 增加体力
             */
            case R.id.addmuscle:
                // The hall's muscleMinutes and muscleSeconds become the minutes and seconds the
                // countdown starts from.
                new MuscleDialog(activity, GameHallActivity.getInstance().muscleMinutes, GameHallActivity.getInstance().muscleSeconds).show();
                // This dialog closes right after the muscle dialog is shown, so the two are not on
                // screen together.
                dismiss();
                break;
            /**
             * 点击头像进入选择头像界面
             */
            case R.id.playerhead_dialog:
                new ChangeHeadDialog(activity).show();
                break;
            /**
             * 左按钮实现滚动
             */
            case R.id.leftguanqia:
                int offset = levelScroll.getScrollX();
                int scrollY = levelScroll.getScrollY();
                // At offset 0 nothing happens; otherwise it moves 40 pixels left.
                // HorizontalScrollView clamps the target, so an offset of 20 ends at 0.
                if(offset != 0)
                levelScroll.scrollTo(offset-40, scrollY);
                break;
            /**
             * 右按钮实现滚动
             */
            case R.id.rightguanqia:
                int offsetRight = levelScroll.getScrollX();
                int scrollYRight = levelScroll.getScrollY();
                // Moves 100 pixels right per tap; the scroll view clamps at the end of the stage
                // row.
                levelScroll.scrollTo(offsetRight+100, scrollYRight);
                break;
            case R.id.facebook_playerdialog :
                if(!FacebookManager.enabled) {
                    // Without Facebook, login starts and ShareAppAction is registered as the
                    // success callback. Once enabled, the app is shared directly with
                    // ShareCancelCallback.
                    FacebookManager.getInstance().login(ActivityHolder.activity, null); //登录
                    FacebookManager.getInstance().setLoginSuccesCallBack(new ShareAppAction(this));
                    
                }else {
                    FacebookManager.getInstance().share(ActivityHolder.activity,ActivityHolder.activity.getString(R.string.app_name),ActivityHolder.activity.getString(R.string.fb_share_str), new ShareCancelCallback(this), null);
                }
                break;
            case R.id.addchip_dialog:
                // Looks up the chip count as onCreate does, but keyed by the player row's ground
                // id. It has no null check here, so a list must exist for that key.
                List listRobotPlayer = (List) com.talritia.ggg.data.GameConfig.getInstance().getRobots().get(((PlayerInfo)playerInfos.get(0)).getGroundid()+"");
                long coin = 0;
                for(int i=0; i<listRobotPlayer.size(); i++) {
                    RobotInfo player = (RobotInfo)listRobotPlayer.get(i);
                    if(player.getId() == 0) { //当前的玩家
                        coin = player.getCoin();
                        break;
                    }
                }
                // The ground id also indexes GameConfig.maxBets, so it must lie within that array.
                new ChipAddDialog(activity, ((PlayerInfo)playerInfos.get(0)).getGroundid(),GameConfig.maxBets[((PlayerInfo)playerInfos.get(0)).getGroundid()], coin).show();
            break;
        }
    }
     
    /**
     * Runs on every focus change, gained or lost, and each call adds another bar view. expBg has a
     * usable size only once laid out.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int startPos = expBg.getWidth();
        
        int height = expBg.getHeight();
        
        ImageView expView = new ImageView(activity);
        expView.setBackgroundResource(R.drawable.jingyan);
        // The background width is scaled by expRatio and cut to an int: 200 pixels at 0.25 gives
        // 50.
        int width = (int)((float)startPos*expRatio);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width, height);
        expView.setLayoutParams(layoutParams);
        
        expLayout.addView(expView);
        
        // Keeps the text above the bar view just added, which would otherwise draw over it.
        expText.bringToFront();
    }    
}
