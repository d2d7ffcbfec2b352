/*
 * Notice-board dialog built from JSON: notices stored in prefs under "gonggao" come first, then
 * the built-in ones from a string resource, each held as a map. onCreate builds that list and
 * sizes the button array. On first window focus, one radio button per notice is created and the
 * first is checked. That check makes NoticeSelectListener show the notice and set selectedIndex. A
 * click on the content image then runs the selected notice's action code.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Analytics;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.WebPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class NoticeDialog extends BaseDialog implements View.OnClickListener {
	Context context;
	private ImageView leftImage;
	private RadioGroup radioGroup;
	/**
	 * Maps with keys name, content_img, content_text, action, tag and sometimes content_uri;
	 * position i matches radioButtons[i].
	 */
	ArrayList notices;
	/**
	 * Sized in onCreate after defaults are appended, filled in the first onWindowFocusChanged.
	 */
	RadioButton radioButtons[] = null;

	/**
	 * Focus changes repeat, so this keeps the buttons from being added more than once.
	 */
	boolean initialized = false;

	/**
	 * Written by NoticeSelectListener and read by onClick to pick the action.
	 */
	int selectedIndex;

	public NoticeDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		final Window window = getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		// Applies the dialog's enter and exit window animation style before it is shown.
		params.windowAnimations = R.style.dialogstyle;
		window.setAttributes(params);
	}

	/**
	 * Expects an object holding array "gonggao"; every entry needs name, content_img,
	 * content_text, action and tag as strings. On a JSONException the stack trace is printed and
	 * the entries parsed before it are returned, e.g. a third entry missing "tag" yields the first
	 * two.
	 */
	public static ArrayList parseNotices(String gonggao) {
		final ArrayList notices = new ArrayList();

		JSONArray array;
		try {
			array = new JSONObject(gonggao).getJSONArray("gonggao");

			for (int i = 0; i < array.length(); i++) {
				final HashMap map = new HashMap();
				final JSONObject object = (JSONObject) array.get(i);
				String content_uri = null;
				// content_uri is optional and only stored when present; action "2" reads it.
				if (object.has("content_uri")) {
					content_uri = object.getString("content_uri");
				}
				final String name = object.getString("name");
				final String content_img = object.getString("content_img");
				final String content_text = object.getString("content_text");
				final String action = object.getString("action");
				final String tag = object.getString("tag");

				map.put("name", name);
				map.put("content_img", content_img);
				map.put("content_text", content_text);
				map.put("action", action);
				map.put("tag", tag);

				if(content_uri != null) {
					map.put("content_uri", content_uri);
				}

				notices.add(map);

			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return notices;
	}

	@Override
	public void onClick(View v) {
		// Clicks on the content text match neither case and do nothing.
		switch (v.getId()) {
		case R.id.gonggao_close:

			dismiss();
			Analytics.closeNotice(context);

			break;
		case R.id.gonggaocontent_img:
			Analytics.toBrowser(context);

			final String action = (String) ((Map) notices.get(selectedIndex))
					.get("action");
			// Action codes: "0" and "6" open the page, "1" shares, "2" views content_uri, "3"
			// opens Google Play, "4" loads ads, "5" sends invites; any other code does nothing.
			if (action.equals("0")) {
			

				FacebookManager.getInstance().openFacebookUrl(
						ActivityHolder.activity,
						WebPage.class, "http://www.facebook.com/ExampleGamePage");

			} else if (action.equals("1")) {
				// Without a session, login starts and NoticeFacebookAction is registered to share
				// after it succeeds; with one, the share starts directly.
				if (!FacebookManager.enabled) {

					FacebookManager.getInstance().login(
							ActivityHolder.activity, null);
					FacebookManager.getInstance().setLoginSuccesCallBack(
							new NoticeFacebookAction(this));
				} else {
							
					FacebookManager
							.getInstance()
							.share(ActivityHolder.activity,
									ActivityHolder.activity
											.getString(R.string.app_name),
									ActivityHolder.activity
											.getString(R.string.fb_share_str),
									new NoticeShareCallback(this), null);
				}

			} else if (action.equals("3")) {
				GameUtils.gotoGooglePlay(context);

			} else if (action.equals("4")) {

				// Ads load only with Facebook enabled; the cast requires the dialog's context to
				// be a GameHallActivity.
				if (FacebookManager.enabled) {
					FacebookManager.getInstance().loadAds(
							(GameHallActivity) context);

				}
			} else if (action.equals("5")) {
				// Same login-first pattern for invites; on the logged-in path the invite is logged
				// here, otherwise NoticeInviteAction logs it.
				if (!FacebookManager.enabled) {

					FacebookManager.getInstance().login(
							ActivityHolder.activity, null);
					FacebookManager.getInstance().setLoginSuccesCallBack(
							new NoticeInviteAction(this));
				} else {

					FacebookManager.getInstance().sendInvites(
							ActivityHolder.activity);
					Analytics.inviteFriendsAction();
				}

			} else if (action.equals("6")) {
				FacebookManager.getInstance().openFacebookUrl(
						ActivityHolder.activity,
						WebPage.class, "http://www.facebook.com/ExampleGamePage");
			} else if (action.equals("2")) {

				// Reads content_uri, which exists only if the notice's JSON had it.
				final Uri uri = Uri.parse((String) ((Map) notices
						.get(selectedIndex)).get("content_uri"));
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_xiaoxitongzhi);
		leftImage = (ImageView) findViewById(R.id.gonggao_left);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_dialog);
		final ImageView contentImage = (ImageView) findViewById(R.id.gonggaocontent_img);
		final TextView contentText = (TextView) findViewById(R.id.gonggaocontent_text);

		final ImageView close = (ImageView) findViewById(R.id.gonggao_close);

		close.setOnClickListener(this);
		contentImage.setOnClickListener(this);

		contentText.setOnClickListener(this);

		final String gonggao = GGGApplication.prefs.getString("gonggao", "");

		// An empty stored string skips parsing, leaving notices null until the next check.
		if (gonggao.length() > 0) {
			notices = parseNotices(gonggao);
		}
		// Guarantees a non-null list so the default notices can be appended.
		if (notices == null || notices.size() == 0) {
			notices = new ArrayList();

		}
		// 追加默认公告
		final String usual = context.getResources()
				.getString(R.string.gonggao_usual);
		// Default notices are appended every time the dialog is created, after any stored ones.
		final ArrayList usualAnnouncements = parseNotices(usual);
		for (int i = 0; i < usualAnnouncements.size(); i++) {
			notices.add((Map) usualAnnouncements.get(i));
		}
		Logger.error("", usualAnnouncements.size() + "默认公告" + usual);
		// Sized after appending, so one button slot exists per notice.
		radioButtons = new RadioButton[notices.size()];

		radioGroup.setOnCheckedChangeListener(new NoticeSelectListener(this,
				contentImage, contentText));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on focus because leftImage has no measured size before layout; e.g. w 200 and h 400
		// give buttons 180 by 100 px with a 10 px top margin.
		if (!initialized) {
			final int w = leftImage.getWidth();
			final int h = leftImage.getHeight();
			ColorStateList colorStateList = null;
			XmlResourceParser xrp = context.getResources().getXml(
					R.color.text_colot);
			
			try {
				// On a parse failure the stack trace is printed and colorStateList stays null.
				colorStateList = ColorStateList.createFromXml(
						context.getResources(), xrp);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			xrp.close();

			for (int i = 0; i < notices.size(); i++) {

				radioButtons[i] = new RadioButton(context);
				radioButtons[i]
						.setButtonDrawable(android.R.color.transparent);
				radioButtons[i].setText((CharSequence) ((Map) notices.get(i))
						.get("name"));
				radioButtons[i].setGravity(Gravity.CENTER);
				radioButtons[i].setTextColor(colorStateList);
				// Text size scales with the hall's mapScale, e.g. 1.5 gives 15.
				radioButtons[i].setTextSize(10
						* GameHallActivity.getInstance().mapScale);
				radioButtons[i].setBackgroundResource(R.drawable.gonggao_name);

				final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						w - 20, h / 4);

				layoutParams.topMargin = 10;
				radioGroup.addView(radioButtons[i], i, layoutParams);

			}
			// Checking the first button fires NoticeSelectListener, which shows notice 0 and sets
			// selectedIndex to 0.
			radioButtons[0].setChecked(true);
			initialized = true;
		}
	}
}
