/*
 * Exercises the game activity against classes that log every outward call under a tag, so each
 * test asserts on those log lines. start and game launch through the splash with the agreement
 * already accepted, and script drains the main looper before reading bridge lines, since some
 * calls reach the bridge only after posted work runs. Callbacks are driven by calling the
 * notifiers the activity registered on the shared Platform instance. Payment's paid flag is shared
 * state that the After method resets.
 */
package com.platform.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.skymoonsxiaomi.Extend;
import com.skymoonsxiaomi.Payment;
import com.skymoonsxiaomi.Platform;
import com.skymoonsxiaomi.User;
import com.skymoonsxiaomi.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Order matters: the permissions test compares the requested list to this array element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read once when the class loads; the expected login, switch-account and analytics lines use
     * it as the channel.
     */
    private static final String CHANNEL = String.valueOf(Extend.getInstance().getChannelType());
    /**
     * %s takes the Count value, so a test can pass a number or a quoted string that makes the
     * order unreadable.
     */
    private static final String PAYMENT = "{\"ServerID\":3,\"ServerName\":\"s3\",\"GameRoleName\":\"hero\",\"GameRoleID\":\"r1\","
            + "\"GameUserLevel\":10,\"VipLevel\":2,\"GameBalance\":100,\"RoleCreateTime\":1700000000,\"PartyName\":\"p\","
            + "\"CpOrderID\":\"cp42\",\"GoodsName\":\"gems\",\"Count\":%s,\"Amount\":6.0,\"GoodsID\":\"g1\","
            + "\"GoodsDesc\":\"d\",\"Price\":6.0,\"ExtrasParams\":\"x\"}";
    /**
     * The role test renames one of these keys to show that a missing key stops the call.
     */
    private static final String ROLE = "{\"serverID\":3,\"serverName\":\"s3\",\"roleName\":\"hero\",\"roleID\":\"r1\","
            + "\"gameBalance\":100,\"vipLevel\":2,\"userLevel\":10,\"partyName\":\"p\",\"roleCreateTime\":1700000000,"
            + "\"partyId\":\"p1\",\"roleGender\":\"m\",\"rolePower\":9,\"partyRoleId\":\"1\",\"partyRoleName\":\"lead\","
            + "\"professionId\":\"4\",\"profession\":\"mage\",\"friendlist\":\"[]\"}";

    /**
     * Payment is one shared instance, so a paid flag set in one test would otherwise carry into
     * later ones.
     */
    @After
    public void unpaid() {
        Payment.getInstance().setPaid(false);
    }

    /**
     * With granted false the permissions stay ungranted, so the activity has to request them.
     */
    private static ActivityController<AppActivity> start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // A returning player: the agreement was confirmed, so the launcher hands on to the game.
        RuntimeEnvironment.getApplication().getSharedPreferences("hanghai2", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", false).commit();
        // The controller is returned, not just the activity, so lifecycle tests can drive it
        // further.
        return Robolectric.buildActivity(AppActivity.class, LaunchTest.launch()).setup();
    }

    private static AppActivity game() {
        return start(true).get();
    }

    /** What the given tag logged since the last reset, one entry a message. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> script() {
        // Runs the main looper's pending tasks first, so bridge calls the activity posted are
        // logged before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("BridgeManage");
    }

    @Test
    public void gameStartsWithGrantedPermissions() {
        AppActivity activity = game();
        assertTrue(activity.initialized);
        // Counted rather than just looked for, so a repeated init at start-up fails the test.
        assertEquals(1, logs("Sdk").stream().filter("init"::equals).count());
        assertTrue(logs("Sdk").contains("onCreate"));
        assertTrue(script().contains("setCurrentActivity " + AppActivity.class.getName()));
        // The analytics channel id is the channel number prefixed with "quick_"; with channel type
        // 1 it is quick_1.
        assertTrue(logs("SDKTalkingData").contains("init YOUR_TALKINGDATA_APP_ID quick_" + CHANNEL));
        // The GL surface view must be the first child of the content frame.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void missingPermissionsAreRequestedAndTheResultStartsInit() {
        AppActivity activity = start(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
        assertFalse(activity.initialized);
        // Both permissions denied, yet init still starts: the result arriving is enough, whatever
        // it holds.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.initialized);
        // An interrupted request delivers no results; init still starts.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // One init from the denied result and one from the empty result make 2.
        assertEquals(2, logs("Sdk").stream().filter("init"::equals).count());
    }

    @Test
    public void initFailureRetriesAndSuccessLoadsAPendingScene() {
        // The flag is set before the failure, so the retried init, which succeeds at once, is what
        // loads the pending scene.
        game().sceneLoadPending = true;
        Platform.getInstance().getInitNotifier().onFailed("-1", "offline");
        // One init at start-up plus one retry after the failure.
        assertEquals(2, logs("Sdk").stream().filter("init"::equals).count());
        assertTrue(script().contains("script cc.director.loadScene(\"CoverNew\");"));
    }

    @Test
    public void loginHandsTheUserToTheScriptAndChecksRealNameElseCancels() {
        game().login2();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfo user = User.getInstance().getUserInfo();
        // uid and token are random for each login, so the expected line is built from the user the
        // login just signed in.
        assertTrue(script().contains("script G.bridge.quickLoginCallBack(\"" + user.getUID() + "\",\"" + user.getToken() + "\",\"" + CHANNEL + "\");"));
        // The first "json" line must carry the same uid, tying the real-name result to the
        // signed-in user.
        assertTrue(logs("json").get(0).contains("\"uid\":\"" + user.getUID() + "\""));

        Platform.getInstance().getLoginNotifier().onFailed("-1", "denied");
        Platform.getInstance().getLoginNotifier().onCancel();
        // Event lines end with a space because their data is empty: "event " + name + " " + "".
        // The failure and the cancel each add one, giving 2.
        assertEquals(2, script().stream().filter("event QUCIK_LOGIN_CANCEL "::equals).count());
    }

    @Test
    public void logoutSendsLoginOutOnlyOnSuccess() {
        AppActivity activity = game();
        Platform.getInstance().getLogoutNotifier().onFailed("-1", "denied");
        // Only a failed logout so far, so no login-out event may appear.
        assertFalse(script().contains("event QUCIK_LOGIN_OUT "));
        // logout2 leads to a successful logout, which must now send the event.
        activity.logout2();
        assertTrue(script().contains("event QUCIK_LOGIN_OUT "));
    }

    @Test
    public void switchAccountHandsTheNewUserToTheScript() {
        game();
        Platform.getInstance().getSwitchAccountNotifier().onCancel();
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        // Only script lines are compared, since the bridge log also holds the setCurrentActivity
        // line; the cancel must add none and the success exactly one.
        assertEquals(List.of("script G.bridge.quickSwitchAccount(\"u2\",\"t2\",\"" + CHANNEL + "\");"),
                script().stream().filter(m -> m.startsWith("script")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void paymentReachesTheScriptOnlyWhenPaidAndNeedsAWholeOrder() {
        AppActivity activity = game();
        activity.startPayment(String.format(PAYMENT, "1"));
        // Unpaid: the order still goes to billing, but no sdk150 event reaches the script.
        assertFalse(script().stream().anyMatch(m -> m.startsWith("event sdk150")));
        // Billing's line holds order id, count and role id: cp42, 1 and r1 from the template, and
        // exactly one line for one call.
        assertEquals(List.of("pay cp42 1 r1"), logs("Payment"));

        Payment.getInstance().setPaid(true);
        activity.startPayment(String.format(PAYMENT, "1"));
        assertTrue(script().contains("event sdk150 cp42"));

        // Clears every tag so only the next two calls are checked.
        ShadowLog.reset();
        // "two" is a string where Count needs a number, and the next call renames GoodsID; neither
        // order may reach billing.
        activity.startPayment(String.format(PAYMENT, "\"two\""));
        activity.startPayment(String.format(PAYMENT, "1").replace("\"GoodsID\"", "\"Goods\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Payment").isEmpty());
    }

    @Test
    public void roleInfoHandsTheRoleAndFlagUnlessAKeyIsMissing() {
        AppActivity activity = game();
        activity.setRoleInfo(ROLE, true);
        activity.setRoleInfo(ROLE, false);
        activity.setRoleInfo(ROLE.replace("\"friendlist\"", "\"friends\""), true);
        // The third call renames friendlist, so only the first two, with their create flags, reach
        // User.
        assertEquals(List.of("setGameRoleInfo r1 true", "setGameRoleInfo r1 false"), logs("User"));
    }

    @Test
    public void customerServiceGetsTheRoleInOrderUnlessAKeyIsMissing() {
        AppActivity activity = game();
        // vipLevel goes last in the plugin's parameters though it is third in the JSON: roleId,
        // roleName, serverName, vipLevel.
        activity.reportRoleInfo("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"vipLevel\":2,\"serverName\":\"s3\"}");
        // This one lacks vipLevel and must send nothing.
        activity.reportRoleInfo("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverName\":\"s3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("callPlugin 109 r1,hero,s3,2"), logs("Extend"));
    }

    @Test
    public void exitAsksFirstThenEndsTheProcess() {
        AppActivity activity = game();
        activity.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and the game keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so exit checks throw instead, carrying the status;
        // checkPermission allows all else, including restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, not a SecurityException, so the catch below does not
            // hide it.
            fail("the process was not ended");
        } catch (SecurityException expected) {
            // The status passed to System.exit must be 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // By the time exit is attempted, the SDK exit has run and the activity is already
        // finishing.
        assertTrue(logs("Sdk").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesToTheScriptAndTheGameStays() {
        AppActivity activity = game();
        activity.onBackPressed();
        // The key goes to the script side and the activity is not finished, as default back
        // handling would do.
        assertTrue(script().contains("PressBackKey"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheWrapperTheSdkAndAnalytics() {
        ActivityController<AppActivity> controller = start(true);
        Bundle state = new Bundle();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Pause, save, stop, restart, restore and resume, then a new intent and a rotation, so
        // each callback fires at least once.
        controller.pause().saveInstanceState(state).stop().restart().start().restoreInstanceState(state)
                .resume().newIntent(new Intent()).configurationChange(landscape);
        // onActivityResult is fed directly, with request 2, result 0 and no data.
        shadowOf(controller.get()).callOnActivityResult(2, 0, null);
        controller.pause().stop().destroy();
        // containsAll ignores order and repeats, so these check only that each callback reached
        // both the SDK and the wrapper at least once.
        List<String> both = List.of("onStart", "onRestart", "onResume", "onPause", "onStop", "onNewIntent", "onActivityResult", "onDestroy");
        assertTrue(logs("Sdk").containsAll(both));
        assertTrue(logs("SDKWrapper").containsAll(both));
        // These three are checked on the wrapper alone.
        assertTrue(logs("SDKWrapper").containsAll(List.of("onSaveInstanceState", "onRestoreInstanceState", "onConfigurationChanged")));
        // The analytics tag is checked only for resume and pause.
        assertTrue(logs("SDKTalkingData").containsAll(List.of("onResume", "onPause")));
    }

    @Test
    public void onlyTheTaskRootTearsDownTheSdk() {
        ActivityController<AppActivity> controller = start(true);
        // Marked as not the task root before it is destroyed; neither the SDK nor the wrapper may
        // then log onDestroy.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.pause().stop().destroy();
        assertFalse(logs("Sdk").contains("onDestroy"));
        assertFalse(logs("SDKWrapper").contains("onDestroy"));
    }
}
