/*
 * Wraps the Facebook SDK for the game: login, photo or link sharing, friend and score Graph
 * requests, publishing a coin score, app invites and interstitial ads. A lazy singleton runs init
 * on the current activity, which creates the one CallbackManager that login and every later share
 * dialog register on, so the host activity must forward its results through onActivityResult. Many
 * entry points do nothing unless the static enabled flag is set. SDK callbacks are separate
 * classes built with this manager, and share and showAd fill fields such as pendingCallback,
 * shareCallback and adCallback before starting the async work.
 */
package com.alpha.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.alpha.app.ActivityHolder;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.Analytics;
import com.alpha.util.DeviceInfo;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ads.InterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.ScreenShareDialog;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FacebookManager {

	private Context context;
	private AccessTokenTracker tokenTracker;
	private CallbackManager callbackManager;
	private SharePhoto sharePhoto;
	private ShareDialog shareDialog;
	public static ArrayList cachedList;
	/**
	 * Replaced by every rankPlayers call with the friends plus the local player, sorted by
	 * PlayerCoinComparator.
	 */
	public static ArrayList rankedPlayers;
	/**
	 * Created lazily by requestFriendData and kept across calls after that.
	 */
	public static HashMap friendsMap;
	public static boolean loginPending = false;
	/**
	 * Checked by logActivateApp, share, requestFriendData, fetchScoreboardEntries, publishScore
	 * and sendInvites before doing anything.
	 */
	public static boolean enabled = false;
	/**
	 * Both flags come from ShareDialog.canShow in share; when false, sharePhoto and shareLink post
	 * through ShareApi instead of the dialog.
	 */
	private boolean canSharePhoto;
	private boolean canShareLink;
	/**
	 * Filled from the app_id string resource in init and passed to the score request.
	 */
	private static String appId = "";
	public Callback loginSuccessCallback;
	/**
	 * Cleared by each share, then set in shareAfterLogin only when a photo is shared.
	 */
	Callback pendingCallback;
	public Callback loginCallback;
	private static FacebookManager instance;

	/**
	 * Returns null unless an fbname preference is stored; otherwise builds a RobotInfo with that
	 * name and returns its head bitmap.
	 */
	public static Bitmap getFacebookBitmap() {

		Bitmap bitmap = null;
		String name;
		if (GGGApplication.prefs.contains("fbname")) {
			RobotInfo robot = new RobotInfo();
			name = GGGApplication.prefs.getString("fbname", "");
			robot.setName(name);
			bitmap = robot.getHeadBitmap();
		}
		return bitmap;
	}

	/**
	 * ActivityHolder.activity must already be set, since init reads a string resource from it.
	 */
	private FacebookManager() {

		init(ActivityHolder.activity);
	}

	/**
	 * The first call, or the first after release, runs init on whatever activity is current then.
	 */
	public static FacebookManager getInstance() {

		if (null == instance) {
			instance = new FacebookManager();
		}
		return instance;
	}

	/**
	 * Drops the singleton, so the next getInstance() starts afresh.
	 */
	public static void release() {

		instance = null;
	}

	public static void logActivateApp() {

		if (enabled) {
			com.facebook.v.a_9();
		}
	}

	public static boolean isLoggedIn() {

		return isTokenValid(AccessToken.getCurrentAccessToken());
	}

	/**
	 * Matches permission.toString() against the token's granted names; false when there is no
	 * token or it has expired.
	 */
	public static boolean hasPermission(FbPermission permission) {

		AccessToken token = AccessToken.getCurrentAccessToken();
		return isTokenValid(token) && token.getPermissions().contains(permission.toString());
	}

	private static boolean isTokenValid(AccessToken token) {

		return (null != token) && (!token.isExpired());
	}

	/**
	 * getPackageInfo throws when the Facebook app package is missing, so that case, like any
	 * failure to start the first intent, falls back to opening fallbackActivity.
	 */
	public static void openFacebookUrl(Context context, Class fallbackActivity, String urlToOpen) {

		Uri uri = Uri.parse(urlToOpen);
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + uri)));
		} catch (Exception e) {
			context.startActivity(new Intent(context, fallbackActivity));
		}
	}

	/**
	 * One listener serves both dialog shares and ShareApi posts.
	 */
	private FacebookCallback shareListener = new ShareCallback(this);

	/**
	 * Relies on shareDialog and canSharePhoto, which share() sets, so it must run after share().
	 * Without dialog support it goes through ShareApi.
	 */
	private void sharePhoto(Bitmap bitmap) {

		sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
		List<SharePhoto> photos = new ArrayList<SharePhoto>();
		photos.add(this.sharePhoto);
		SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(this.sharePhoto).build();
		if (this.canSharePhoto) {
			this.shareDialog.show(content);
		} else {
			ShareApi.share(content, this.shareListener);
		}
	}

	/**
	 * Shares a fixed download link and image with the given title and description, through the
	 * dialog when share found it can show link content.
	 */
	void shareLink(String title, String message) {

		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(message)
			.setContentUrl(Uri.parse("http://www.studio.example/dl/TP_OFFLINE_SAGE_9001.apk"))
			.setImageUrl(Uri.parse("http://cdn.media.example/img/share.jpg")).build();
		if (this.canShareLink) {
			this.shareDialog.show(content);
		} else {
			ShareApi.share(content, this.shareListener);
		}
	}

	public boolean busy = false;
	/**
	 * Progress dialog opened by showAd while the interstitial loads.
	 */
	ProgressDialog loadingDialog;

	/**
	 * The photo or link choice follows the hasBitmap field set in share(), not the bitmap
	 * argument. Only pendingCallback differs: PostLoginShare with no token, LinkShareTask with one.
	 */
	void shareAfterLogin(String title, String message, Bitmap bitmap) {

		if (AccessToken.getCurrentAccessToken() == null) {

			if (this.hasBitmap) {
				this.pendingCallback = new PostLoginShare(this, title, message);
				this.sharePhoto(bitmap);
			} else {
				this.shareLink(title, message);
			}
			return;
		}

		if (this.hasBitmap) {
			this.pendingCallback = new LinkShareTask(this, title, message);
			this.sharePhoto(bitmap);
		} else {
			this.shareLink(title, message);
		}
	}

	public boolean publishPermission = false;

	/**
	 * Acts only with a current token: records whether publish_actions is granted and, if not,
	 * starts a login asking for it.
	 */
	void requestPublishPermission() {

		if (AccessToken.getCurrentAccessToken() != null) {
			AccessToken token = AccessToken.getCurrentAccessToken();
			this.publishPermission = token != null && token.getPermissions().contains("publish_actions");
			if (!(token != null && token.getPermissions().contains("publish_actions"))) {
				LoginManager.getInstance().logInWithPublishPermissions(ActivityHolder.activity, Arrays.asList("publish_actions"));
			}
		}
	}

	// Loads profile and friend data in one batch of graph requests.
	void requestFriendData() {

		if (enabled) {
			AccessToken token = AccessToken.getCurrentAccessToken();
			try {
				// Created once and kept, so entries from earlier batches stay.
				if (friendsMap == null) {
					friendsMap = new HashMap();
				}
				GraphRequest profileRequest = GraphRequest.newMeRequest(token, new ProfileRequestCallback(this));
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,link");
				profileRequest.setParameters(parameters);
				// Friends, invitable friends and the profile (id, name, link) go out together,
				// each with its own callback; BatchCompletedListener runs after the whole batch.
				GraphRequestBatch batch = new GraphRequestBatch(GraphRequest.newMyFriendsRequest(token, new FriendsListCallback(this)),
					GraphRequest.newInvitableFriendsRequest(token, new PictureFriendsCallback(this)), profileRequest);
				batch.addCallback(new BatchCompletedListener(this));
				batch.executeAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the local player's index in the sorted rankedPlayers. Friends named like the first
	 * stored player, or like the stored fbname, are skipped so the local player appears once. With
	 * null friends the list holds only self and the result is 0; with friends A and B and no name
	 * matches it holds three entries and the result is wherever the id 0 entry lands after
	 * sorting.
	 */
	public final int rankPlayers(ArrayList friends) {

		rankedPlayers = new ArrayList();
		// The table must hold at least one row, because index 0 supplies the local name and level.
		ArrayList<PlayerInfo> playerList = PlayerDatabase.getInstance().queryObjects("select * from playerinfo", PlayerInfo.class);
		if (friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				FacebookPlayer player = new FacebookPlayer();
				if (!((FacebookPlayer) friends.get(i)).getName().equals(playerList.get(0).getName())) {
					if (GGGApplication.prefs.contains("fbname")) {
						if (((FacebookPlayer) friends.get(i)).getName()
							.equals(GGGApplication.prefs.getString("fbname", playerList.get(0).getName()))) {
							continue;
						}
					}
					player.setName(((FacebookPlayer) friends.get(i)).getName());
					player.setCoin(((FacebookPlayer) friends.get(i)).getCoin());
					player.setLevel(((FacebookPlayer) friends.get(i)).getLevel());
					// Friends get id 1, so only the local entry matches the id 0 search below.
					player.setId(1);
					player.setPhoto(-1);
					player.setPlayer(((FacebookPlayer) friends.get(i)).isPlayer());
					rankedPlayers.add(player);
				}
			}
		}
		FacebookPlayer self = new FacebookPlayer();
		// Prefers the stored fbname, falling back to the first database player's name.
		self.setName(GGGApplication.prefs.getString("fbname", playerList.get(0).getName()));
		self.setCoin(getPlayerCoin());
		self.setLevel(playerList.get(0).getLevel());
		self.setId(0);
		self.setPlayer(true);
		self.setPhoto(0);
		rankedPlayers.add(self);
		PlayerCoinComparator comparator = new PlayerCoinComparator(this);
		Collections.sort(rankedPlayers, comparator);
		int j = 0;
		// Scans the whole list; only the local entry has id 0, so j ends at its position.
		for (int i = 0; i < rankedPlayers.size(); i++) {
			if (((FacebookPlayer) rankedPlayers.get(i)).getId() == 0) {
				j = i;
			}
		}

		return j;
	}

	/**
	 * Looks up robots for the current ground id, keyed by its decimal string, and returns the coin
	 * of the entry with id 0; 0 when no list exists or no entry has id 0.
	 */
	private static long getPlayerCoin() {

		int groundId = PlayerDatabase.getInstance().getGroundId();
		if (GameConfig.getInstance().getRobots().containsKey(groundId + "")) {
			List<RobotInfo> robots = GameConfig.getInstance().getRobots().get(groundId + "");
			for (int i = 0; i < robots.size(); i++) {
				if (robots.get(i).getId() == 0) {
					return robots.get(i).getCoin();
				}
			}
		}
		return 0;
	}

	/**
	 * share() registers on the callback manager that init made for login, so results reach both.
	 */
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		this.callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Without network it only shows a toast and leaves loginCallback as it was; otherwise the
	 * result reaches the LoginCallback registered in init once onActivityResult is forwarded.
	 */
	public final void login(final Activity activity, final Callback callback) {

		if (DeviceInfo.isNetworkConnected(activity)) {
			Analytics.clickFAction(activity);
			List<String> permissionNeeds = Arrays.asList("public_profile", "user_friends");
			LoginManager.getInstance()
				.logInWithReadPermissions(activity, permissionNeeds);
			this.loginCallback = callback;
		} else {
			Toast.makeText(activity, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * context must be an Activity, as it is cast for the ShareDialog. Each call clears
	 * pendingCallback, makes a fresh dialog on the shared callback manager, records which content
	 * types it can show and whether a bitmap came in, then hands off to shareAfterLogin.
	 */
	public final void share(Context context, String title, String message, Callback callback, Bitmap bitmap) {

		if (!enabled) {
			return;
		}
		this.context = context;
		this.shareCallback = callback;
		this.pendingCallback = null;
		Analytics.shareFacebookAction(context);
		this.shareDialog = new ShareDialog((Activity) this.context);
		this.shareDialog.registerCallback(this.callbackManager, this.shareListener);
		this.canShareLink = ShareDialog.canShow(ShareLinkContent.class);
		this.canSharePhoto = ShareDialog.canShow(SharePhotoContent.class);
		if (null != bitmap) {
			this.hasBitmap = true;
		} else {
			this.hasBitmap = false;
		}
		this.shareAfterLogin(title, message, bitmap);
	}

	/**
	 * Without user_friends it starts a login for that permission, read or publish depending on
	 * isRequired; with it, it requests the app's scores by appId.
	 */
	public final void fetchScoreboardEntries(Activity activity) {

		if (enabled) {
			if (!FacebookManager.hasPermission(FbPermission.USER_FRIENDS)) {
				FbPermission permission = FbPermission.USER_FRIENDS;
				if (!FacebookManager.hasPermission(permission)) {
					Collection<String> fbPermissions = new ArrayList<String>(1);
					fbPermissions.add(permission.toString());
					if (permission.isRequired()) {
						LoginManager.getInstance().logInWithReadPermissions(activity, fbPermissions);
					} else {
						LoginManager.getInstance().logInWithPublishPermissions(activity, fbPermissions);
					}
				}
			} else {
				ScoreApi.newScoresRequest(appId, new ScoreFetchCallback(this)).executeAsync();
			}
		}
	}

	/**
	 * Called by the constructor; calling it again replaces the callback manager, so share dialogs
	 * registered earlier stay on the old one.
	 */
	public final void init(Activity activity) {

		appId = activity.getString(com.coconuttec.teenpatti.offline.saga.R.string.app_id);
		this.callbackManager = new CallbackManagerImpl();
		LoginManager.getInstance().registerCallback(this.callbackManager, new LoginCallback(this, activity));
		tokenTracker = new TokenTracker(this);
	}

	InterstitialAd interstitialAd;

	/**
	 * Each call makes a new InterstitialAd and starts loading; InterstitialAdCallback receives the
	 * outcome.
	 */
	public final void loadAds(Activity activity) {

		this.interstitialAd = new InterstitialAd(activity, "YOUR_PLACEMENT_ID");
		this.interstitialAd.setAdListener(new InterstitialAdCallback(this));
		this.interstitialAd.loadAd();
	}

	public final void onPause(final Context context) {

		AppEventsLogger.deactivateApp(context);
	}

	/**
	 * onPause and onResume follow the host activity lifecycle for app-event logging, with the
	 * app_id resource as application id.
	 */
	public final void onResume(final Context context) {

		AppEventsLogger.activateApp(context, context.getString(com.coconuttec.teenpatti.offline.saga.R.string.app_id));
	}

	/**
	 * Needs enabled and publish_actions. Packs the coin amount into one integer: a unit digit (3
	 * for M, 2 for k, 1 otherwise), the ground id padded to two digits, then the compact amount
	 * without suffix or commas. Example: ground 5 and compact text 12k give 2, 05 and 12, so
	 * 20512.
	 */
	public final void publishScore(Callback callback) {

		if (enabled && hasPermission(FbPermission.PUBLISH_ACTIONS)) {
			String groundId = String.valueOf(PlayerDatabase.getInstance().getGroundId());
			// Keeps one-digit ids at two places; ids of three or more digits pass through
			// unpadded.
			if (groundId.length() < 2) {
				groundId = "0" + groundId;
			}
			long scoreValue = FacebookManager.getPlayerCoin();
			String coin = GameUtils.formatCoinAmountCompact(scoreValue);
			// Score is encoded as unit digit, two-digit ground id, then the amount.
			if (coin.endsWith("M")) {
				coin = "3" + groundId + coin.replace("M", "");
			} else if (coin.endsWith("k")) {
				coin = "2" + groundId + coin.replace("k", "");
			} else {
				coin = "1" + groundId + coin;
			}
			coin = coin.replace(",", "");
			// Integer.valueOf throws if the text is not a plain integer or exceeds int range.
			ScoreApi.newPublishScoreRequest(Integer.valueOf(coin), new ScorePostCallback(this)).executeAsync();
		}
	}

	/**
	 * Set by share; picks photo or link in shareAfterLogin.
	 */
	boolean hasBitmap;
	boolean adShowing = false;

	public final void setLoginSuccesCallBack(Callback loginSuccesCallback) {

		this.loginSuccessCallback = loginSuccesCallback;
	}

	/**
	 * Marks an ad as showing, opens a cancelable loading dialog and starts loading a fresh
	 * interstitial, then stores adCallback.
	 */
	public final void showAd(Callback adCallback) {

		Analytics.showAdsAction(ActivityHolder.activity);
		adShowing = true;
		loadingDialog = ProgressDialog.show(ActivityHolder.activity, "", "loading...");
		loadingDialog.setCanceledOnTouchOutside(true);
		loadAds(ActivityHolder.activity);
		this.adCallback = adCallback;
	}

	Callback shareCallback;
	Callback adCallback;
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that creates this manager.
	 */
	public Handler dialogHandler = new DialogHandler(this);
	public ScreenShareDialog infoDialog;

	/**
	 * Shows the app invite dialog only when enabled and the SDK reports it can show; otherwise
	 * does nothing.
	 */
	public static void sendInvites(Activity activity) {

		if (enabled) {
			if (AppInviteDialog.canShow()) {
				AppInviteDialog.show(activity, new AppInviteContent.Builder()
					.setApplinkUrl("https://fb.me/APP_LINK_ID")
					.setPreviewImageUrl("http://www.studio.example/images/banner.jpg")
					.build());
			}
		}
	}
}
