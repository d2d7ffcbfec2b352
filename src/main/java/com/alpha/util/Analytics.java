/*
 * Central point for game analytics: each action method reports a named event to both GameStats and
 * TCAgent, through trackEvent for bare events or through sendEvent for events with string
 * parameters. Many actions also keep state in the shared preferences from GGGApplication. That
 * state is either a one-time boolean flag stored under the event name, so the event is reported
 * only once while the preferences last, or a running counter whose new value is sent as a "times"
 * parameter. A static tap counter lives only in memory and drives the five- and ten-tap milestones
 * and the checks made at quit. initActionSDK configures and initialises both SDKs from the
 * Application.
 */
package com.alpha.util;

import static com.talritia.ggg.GGGApplication.prefs;
import static com.talritia.ggg.GGGApplication.prefsEditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alpha.app.ActivityHolder;
import com.alpha.db.PlayerDatabase;
import com.alpha.facebook.FacebookManager;
import com.alpha.report.ValueEventReporter;
import com.alpha.stats.GameStats;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class Analytics {
    /**
     * Event names are public, mutable strings, and several actions also use them as preference
     * keys, so changing one also changes which stored flag or counter is read.
     */
    public static String rechargeEvent                      = "Recharge";
    public static String rechargeConfirmEvent               = "RechargeConfirm";
    public static String rechargeSuccessEvent               = "RechargeSucces";
    public static String rechargeFailEvent                  = "RechargeFail";
    public static String rechargeCancelEvent                = "RechargeCancel";
    
    public static String enterLevelEvent                    = "Enter_Level";
    public static String quitLevelEvent                     = "Quit_Level";
    public static String currentLevelEvent                  = "Current_level";
    public static String openTimesEvent                     = "openTimes";
    public static String quitGameEvent                      = "quitGame";
    public static String openGameEvent                      = "openGame";

    public static String loginFbSuccessEvent                = "Login_fb_succes";
    public static String shareFacebookEvent                 = "Share_facebook";
    public static String shareFacebookSuccessEvent          = "Share_facebook_succes";

    public static String clickAddEvent                      = "click_add";
    public static String hpAddEvent                         = "hp_add";
    public static String clickFEvent                        = "click_f";
    public static String showAdsEvent                       = "showads";
    	
    public static String oneOutEvent                        = "one_out";
    public static String fiveTimesEvent                     = "five_times";
    public static String tenTimesEvent                      = "ten_times";
    public static String noActionEvent                      = "no_action";
    public static String totalFiveTimesEvent                = "totle_five_times";
    public static String totalTenTimesEvent                 = "totle_ten_times";
    
    public static String packEvent                          = "pack";
    public static String moreGameEvent                      = "more_game";
    public static String noMuscleEvent                      = "no_muscle";
    public static String brandNewUserEvent                  = "brand_new_user";
    public static String playOneEvent                       = "play_one";
    public static String activeEvent                        = "active";
    
    /**
     * This prefix is joined to the current ground's mode name in enterEndlessAction.
     */
    public static String endlessPrefix                      = "endless_";
    
    /**
     * These names back enterEndlessAction and the endless milestone methods, as event names and as
     * the keys of their stored flags and counter.
     */
    public static String endlessEnterEvent                  = "endless_enter";
    public static String endlessTimesEvent                  = "endless_times";
    public static String endlessAtLevelEvent                = "endless_atlevel";
    public static String endlessFiveEvent                   = "endless_five";
    public static String endlessTenEvent                    = "endless_ten";
    public static String endlessOneEvent                    = "endless_one";
    
    public static String moneyEvent                         = "money";

    public static String mapEnterEvent                      = "map_enter";
    
    public static String guidLevelEnterEvent                = "guidlevel_enter";
    public static String guidLevelOverEvent                 = "guidlevel_over";
    /**
     * Joined with the step string in guidStepAction.
     */
    public static String guidLevelStepPrefix                = "guidlevel_step_";
    
    /**
     * Used both as an event name and as the prefix of per-level finish counters such as getout4 in
     * levelResultAction.
     */
    public static String getOutEvent                        = "getout";
    public static String getOutCloseEvent                   = "getout_close";
    
    public static String addCoinAdsEvent                    = "add_coin_ads";
    public static String addCoinFreeEvent                   = "add_coin_free";
    
    public static String closeShareDialogEvent              = "close_share_dialog";
    
    public static String clickNoticeEvent                   = "click_notice";
    public static String closeNoticeEvent                   = "close_notice";
    public static String toBrowserEvent                     = "to_browser";
    
    public static String openGradeEvent                     = "open_grade";
    public static String closeGradeEvent                    = "close_grade";
    public static String clickGradeButtonEvent   = "click_grade_button";
    
    public static String inviteFriendsEvent                 = "invite_friends";
    
    public static String shareScreenMapEvent                = "sharescreen_map";
    public static String shareScreenGameEvent               = "sharescreen_game";
    public static String shareScreenLoginEvent              = "sharescreen_login";
    public static String shareScreenSuccessEvent            = "sharescreen_success";
    
    public static String clickInfoEvent                     = "click_info";
    public static String notifyNextDayEvent                     = "notify_nextday";
    public static String notifyMuscleEvent                      = "notify_muscle";
    
    public static int sessionCount = 0;
    public static int[] retentionDays = new int[]{1, 7, 14, 30, 60, 90};
    
    /**
     * Counts taps since the class was loaded; it is never stored, so it starts again at zero in
     * each new process.
     */
    private static int tapCount = 0;
    
    public static void notifyNextDayAction(){
        trackEvent(ActivityHolder.activity, notifyNextDayEvent);
    }
    
    /**
     * Sends the level as a string parameter and passes paid as the event's numeric value.
     */
    public static void moneyLevelAction(int level, int paid){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("level", level + "");
        ValueEventReporter.onEventValue(ActivityHolder.activity, moneyEvent, param, paid);
    }
    
    /**
     * Only the first call reports, and the level is appended to the event name, so level 7 reports
     * endless_atlevel7. The flag is stored under the bare endless_atlevel key, so no later level
     * is reported.
     */
    public static void endlessAtLevelAction(final Context context, final int level){
        if(!prefs.getBoolean(endlessAtLevelEvent, false)){
            prefsEditor.putBoolean(endlessAtLevelEvent, true);
            prefsEditor.commit();
            trackEvent(context, endlessAtLevelEvent + level);
        }
    }
    
    /**
     * Records the end of a level. On success, GameStats.finishLevel is called only when this level
     * differs from the stored passLevel; on failure, failLevel is called. Quit_Level is sent on
     * every call with sections and isSucces. The per-level getout counter is then incremented on
     * both outcomes but reported only on success.
     */
    public static void levelResultAction(final Context context,
            final int level, boolean isSuccess) {
        int passLevel = prefs.getInt("passLevel", 0);
        if (isSuccess) {
            // Finishing the level already stored as passLevel does not report finishLevel again;
            // any other level, including a lower one, overwrites passLevel.
            if (passLevel != level) {
                prefsEditor.putInt("passLevel", level);
                prefsEditor.commit();
                GameStats
                        .finishLevel("LEVEL" + level);
            }
        }
        if(!isSuccess){
            GameStats
                    .failLevel("LEVEL" + level);
        }
        HashMap<String, String> param;

        param = new HashMap<String, String>();
        param.put("sections", level + "");
        param.put("isSucces", isSuccess + "");
        sendEvent(context, quitLevelEvent, param);

        // Example: the third finish of level 4, if successful, stores getout4 = 3 and sends
        // {level4: 3} under the getout event.
        int successCount = prefs.getInt(getOutEvent + level,
                0) + 1;
        prefsEditor.putInt(getOutEvent + level, successCount);
        prefsEditor.commit();

        if(isSuccess){
            param = new HashMap<String, String>();
            param.put("level" + level, successCount + "");
            sendEvent(context, getOutEvent, param);
        }
    }
    
    /**
     * The step string is appended to the prefix, so step "2" reports guidlevel_step_2.
     */
    public static void guidStepAction(final Context context, final String step){
        trackEvent(context, guidLevelStepPrefix + step);
    }
    
    public static void hpAddAction(final Context context,
            final String type, final int amount) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("from", type);
        param.put("amount", amount + "");
        sendEvent(context, hpAddEvent, param);
    }
    
    /**
     * Sends the same event name and parameters to both SDKs; TCAgent receives an empty label.
     */
    private static void sendEvent(Context context, String event, HashMap<String, String> param){
        GameStats.onEvent(context, event, param);
        TCAgent.onEvent(context, event, "", param);
    }

    public static void addCoinsAdsAction(Context context) {
        // The counter is incremented and committed before sending, so the first call ever reports
        // times=1, the next times=2, and so on.
        int times = prefs.getInt(addCoinAdsEvent, 0) + 1;
        prefsEditor.putInt(addCoinAdsEvent, times);
        prefsEditor.commit();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        sendEvent(context, addCoinAdsEvent, param);
    }
    
    public static void addCoinsFreeAction(Context context){
        int times = prefs.getInt(addCoinFreeEvent, 0) + 1;
        prefsEditor.putInt(addCoinFreeEvent, times);
        prefsEditor.commit();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        sendEvent(context, addCoinFreeEvent, param);
    }
    
    public static void notifyMuscleAction(){
        trackEvent(ActivityHolder.activity, notifyMuscleEvent);
    }
    
    /**
     * Always reports endless_one; at exactly 5 or 10 it also tries the matching one-time
     * milestone, which reports only if its flag is still unset.
     */
    public static void endlessCountAction(final Context context, int oneCount){
        trackEvent(context, endlessOneEvent);
        if(oneCount == 5){
            endlessFiveTimeAction(context);
        }
        if(oneCount == 10){
            endlessTenTimeAction(context);
        }
    }
    
    /**
     * Reports a bare event, without parameters, to both SDKs.
     */
    private static void trackEvent(final Context context, String event){
        GameStats.onEvent(context, event);
        TCAgent.onEvent(context, event);
    }
    
    public static void inviteFriendsAction(){
        // The parameter map is built before the count is stored, but both use the same incremented
        // value, so the first invite reports times=1.
        int times = prefs.getInt(inviteFriendsEvent, 0) + 1;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        prefsEditor.putInt(inviteFriendsEvent, times);
        prefsEditor.commit();
        sendEvent(ActivityHolder.activity, inviteFriendsEvent, param);
    }
    
    /**
     * GameConfig's current ground info must be set before this is called. Entry counts per level
     * are kept under "level"+level, such as "level4", and the mode name itself is also tracked as a
     * standalone event name.
     */
    public static void enterLevelAction(final Context context,
            final int level) {
        String modeName = GameConfig.getInstance().getCurGroundInfo().getName();
        // The count is incremented before it is stored and sent: if level4 holds 2, this call
        // stores 3 and sends enteyTimes=3.
        int times = prefs.getInt("level"
                + level, 0) + 1;
        
        prefsEditor.putInt("level" + level,
                times);
        prefsEditor.commit();
        
        
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sections", level + "");
        param.put("typeName", modeName + "");
        param.put("enteyTimes", times + "");
        sendEvent(context, enterLevelEvent, param);
        

        // The mode name is reported as an event on its own, then LEVEL plus the level number.
        trackEvent(context, modeName);
        trackEvent(context,
                "LEVEL" + level);
        
        // Uses the same LEVEL plus level name that levelResultAction passes to finishLevel and
        // failLevel.
        GameStats.startLevel("LEVEL"
                + level);
    }
    
    public static void clickAddAction(final Context context){
        trackEvent(context, clickAddEvent);
    }
    
    public static void clickFAction(final Context context){
        trackEvent(context, clickFEvent);
    }
    
    public static void clickGradeButton(Context context){
        trackEvent(context, clickGradeButtonEvent);
    }
    
    public static void clickNotice(final Context context){
        trackEvent(context, clickNoticeEvent);
    }
    
    public static void closeGrade(final Context context) {
        trackEvent(context, closeGradeEvent);
    }
    
    public static void closeNotice(Context context){
        trackEvent(context, closeNoticeEvent);
    }
    
    public static void closeShareDialog(Context context){
        trackEvent(context, closeShareDialogEvent);
    }
    
    public static void shareScreenMapAction(){
        trackEvent(ActivityHolder.activity, shareScreenMapEvent);
    }
    
    public static void shareScreenGameAction(){
        trackEvent(ActivityHolder.activity, shareScreenGameEvent);
    }
    
    /**
     * One-time milestone: the flag stored under the event name is set and committed before
     * reporting, so the event is sent at most once while the preferences last; the other
     * flag-guarded actions below follow the same pattern.
     */
    public static void endlessFiveTimeAction(final Context context){
        if(!prefs.getBoolean(endlessFiveEvent, false)){
            prefsEditor.putBoolean(endlessFiveEvent, true);
            prefsEditor.commit();
            trackEvent(context, endlessFiveEvent);
        }
    }

    public static void endlessTenTimeAction(final Context context){
        if(!prefs.getBoolean(endlessTenEvent, false)){
            prefsEditor.putBoolean(endlessTenEvent, true);
            prefsEditor.commit();
            trackEvent(context, endlessTenEvent);
        }
    }
    
    /**
     * Reports endless_enter only the first time. After that comes endless_times with the running
     * count, and then endless_ followed by the current mode name. GameConfig's current ground info
     * is read first, as in enterLevelAction.
     */
    public static void enterEndlessAction(final Context context){
        String modeName = GameConfig.getInstance().getCurGroundInfo().getName();
        
        if(!prefs.getBoolean(endlessEnterEvent, false)){
            prefsEditor.putBoolean(endlessEnterEvent, true);
            prefsEditor.commit();
            trackEvent(context, endlessEnterEvent);
        }
        int times = prefs.getInt(endlessTimesEvent, 0) + 1;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        // Unlike the other counters here, the event is sent before the new count is committed; the
        // reported value is still the incremented one.
        sendEvent(context, endlessTimesEvent, param);
        prefsEditor.putInt(endlessTimesEvent, times);
        prefsEditor.commit();
        trackEvent(context, endlessPrefix + modeName);
    }
    
    public static void enterGuidLevelAction(final Context context){
        if(!prefs.getBoolean(guidLevelEnterEvent, false)){
            prefsEditor.putBoolean(guidLevelEnterEvent, true);
            prefsEditor.commit();
            trackEvent(context, guidLevelEnterEvent);
        }
    }
    
    public static void enterMapAction(final Context context){
        if(!prefs.getBoolean(mapEnterEvent, false)){
            prefsEditor.putBoolean(mapEnterEvent, true);
            prefsEditor.commit();
            trackEvent(context, mapEnterEvent);
        }
    }
    

    public static void shareScreenLoginAction(){
        trackEvent(ActivityHolder.activity, shareScreenLoginEvent);
    }
    
    public static void fiveAction(final Context context){
        if(!prefs.getBoolean(fiveTimesEvent, false)){
            prefsEditor.putBoolean(fiveTimesEvent, true);
            prefsEditor.commit();
            trackEvent(context, fiveTimesEvent);
        }
    }
    
    public static void clickInfoAction(){
        trackEvent(ActivityHolder.activity, clickInfoEvent);
    }

    public static void getoutCloseAction(final Context context){
        int times = prefs.getInt(getOutCloseEvent, 0) + 1;
        prefsEditor.putInt(getOutCloseEvent, times);
        prefsEditor.commit();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        sendEvent(context, getOutCloseEvent, param);
    }
    
    public static void goonTimesAction(Context context){
        // The play count is only read here, and it is compared for exact equality: only counts of
        // 1, 5 and 10 add active, totle_five_times and totle_ten_times to the play_one event,
        // which is always sent.
        int openTimes = PlayerDatabase.getInstance().getPlay();
        trackEvent(context, playOneEvent);
        if(openTimes == 1){
            trackEvent(context, activeEvent);
        }
        if(openTimes == 5){
            trackEvent(context, totalFiveTimesEvent);
        }
        if(openTimes == 10){
            trackEvent(context, totalTenTimesEvent);
        }
    }
    
    public static void shareScreenSuccessAction(){
        int times = prefs.getInt(shareScreenSuccessEvent, 0) + 1;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("times", times + "");
        prefsEditor.putInt(shareScreenSuccessEvent, times);
        prefsEditor.commit();
        sendEvent(ActivityHolder.activity, shareScreenSuccessEvent, param);
    }
    
    /**
     * The fifth and tenth taps trigger the five and ten milestones, which report only once ever
     * because of their stored flags; taps past 10 only increment the counter.
     */
    public static void countTapAction(){
        tapCount++;
        if(tapCount == 5){
            fiveAction(ActivityHolder.activity);
        }
        if(tapCount == 10){
            tenAction(ActivityHolder.activity);
        }
    }

    /**
     * GameStats catches uncaught exceptions while TCAgent's exception reporting and logging are
     * turned off, so of these two SDKs only GameStats records crashes. TCAgent is initialised with
     * the app id string resource and GameConfig's code as the channel argument.
     */
    public static void initActionSDK(Application application) {
        GameStats.init(application);
        GameStats.setDebugMode(false);
        GameStats.setCatchUncaughtExceptions(true);
        GameStats.setCheckDevice(false);
        
        TCAgent.setReportUncaughtExceptions(false);
        TCAgent.LOG_ON = false;
        TCAgent.init(application, application.getString(R.string.talkingdata_appid), GameConfig
               .getInstance().code);
    }

    public static void loginFacebookAction(final Context context) {
        // The flag is written only once, but the success event below is reported on every call.
        if(!prefs.getBoolean("hasloginFbLogin", false)){
            prefsEditor.putBoolean("hasloginFbLogin", true);
            prefsEditor.commit();
        }
        trackEvent(context, loginFbSuccessEvent);
    }
    
    public static void moreGameAction(final Context context){
        trackEvent(context, moreGameEvent);
    }
    
    public static void noAction(final Context context){
        trackEvent(context, noActionEvent);
    }
    
    public static void noMuscleAction(final Context context){
        trackEvent(context, noMuscleEvent);
    }
    
    /**
     * The activity title serves as TCAgent's page name, so onResume and onPause should be called
     * with the same activity and an unchanged title for the page start and end to match.
     */
    public static void onPause(Activity activity){
        GameStats.onPause(activity);
        TCAgent.onPageEnd(activity, (String) activity.getTitle());
    }
    
    public static void onResume(Activity activity){
        GameStats.onResume(activity);
        TCAgent.onPageStart(activity, (String) activity.getTitle());
    }
    
    public static void oneAction(final Context context){
        if(!prefs.getBoolean(oneOutEvent, false)){
            prefsEditor.putBoolean(oneOutEvent, true);
            prefsEditor.commit();
            trackEvent(context, oneOutEvent);
        }
    }
    
    /**
     * Reports openGame on every call and brand_new_user only while no dataSdk value is stored yet.
     * Every call then overwrites dataSdk with the current local time, formatted as yyyy-MM-dd
     * HH:mm:ss, so brand_new_user is reported at most once while the preferences last.
     */
    public static void openGame(final Context context) {
        trackEvent(context, openGameEvent);

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dataSdk = sdf.format(new Date());

        String prefsTimer = prefs.getString("dataSdk", "");

        if (prefsTimer.equals("")) {
            trackEvent(context, brandNewUserEvent);
        } 
        prefsEditor.putString("dataSdk",
                dataSdk);
        prefsEditor.commit();

    }
    
    public static void openGrade(Context context){
        trackEvent(context, openGradeEvent);
    }
    
    public static void overGuidLevelAction(final Context context){
        if(!prefs.getBoolean(guidLevelOverEvent, false)){
            prefsEditor.putBoolean(guidLevelOverEvent, true);
            prefsEditor.commit();
            trackEvent(context, guidLevelOverEvent);
        }
    }
    
    public static void packAction(final Context context){
        trackEvent(context, packEvent);
    }
    
    /**
     * Reports quitGame, then checks this process's taps. With no taps and FacebookManager.enabled
     * false it reports no_action, on every such quit. With exactly one tap it reports one_out, but
     * only once ever.
     */
    public static void quitGame(final Context context){
        trackEvent(context, quitGameEvent);
        if (tapCount == 0 && !FacebookManager.enabled) {
            noAction(context);
        }
        if (tapCount == 1) {
            oneAction(context);
        }
    }

    public static void shareFacebookAction(final Context context){
        trackEvent(context, shareFacebookEvent);
    }
    
    public static void shareFacebookSuccesAction(final Context context){
        trackEvent(context, shareFacebookSuccessEvent);
    }
    
    public static void showAdsAction(final Context context){
        trackEvent(context, showAdsEvent);
    }
    
    /**
     * Triggered by the tenth tap in countTapAction; the stored flag keeps later processes from
     * reporting it again.
     */
    public static void tenAction(final Context context){
        if(!prefs.getBoolean(tenTimesEvent, false)){
            prefsEditor.putBoolean(tenTimesEvent, true);
            prefsEditor.commit();
            trackEvent(context, tenTimesEvent);
        }
    }
    
    public static void toBrowser(Context context){
        trackEvent(context, toBrowserEvent);
    }
}
