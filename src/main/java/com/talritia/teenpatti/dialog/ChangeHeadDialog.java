/*
 * Lets the player pick one of eight preset heads or open PhotoPickerActivity. A preset click
 * updates the hall's head view, then savePhoto writes the chosen index into both database tables
 * and the in-memory robot lists, and the dialog is dismissed. The context must be the
 * GameHallActivity; the constructor casts it, and the photo picker is started from it. The preset
 * index is used for CardImageCache.faces and is also the value stored as photo, so faces must hold
 * entries 1 to 8.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.app.SoundManager;
import com.alpha.db.DatabaseHelper;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.PhotoPickerActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.List;
import java.util.Map;

public final class ChangeHeadDialog extends BaseDialog
    implements android.view.View.OnClickListener
{

    public ChangeHeadDialog(Context context)
    {
        super(context, R.style.CustomDialog);
        // Bitmaps come from the shared CardImageCache, so the dialog holds no images of its own.
        gameData = CardImageCache.getInstance();
        // The cast throws ClassCastException if the dialog is opened from any other context.
        hallActivity = (GameHallActivity)context;
    }

    /**
     * Applies preset index i everywhere the player's head appears: the player info dialog if it is
     * open, the hall's headBitmap, row id 0 of playerinfo and robots, and the cached robot
     * entries.
     */
    private void savePhoto(int i)
    {
        // playerInfoDialog may be null when that dialog has never been opened, so it is only
        // updated when present.
        if (GameHallActivity.getInstance().playerInfoDialog != null)
            GameHallActivity.getInstance().playerInfoDialog.playerHead.setImageBitmap(gameData.faces[i]);
        // The hall's head bitmap is the one the other screens show for the player.
        GameHallActivity.getInstance().headBitmap = gameData.faces[i];
        SQLiteDatabase sqlitedatabase = (new DatabaseHelper()).getWritableDatabase();
        // Both tables get the same index, and customphoto is set to an empty string, for row id 0.
        sqlitedatabase.execSQL("update playerinfo set photo=?,customphoto=? where id=?", new Object[] {i, "", 0});
        sqlitedatabase.execSQL("update robots set photo=?,customphoto=? where id=?", new Object[] {i, "", 0});
        // The player's own entry (id 0) appears in every table's robot list
        Map map = GameConfig.getInstance().getRobots();
        // Walks the robot-list keys "0" through "10", which is eleven lists; the method returns as
        // soon as j reaches 11.
        int j = 0;
        do
        {
            if (j >= 11)
                return;
            List list = (List)map.get(String.valueOf(j));
            // The whole list is scanned, so every entry with id 0 gets the new photo, not just the
            // first one.
            for (int k = 0; k < list.size(); k++)
                if (((RobotInfo)list.get(k)).getId() == 0)
                    ((RobotInfo)list.get(k)).setPhoto(i);

            j++;
        } while (true);
    }

    @Override
    public void onClick(View view)
    {
        // Each headphoto case does the same four steps with its own index. For example, headphoto3
        // plays the click sound, shows faces[3] in the hall, stores photo=3, and dismisses.
        switch (view.getId())
        {
        case R.id.headphoto1:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[1]);
            savePhoto(1);
            dismiss();
            break;
        case R.id.headphoto2:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[2]);
            savePhoto(2);
            dismiss();
            break;
        case R.id.headphoto3:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[3]);
            savePhoto(3);
            dismiss();
            break;
        case R.id.headphoto4:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[4]);
            savePhoto(4);
            dismiss();
            break;
        case R.id.headphoto5:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[5]);
            savePhoto(5);
            dismiss();
            break;
        case R.id.headphoto6:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[6]);
            savePhoto(6);
            dismiss();
            break;
        case R.id.headphoto7:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[7]);
            savePhoto(7);
            dismiss();
            break;
        case R.id.headphoto8:
            SoundManager.getInstance().playSound(R.raw.clock);
            GameHallActivity.getInstance().playerHeadView.setImageBitmap(gameData.faces[8]);
            savePhoto(8);
            dismiss();
            break;
        case R.id.changephoto_close:
            SoundManager.getInstance().playSound(R.raw.clock);
            dismiss();
            break;
        // Opens PhotoPickerActivity from the hall with request code 0, so the result is delivered
        // to the hall's onActivityResult. This dialog is dismissed right away and gets no result
        // itself.
        case R.id.zidingyitouxiang:
            hallActivity.startActivityForResult(new Intent(hallActivity, PhotoPickerActivity.class), 0);
            dismiss();
            break;
        // Clicks from any other view id are ignored.
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.changehead);
        headPhoto1 = (ImageView)findViewById(R.id.headphoto1);
        headPhoto2 = (ImageView)findViewById(R.id.headphoto2);
        headPhoto3 = (ImageView)findViewById(R.id.headphoto3);
        headPhoto4 = (ImageView)findViewById(R.id.headphoto4);
        headPhoto5 = (ImageView)findViewById(R.id.headphoto5);
        headPhoto6 = (ImageView)findViewById(R.id.headphoto6);
        headPhoto7 = (ImageView)findViewById(R.id.headphoto7);
        headPhoto8 = (ImageView)findViewById(R.id.headphoto8);
        ((TextView)findViewById(R.id.zidingyitouxiang)).setOnClickListener(this);
        // The close button only plays the sound and dismisses, and it stores nothing.
        closeButton = (ImageView)findViewById(R.id.changephoto_close);
        headPhoto1.setOnClickListener(this);
        headPhoto2.setOnClickListener(this);
        headPhoto3.setOnClickListener(this);
        headPhoto4.setOnClickListener(this);
        headPhoto5.setOnClickListener(this);
        headPhoto6.setOnClickListener(this);
        headPhoto7.setOnClickListener(this);
        headPhoto8.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private ImageView headPhoto1;
    private ImageView headPhoto2;
    private ImageView headPhoto3;
    private ImageView headPhoto4;
    private ImageView headPhoto5;
    private ImageView headPhoto6;
    private ImageView headPhoto7;
    private ImageView headPhoto8;
    private ImageView closeButton;
    /**
     * Shared image cache; faces[1..8] back the eight preset head views.
     */
    private CardImageCache gameData;
    private GameHallActivity hallActivity;
}
