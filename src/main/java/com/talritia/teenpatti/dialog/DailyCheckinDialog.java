/*
 * Grants the daily check-in reward when the dialog is created. onCreate reads the stored check-in
 * count, adds the matching entry of coinRewards to the player's coins, and saves the incremented
 * count and the current time. The claim button only plays the coin animation, then asks
 * DismissHandler to close the dialog three seconds later.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.db.PlayerDatabase;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.view.CoinDownView;

import java.util.ArrayList;

public final class DailyCheckinDialog extends BaseDialog
    implements android.view.View.OnClickListener
{

    public DailyCheckinDialog(Context context)
    {
        super(context, R.style.Transparent);
        tag = getClass().getSimpleName();
        rewardList = new ArrayList();
        // Reward for each check-in count, indexed by the stored count: count 0 pays 2000 and count
        // 6 pays 300000.
        coinRewards = new long[] {
            2000L, 20000L, 80000L, 100000L, 120000L, 200000L, 300000L
        };
        // DismissHandler closes this dialog when it receives message code 1.
        handler = new DismissHandler(this);
        this.context = context;
        rewardList.clear();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.daily_bonus_get:
            try
            {
                // Disabling the button keeps a second tap from starting the animation and the
                // delayed dismiss again.
                bonusGetButton.setEnabled(false);
                bonusGetButton.setBackgroundResource(R.drawable.daily_bonus_get_click);
                coinDownView.setVisibility(View.VISIBLE);
                coinDownView.play(100);
                // Close the dialog once the coin animation has run
                handler.sendEmptyMessageDelayed(1, 3000L);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_checkin);
        Logger.error(tag, "checkin begin");
        bonusGetButton = (ImageView)findViewById(R.id.daily_bonus_get);
        bonusGetButton.setOnClickListener(this);
        coinDownView = (CoinDownView)findViewById(R.id.coindown);
        todayCoinText = (TextView)findViewById(R.id.todaycoin);
        tomorrowCoinText = (TextView)findViewById(R.id.tomorrowcoin);
        weekRewardLayout = (LinearLayout)findViewById(R.id.weekRS_ll);
        weekRewardImage = (ImageView)findViewById(R.id.weekRS);
        tomorrowCoinLabel = (ImageView)findViewById(R.id.tomorrowcoin_text);
        // The count is read and then stored plus one before the reward is paid. For example, a
        // stored value of 2 pays coinRewards[2] = 80000, shows 100000 for tomorrow, and saves 3.
        checkinDays = GGGApplication.prefs.getInt("checkintime", 0);
        GGGApplication.prefsEditor.putInt("checkintime", 1 + checkinDays).commit();
        todayCoinText.setText(String.valueOf(coinRewards[checkinDays]));
        // For the last entry, count 6, there is no next reward, so tomorrow's amount and its label
        // are hidden.
        if (checkinDays < coinRewards.length - 1)
            tomorrowCoinText.setText(String.valueOf(coinRewards[checkinDays + 1]));
        else
        if (checkinDays == coinRewards.length - 1)
        {
            tomorrowCoinText.setVisibility(View.INVISIBLE);
            tomorrowCoinLabel.setVisibility(View.INVISIBLE);
        }
        // Coins are credited here, as soon as the dialog is created, not when the claim button is
        // pressed.
        PlayerDatabase.getInstance().updateCoin(coinRewards[checkinDays]);
        // Only on the first check-in is the current getRobotCoin value saved under
        // lastcheckpointcoin.
        if (checkinDays == 0)
        {
            GGGApplication.prefs.edit().putLong("lastcheckpointcoin", PlayerDatabase.getInstance().getRobotCoin()).commit();
        }
        // Records when this check-in happened; the value is stored every time the dialog is
        // created.
        GGGApplication.prefsEditor.putLong("checkindate", System.currentTimeMillis()).commit();
    }

    private final String tag;
    private final ArrayList rewardList;
    private ImageView bonusGetButton;
    private LinearLayout weekRewardLayout;
    private TextView todayCoinText;
    private TextView tomorrowCoinText;
    private ImageView weekRewardImage;
    private ImageView tomorrowCoinLabel;
    private Context context;
    private long coinRewards[];
    private int checkinDays;
    private CoinDownView coinDownView;
    Handler handler;
}
