/*
 * Animates a five-row leaderboard after a round; each row shows one oldList entry, and the user's
 * row (id 0) is shown in yellow with the hall's head picture. onCreate maps the table players
 * (scoreList) and the friendList entries (the kicked players) to their oldList indices, pads and
 * sorts the row list, and works out each kicked player's row (rankMap) and its distance above the
 * user (offsets). On first focus, what 1 messages go to animHandler, an UpgradeHandler that pulses
 * a row and slides the rows below it up. Closing by the close or go-game button clears friendList,
 * refills robotsClone and starts the next round.
 */
package com.talritia.teenpatti.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.UserInfo;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 升级的dialog
 * 
 * 
 */
public final class UpgradeDialog extends BaseDialog {
    /**
     * For each sorted pickedPositions entry, the display row that shows that oldList index; 0 when
     * no row matches.
     */
    private int[] rankMap;
    /**
     * The caller's own list, not a copy, so the clear in dismiss also empties it for the caller.
     */
    private ArrayList friendList;
    /**
     * Ranking that every row and index refers to; the entry with id 0 marks the user.
     */
    private ArrayList oldList;
    private int mode;
    /**
     * Table players; at most five, because their oldList indices fill a five-slot array.
     */
    private ArrayList scoreList;
    private Context context;
    /**
     * The five row views, indexed by display row; package-private so UpgradeHandler can animate
     * them.
     */
    View[] itemViews;
    private RelativeLayout layout;
    private CardImageCache dataManager;
    /**
     * Last oldList index whose id is 0, or 0 when there is none.
     */
    private int playerIndex;
    /**
     * playerIndex capped at 4, the bottom row; UpgradeHandler uses it to count how many rows slide
     * up.
     */
    int playerRank;
    /**
     * oldList index of each friendList name, sorted ascending; a name with no match keeps 0.
     */
    private int[] pickedPositions;
    /**
     * Starts as the hall's friendItemHeight for the row margins. It is replaced by the measured row
     * height on first focus.
     */
    int rowHeight;
    /**
     * playerIndex minus each picked position; it is positive when that entry sits at a lower
     * oldList index than the user.
     */
    private int[] offsets;
    /**
     * Length in ms of each row slide, here and in UpgradeHandler.
     */
    int animDuration = 500;
    int animStep = 0;
    /**
     * Gap after each picked player, indexed by 4 - offset. An offset of 1 waits 800 ms and an
     * offset of 4 waits 5000 ms; only offsets from 1 to 4 are scheduled.
     */
    private int[] delayTable = {5000, 3500, 2400, 800};
    Handler animHandler = new UpgradeHandler(this);
    /**
     * Keeps the scheduling in onWindowFocusChanged to one run, since focus can change many times.
     */
    private boolean started = false;
    /**
     * Step counter shared with UpgradeHandler: which what 2 step acts next; it goes back to 0
     * after the last step.
     */
    int animIndex;

    public UpgradeDialog(Context context, ArrayList friendList,
                         ArrayList oldList, ArrayList scoreList, int mode) {
        super(context, R.style.Transparent);
        this.context = context;
        this.mode = mode;
        this.friendList = friendList;
        rowHeight = GameHallActivity.getInstance().friendItemHeight;
        this.oldList = oldList;
        this.scoreList = scoreList;
    }

    /**
     * Slides a row down by one rowHeight from its current translation, starting 200 ms later and
     * lasting animDuration ms, so repeated calls add up; ItemCounterIncrementListener receives the
     * view and the index.
     */
    public final void slideItemDown(View view, int index) {
        Logger.error("", view.getTranslationY() + "此时的空间地址1111111是" + rowHeight);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view,
                "translationY", view.getTranslationY(),
                view.getTranslationY() + rowHeight);
        translateAnimator.setStartDelay(200L);
        translateAnimator.setDuration(animDuration);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        translateAnimator.addListener(new ItemCounterIncrementListener(this,
                view, index));
        translateAnimator.start();
    }

    /**
     * Order matters: robotsClone is refilled from robots before the dialog closes and the next
     * round starts.
     */
    @Override
    public final void dismiss() {
        friendList.clear();
        Game3Activity.getInstance().sideshowDialogShown = false;
        Game3Activity.getInstance().robotsClone.clear();
        Game3Activity.getInstance().robotsClone.addAll(Game3Activity
                .getInstance().robots);
        super.dismiss();
        Game3Activity.getInstance().startRound();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_upgrade);
        dataManager = CardImageCache.getInstance();
        Logger.error("",
                "当前的比例是" + GameHallActivity.getInstance().friendItemHeight);
        layout = (RelativeLayout) findViewById(R.id.upGrade_layout);
        TextView shareButton = (TextView) findViewById(R.id.upgrade_share);
        TextView goGameButton = (TextView) findViewById(R.id.upgrade_goongame);
        ImageView closeButton = (ImageView) findViewById(R.id.upgrade_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        goGameButton.setOnClickListener(new GoGameClickListener(this));
        shareButton.setOnClickListener(new ShareUpgradeClickListener(this));
        for (int i = 0; i < oldList.size(); i++) {
            Logger.error("", ((RobotInfo) oldList.get(i)).getKick()
                    + "oldList中的所有玩家" + ((RobotInfo) oldList.get(i)).getName());
        }
        for (int i = 0; i < scoreList.size(); i++) {
            Logger.error("", "桌面上玩家的" + ((UserInfo) scoreList.get(i)).getName());
        }
        for (int i = 0; i < friendList.size(); i++) {
            Logger.error("", "被提出的玩家是"
                    + ((UserInfo) friendList.get(i)).getName());
        }
        // Five display slots, one per row, that hold oldList indices; table player i fills slot i
        // with the last oldList index whose name matches it, or 0 if none does.
        int[] positions = new int[5];
        for (int i = 0; i < scoreList.size(); i++) {
            for (int j = 0; j < oldList.size(); j++) {
                if (((UserInfo) scoreList.get(i)).getName().equals(
                        ((RobotInfo) oldList.get(j)).getName())) {
                    positions[i] = j;
                    Logger.error("",
                            ((UserInfo) scoreList.get(i)).getName() + "桌上玩家的位置"
                                    + j);
                }
            }
        }
        pickedPositions = new int[friendList.size()];
        // Same name matching for friendList; a name with no match leaves 0, the top index.
        for (int i = 0; i < friendList.size(); i++) {
            for (int j = 0; j < oldList.size(); j++) {
                if (((UserInfo) friendList.get(i)).getName().equals(
                        ((RobotInfo) oldList.get(j)).getName())) {
                    pickedPositions[i] = j;
                    Logger.error("", "----桌上玩家的位置" + j);
                }
            }
        }

        playerIndex = 0;
        // With no id 0 entry, playerIndex stays 0 and playerRank keeps its earlier value.
        for (int i = 0; i < oldList.size(); i++) {
            if (((RobotInfo) oldList.get(i)).getId() == 0) {
                playerIndex = i;
                playerRank = i;
            }
        }
        // A user below fifth place is shown on the last row, index 4.
        if (playerIndex >= 5)
            playerRank = 4;
        Logger.error("", playerRank + "名次和位置" + playerIndex);
        // Empty slots take the indices just after the user: three table players with the user at 3
        // fill slots 3 and 4 with 4 and 5. The rows read oldList at these indices, so they must be
        // valid.
        if (scoreList.size() < 5) {
            for (int i = 0; i < 5 - scoreList.size(); i++) {
                positions[scoreList.size() + i] = playerIndex + i + 1;
            }
        }
        Arrays.sort(pickedPositions);
        Arrays.sort(positions);
        // E.g. oldList has six entries, the user is at 3, the table names are at 0, 2 and 3, and
        // the picked names are at 0 and 2: positions sorts to {0,2,3,4,5}, pickedPositions to
        // {0,2}, rankMap becomes {0,1} and offsets {3,1}.
        rankMap = new int[pickedPositions.length];
        for (int i = 0; i < pickedPositions.length; i++) {
            for (int j = 0; j < positions.length; j++) {
                if (pickedPositions[i] == positions[j])
                    rankMap[i] = j;
            }
        }

        Logger.error("", "排序结果是" + Arrays.toString(pickedPositions));
        Logger.error("", "排序结果是" + Arrays.toString(positions));
        offsets = new int[friendList.size()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = playerIndex - pickedPositions[i];
        }
        Logger.error("", scoreList.size() + "pickposition的值分别是"
                + Arrays.toString(positions));
        // positions always has five entries, so five rows are built.
        itemViews = new View[positions.length];
        for (int i = 0; i < positions.length; i++) {
            itemViews[i] = LayoutInflater.from(context).inflate(
                    R.layout.item_friendlistview, null);
            // The margins use the first rowHeight value, before rows are measured.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.topMargin = rowHeight * i;
            itemViews[i].setLayoutParams(layoutparams);
            ImageView imageView1 = (ImageView) itemViews[i]
                    .findViewById(R.id.friend_head);
            TextView textView = (TextView) itemViews[i]
                    .findViewById(R.id.friendchip_number);
            TextView textView_name = (TextView) itemViews[i]
                    .findViewById(R.id.friend_name);
            ImageView imageView2 = (ImageView) itemViews[i]
                    .findViewById(R.id.friendchip_lv);
            TextView textView1 = (TextView) itemViews[i]
                    .findViewById(R.id.item_text);
            // The rank label is one-based: oldList index 0 shows 1.
            textView1.setText(positions[i] + 1 + "");
            imageView2.setImageBitmap(dataManager.levelBitmaps[
                    ((RobotInfo) oldList.get(positions[i])).getLevel()]);
            textView_name
                    .setText(((RobotInfo) oldList.get(positions[i])).getName());
            textView.setText(GameUtils
                    .formatCoinAmount(((RobotInfo) oldList.get(positions[i]))
                            .getCoin()));

            if (((RobotInfo) oldList.get(positions[i])).getId() == 0) {
                // The row with id 0 also shows the hall's headBitmap in place of a robot face.
                textView_name.setTextColor(Color.YELLOW);
                imageView1
                        .setImageBitmap(GameHallActivity.getInstance().headBitmap);
            } else {
                imageView1.setImageBitmap(dataManager.faces[((RobotInfo) oldList
                        .get(positions[i])).getPhoto()]);
            }
            layout.addView(itemViews[i]);
        }
    }

    /**
     * Runs only once, on first focus after the rows are laid out. It reads the real row height,
     * then schedules one what 1 message per picked player above the player, the first at 500 ms.
     * E.g. offsets {2,1} give 500 ms and 2900 ms.
     */
    @Override
    public final void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
        if (!started) {
            started = true;
            rowHeight = itemViews[0].getHeight();
            int delay = 500;
            for (int i = 0; i < pickedPositions.length; i++) {
                // A kicked robot below the player (offset below 1) passes nobody.
                if (offsets[i] < 1) {
                    continue;
                }
                Message message = new Message();
                message.what = 1;
                // arg1 carries the display row, not the oldList index.
                message.arg1 = rankMap[i];
                animHandler.sendMessageDelayed(message, delay);
                // Continuing the example with offsets {3,1}: the first message goes at 500 ms,
                // delay then grows by delayTable[1], 3500, and the second goes at 4000 ms.
                delay += delayTable[4 - offsets[i]];
            }
        }
    }
}
