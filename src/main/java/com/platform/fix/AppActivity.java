/*
 * Hosts the Cocos2d-x game view and connects the game's script side to a channel SDK reached
 * through the Platform, Sdk, User, Payment and Extend singletons. Calls from the script arrive as
 * public methods that take JSON strings, turn them into SDK entity objects and usually post the
 * SDK call to the UI thread. Results come back through notifiers registered in setupNotifiers,
 * which send script calls or event names through BridgeManage. The static instance is set in
 * onCreate, and most callbacks and runnables use it, so onCreate must run before any other method
 * here. onCreate registers the notifiers before init is started so the init result is caught, and
 * the lifecycle overrides forward each event to both SDKWrapper and Sdk.
 */
package com.platform.fix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hirabbit.bridge.BridgeManage;
import com.hirabbit.sdk.talkingdata.SDKTalkingData;
import com.hirabbit.utils.SharedPreferencesHelper;
import com.skymoonsxiaomi.BaseCallBack;
import com.skymoonsxiaomi.Extend;
import com.skymoonsxiaomi.Payment;
import com.skymoonsxiaomi.Platform;
import com.skymoonsxiaomi.Sdk;
import com.skymoonsxiaomi.User;
import com.skymoonsxiaomi.entity.GameRoleInfo;
import com.skymoonsxiaomi.entity.OrderInfo;
import com.skymoonsxiaomi.entity.UserInfo;
import com.skymoonsxiaomi.notifier.ExitNotifier;
import com.skymoonsxiaomi.notifier.InitNotifier;
import com.skymoonsxiaomi.notifier.LoginNotifier;
import com.skymoonsxiaomi.notifier.LogoutNotifier;
import com.skymoonsxiaomi.notifier.PayNotifier;
import com.skymoonsxiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Read only when init succeeds: if true at that moment, the success callback asks the script
     * side to load the CoverNew scene. It starts false.
     */
    public Boolean sceneLoadPending;
    /**
     * Passed through SharedPreferencesHelper.decryptPassword in initSdk before it reaches
     * Sdk.init. The same applies to encryptedAppKey below.
     */
    public String encryptedAppId;
    public String encryptedAppKey;
    /**
     * Starts false and is set to true only in the init success callback. Nothing in this class
     * sets it back to false.
     */
    public Boolean initialized;
    private static String logTag = "hanghai2Debug";
    /**
     * Assigned in onCreate and read by the notifiers, runnables and initSdk in place of this. It
     * is null until onCreate has run.
     */
    public static AppActivity instance;

    public AppActivity(){
        sceneLoadPending = false;
        initialized = false;
        encryptedAppId="DPZQzE6ox+OM0GBhJCC8eDN++evioB3bZBfpJzPbMVLhY3IfKIX1qQ==";
        encryptedAppKey="7UT+77xGf7DiS5EyCRT2iQ==";
    }
    private void setupNotifiers(){



        // On success the flag is set and a pending scene load is started. On failure initSdk runs
        // again with the same decrypted credentials, so init is retried once for each failure
        // report.
        Platform.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                Log.d(logTag, "quickSDKInit onSuccess");
                initialized = true;
                if (sceneLoadPending) {
                    // A bridge exception is only logged, so initialized stays true even if the
                    // scene load fails.
                    try {
                        BridgeManage.JavaBridgeCallLuaSingle("cc.director.loadScene(\"CoverNew\");");
                    } catch (Exception exception) {
                        Log.d(logTag, "loadScene Exception" + exception.toString());
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(logTag, "quickSDKInit onFailed");
                instance.initSdk();
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Builds one script call whose three quoted string arguments are the uid, the
                // token and the channel type. The real-name check then starts only after a
                // successful login.
                BridgeManage.JavaBridgeCallLuaSingle("G.bridge.quickLoginCallBack(\"" + userInfo.getUID() + "\"," + "\"" + userInfo.getToken() + "\",\"" + Extend.getInstance().getChannelType() + "\");");
                instance.verifyRealName();
            }

            @Override
            public void onFailed(String code, String msg) {
                //登录失败
                Log.d(logTag, "quickLogin onFailed");
                // Failure and cancel send the same event name with an empty payload, so the script
                // side cannot tell them apart.
                BridgeManage.JavaBridgeCallLua("QUCIK_LOGIN_CANCEL","");
            }

            @Override
            public void onCancel() {

                Log.d(logTag, "quickLogin onCancel");
                BridgeManage.JavaBridgeCallLua("QUCIK_LOGIN_CANCEL","");
            }
        });

        //注销/登出回调
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                //注销/登出成功
                Log.d(logTag, "quickLoginout onSuccess");
                // Only a successful logout reaches the script side. A failed logout is just
                // logged.
                BridgeManage.JavaBridgeCallLua("QUCIK_LOGIN_OUT","");
            }

            @Override
            public void onFailed(String code, String msg) {

                //注销/登出失败
                Log.d(logTag, "quickLoginout onFailed");

            }
        });
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(logTag, "quickswitchaccount onSuccess");
                // Uses the same argument format as the login callback but calls
                // quickSwitchAccount, and it does not start the real-name check.
                BridgeManage.JavaBridgeCallLuaSingle("G.bridge.quickSwitchAccount(\"" + userInfo.getUID() + "\"," + "\"" + userInfo.getToken() + "\",\"" + Extend.getInstance().getChannelType() + "\");");
            }

            @Override
            public void onCancel() {
                Log.d(logTag, "quickswitchaccount onCancel");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(logTag, "quickswitchaccount onFailed");
            }
        });
        Platform.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Only the game's order id is passed on. Pay failure and cancel send nothing to
                // the script side.
                BridgeManage.JavaBridgeCallLua("sdk150", cpOrderID);

            }


            @Override
            public void onFailed(String cpOrderID, String message, String trace) {

            }

            @Override
            public void onCancel(String cpOrderID) {

            }
        });


        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                //确认退出游戏
                Log.d(logTag, "====onExitSuccess==");
                // finish is followed by System.exit(0), which ends the whole process instead of
                // waiting for the activity to be destroyed.
                instance.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }
    /**
     * Runs on the UI thread and does nothing when the channel reports that function 105 is
     * unsupported. Otherwise it calls that function with this activity, and the result comes back
     * through the callback.
     */
    public void verifyRealName() {
        Log.d(logTag, "verifyRealName");
        final AppActivity activity = instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // A null or empty result array is ignored. Otherwise the first element
                            // is cast to JSONObject, and the first missing or mistyped key throws
                            // a JSONException that stops the reading of any later keys.
                            if (objects != null && objects.length > 0) {
                                JSONObject json = (JSONObject) objects[0];
                                Log.d("json", "==========" + json.toString());
                                try {
                                    String uid = json.getString("uid");
                                    int age = json.getInt("age");
                                    boolean realName = json.getBoolean("realName");
                                    boolean resumeGame = json.getBoolean("resumeGame");
                                    String other = json.getString("other");
                                } catch (JSONException e) {

                                }
                                }
                        }

                        @Override
                        public void onFailed(Object... objects) {
                        }
                    });
                }
            }
        });
    }

    /**
     * The TalkingData channel id is "quick_" followed by the channel type, so a channel type of 9
     * gives "quick_9".
     */
    public  void initTalkingData(String appId){
        String strID = "quick_" + Extend.getInstance().getChannelType();
        SDKTalkingData.getInstance().init(this, appId, strID);
    }
    /**
     * All four keys are required: a missing key throws JSONException, which prints the trace and
     * skips the whole report. Values are read with toString, so a numeric vipLevel of 3 becomes
     * "3".
     */
    public  void reportRoleInfo(String roleJson){
        try {
            JSONObject json = new JSONObject(roleJson);
            final  String roleId=json.get("roleId").toString();
            final  String roleName=json.get("roleName").toString();
            final String vipLevel=json.get("vipLevel").toString();
            final String serverName=json.get("serverName").toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, "quick客服插件");
                    // Argument order puts serverName before vipLevel.
                    Extend.getInstance().callPlugin(instance, 109, roleId, roleName, serverName, vipLevel);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public  void exitGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "quickExit退出");
                //判断渠道是否接入了退出接口
                if (Platform.getInstance().isShowExitDialog()) {

                    Sdk.getInstance().exit(instance);

                } else {
                    //提示用户退出确认
                    new AlertDialog.Builder(instance).setTitle("退出").setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    //退出游戏
                                    Sdk.getInstance().exit(instance);
                                    // Reached only from the local dialog's confirm button. The
                                    // negative button has a null listener, so it only dismisses
                                    // the dialog.
                                    System.exit(0);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }

        });

    }
    /**
     * Decrypts both values again on every call. It is called from checkPermissionsAndInit, from
     * onRequestPermissionsResult and from the init failure callback, and it depends on instance
     * having been set in onCreate.
     */
    public  void initSdk(){
        String appid=SharedPreferencesHelper.decryptPassword(encryptedAppId);
        String appkey=SharedPreferencesHelper.decryptPassword(encryptedAppKey);
        Sdk.getInstance().init(instance,appid ,appkey);
    }

    public void logout2(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "quickloginout");
                User.getInstance().logout(instance);
            }
        });

    }
    /**
     * Every key below is required, and any missing one aborts the payment before pay is called.
     * Count is read with getInt and Amount and Price with getDouble, which throw when the value
     * cannot be read as a number. The result arrives through the PayNotifier set up in
     * setupNotifiers.
     */
    public void startPayment(String orderJson) {
        try {
            final JSONObject json = new JSONObject(orderJson);
            final GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(json.get("ServerID").toString());
            gameRoleInfo.setServerName(json.get("ServerName").toString());
            gameRoleInfo.setGameRoleName(json.get("GameRoleName").toString());
            gameRoleInfo.setGameRoleID(json.get("GameRoleID").toString());
            gameRoleInfo.setGameUserLevel(json.get("GameUserLevel").toString());
            gameRoleInfo.setVipLevel(json.get("VipLevel").toString());
            gameRoleInfo.setGameBalance(json.get("GameBalance").toString());
            gameRoleInfo.setRoleCreateTime(json.get("RoleCreateTime").toString());
            gameRoleInfo.setPartyName(json.get("PartyName").toString());

            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(json.get("CpOrderID").toString());
            orderInfo.setGoodsName(json.get("GoodsName").toString());
            orderInfo.setCount(json.getInt("Count"));
            orderInfo.setAmount(json.getDouble("Amount"));
            orderInfo.setGoodsID(json.get("GoodsID").toString());
            orderInfo.setGoodsDesc(json.get("GoodsDesc").toString());
            orderInfo.setPrice(json.getDouble("Price"));
            orderInfo.setExtrasParams(json.get("ExtrasParams").toString());
            runOnUiThread(new Runnable() {
                public void run() {
                    Payment.getInstance().pay(instance, orderInfo, gameRoleInfo);
                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects camelCase keys, unlike the capitalised keys in startPayment's JSON. Unlike the other
     * SDK calls here, setGameRoleInfo runs on the calling thread rather than being posted to the
     * UI thread.
     */
    public void setRoleInfo(String roleJson,boolean create) {
        try {
            final JSONObject json = new JSONObject(roleJson);
            final GameRoleInfo info = new GameRoleInfo();
            info.setServerID(json.get("serverID").toString());
            info.setServerName(json.get("serverName").toString());
            info.setGameRoleName(json.get("roleName").toString());
            info.setGameRoleID(json.get("roleID").toString());
            info.setGameBalance(json.get("gameBalance").toString());
            info.setVipLevel(json.get("vipLevel").toString());
            info.setGameUserLevel(json.get("userLevel").toString());
            info.setPartyName(json.get("partyName").toString());
            info.setRoleCreateTime(json.get("roleCreateTime").toString());
            info.setPartyId(json.get("partyId").toString());
            info.setGameRoleGender(json.get("roleGender").toString());
            info.setGameRolePower(json.get("rolePower").toString());
            info.setPartyRoleId(json.get("partyRoleId").toString());
            info.setPartyRoleName(json.get("partyRoleName").toString());
            info.setProfessionId(json.get("professionId").toString());
            info.setProfession(json.get("profession").toString());
            info.setFriendlist(json.get("friendlist").toString());

                    // The two branches differ only in the last argument, so setGameRoleInfo
                    // receives create exactly as given.
                    if(create){
                        User.getInstance().setGameRoleInfo(instance,  info,true);
                    }else{
                       User.getInstance().setGameRoleInfo(instance,  info,false);
                    }

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void checkPermissionsAndInit(final String parameter) {
        try {
            // Init starts at once only if both permissions are already granted. Otherwise they are
            // requested with request code 1, and init then starts from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Log.d(logTag, "quickSDKInit");
                instance.initSdk();
            } else {
                Log.d(logTag, "checkSelfPermission");
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }catch (Exception e){
            Log.d(logTag, "quickSDKInit Exception"+e.toString());
            // An exception during the check falls back to the same permission request, so init
            // still runs once the request completes.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }
    public void login2() {
        runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().login(instance);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to both SDKWrapper and the channel SDK, after the framework's own
        // handling.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult( this, requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system default of finishing the activity does not happen,
        // and the script side handles the back key.
        BridgeManage.PressBackKey();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the SDK calls and notifier setup that follow, because their callbacks use
        // instance.
        instance = this;
        Sdk.getInstance().onCreate(this);
        BridgeManage.setCurrentActivity( this);
        SDKWrapper.getInstance().init(this);
        setupNotifiers();
        // Runs after setupNotifiers, so the init success or failure callback is already registered
        // when init can start.
        checkPermissionsAndInit("");
        initTalkingData("YOUR_TALKINGDATA_APP_ID");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SDK teardown runs only when this activity is the root of its task.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        SDKTalkingData.getInstance().onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Init runs whatever the request code or grant results are, including when the user denies
        // the permissions.
        initSdk();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        SDKTalkingData.getInstance().onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Both SDKs are notified before super.onStart, unlike onResume and onStop, which call
        // super first.
        SDKWrapper.getInstance().onStart();
        Sdk.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        Sdk.getInstance().onStop(this);
    }


}
