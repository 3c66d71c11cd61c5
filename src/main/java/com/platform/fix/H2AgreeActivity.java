/*
 * Shows the first-launch service agreement text, with four red, underlined, clickable phrases that
 * open web pages. It also handles the two choices the user can make. Cancel opens an exit prompt,
 * and finishing from there leaves the first-launch flag unset. Agree opens an AgreementDialog
 * listing permissions. Confirming that dialog stores firstLaunch=false, starts AppActivity and
 * closes this screen. The height of the text area is scaled up or down to fit the screen.
 */
package com.platform.fix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hirabbit.utils.SharedPreferencesHelper;
import com.skymoons.hhrj2.mi.R;

public class H2AgreeActivity extends Activity{

    /**
     * Assigned in onCreate. The click handlers and dialog callbacks reach the activity through
     * this field, so it always points at the instance created most recently.
     */
    private static H2AgreeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h2agree);
        // This must run before any listener can fire, because every handler below dereferences
        // instance.
        instance = this; // 初始化单例实例

        // 获取TextView与按钮
        TextView tv_1 = findViewById(R.id.tv_1);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_agree = findViewById(R.id.tv_agree);
        // 创建文本
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String paragraph1 = "    感谢您选择星辰海游戏！\n为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《星辰海游戏服务协议》 、《星辰海游戏隐私政策》 ，以帮助您了解我们对您的个人信息的处理情况以及您享有的相关权利。\n" +
                " 1. 为向您提供账号注册/登录功能，我们将收集您的手机号码信息；为满足法律法规及相关主管部门的要求，我们将收集您的实名认证信息。\n" +
                " 2. 为保证游戏正常加载、记录您的 游戏等级与权益等信息，以及提供游戏版本更新服务等，我们将申请您的设备与存储权限。我们可能会申请您的相机、相册/存储权限，为您提供与客服沟通时发送图片等功能；我们可能会申请您的麦克风权限，为您提供玩家语音交流等功能。您的系统权限（包括相机、相册/存储、麦克风、设备等）仅在您的授权同意后，在您授权的范围内进行访问。查阅《应用权限清单》 。\n" +
                " 3. 未经您的授权同意，我们不会和任何第三方共享您的个人信息。我们的产品中接入的第三方SDK类服务商的具体信息，请您查阅《星辰海游戏第三方SDK类服务商》 。\n" +
                " 4. 您可以在我们的产品中管理您的个人信息和相关授权。\n" +
                "如您对以上协议有任何疑问，可通过人工客服或发邮件至privacy@studio.example与我们联系。点击“同意并继续”，代表您已同意前述协议及以上全部约定！";

        spannableString.append(paragraph1);
        // The span bounds are fixed character indices into paragraph1, and each end is exclusive.
        // Editing any text in front of a link moves it off its phrase. An index past the text
        // length makes setSpan throw.
        int agreementStart = 48;  // 《服务协议》链接开始位置
        int agreementEnd = 59;   // 《服务协议》链接结束位置

        int privacyStart = 61;  // 《隐私政策》链接开始位置
        int privacyEnd = 72;   // 《隐私政策》链接结束位置
        int permissionListStart = 349;  // 《应用权限清单》链接开始位置
        int permissionListEnd = 357;   // 《应用权限清单》链接结束位置

        int sdkListStart = 421;  // 《第三方SDK类服务商》链接开始位置
        int sdkListEnd = 438;   // 《第三方SDK类服务商》链接结束位置

        // 设置文本样式
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://game.studio.example/web/page/agreement/regist.html"));
                instance.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default link styling. The colour and underline are
                // then overridden after it.
                super.updateDrawState(ds);
                ds.setColor(Color.RED); // 设置超链接字体颜色
                ds.setUnderlineText(true); // 设置超链接下划线
            }
        }, agreementStart, agreementEnd, 0);

        // 设置红色字体样式
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://sale.game.studio.example/news-template/?cmsId=10520191028175615700&newsId=18"));
                instance.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED); // 设置超链接字体颜色
                ds.setUnderlineText(true); // 设置超链接下划线

            }
        }, privacyStart, privacyEnd, 0);

        // 设置红色字体样式
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://sale.game.studio.example/news-template/?cmsId=10520191028175615700&newsId=4573"));
                instance.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED); // 设置超链接字体颜色
                ds.setUnderlineText(true); // 设置超链接下划线
            }
        }, permissionListStart, permissionListEnd, 0);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Only this handler catches a failure to start the viewer, such as no app being
                // able to open the URL. In that case the tap is silently ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://sale.game.studio.example/news-template/?cmsId=10520191028175615700&newsId=4791"));
                    instance.startActivity(intent);
                }catch (Exception e){

                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED); // 设置超链接字体颜色
                ds.setUnderlineText(true); // 设置超链接下划线
            }
        }, sdkListStart, sdkListEnd, 0);



        // Without LinkMovementMethod the spans would be drawn in red but would not receive taps.
        tv_1.setMovementMethod(LinkMovementMethod.getInstance()); // 启用超链接支持
        tv_1.setText(spannableString, TextView.BufferType.SPANNABLE); // 设置文本

        tv_cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // Goes through the static instance rather than the enclosing activity.
              H2AgreeActivity.instance.showExitDialog();
           }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H2AgreeActivity.instance.showPermissionDialog();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the full display, including the system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // 获取屏幕密度
        float density = displayMetrics.density;
        // 获取屏幕高度（px）
        int screenHeight = displayMetrics.heightPixels;
        // 将屏幕高度从像素（px）转换为密度单位（dp）
        int screenHeightInDp = (int) (screenHeight / density);
        // 根据屏幕高度调整文本区域高度
        if (screenHeightInDp > 400){
            ViewGroup.LayoutParams layoutParams = tv_1.getLayoutParams();
            int oldHeight = layoutParams.height;
            // For example, an 800 dp screen adds 420 dp to the layout height, and a 260 dp screen
            // subtracts 120 dp.
            int heightChange = (int) ((screenHeightInDp - 380) * density);
            layoutParams.height = oldHeight + heightChange;
            tv_1.setLayoutParams(layoutParams);

        }else if(screenHeightInDp < 280){
            ViewGroup.LayoutParams layoutParams = tv_1.getLayoutParams();
            int oldHeight = layoutParams.height;
            // Here 300 dp on a 2.0 density screen is 600 px less. The adjustment mirrors the
            // tall-screen case, again around 380 dp.
            int heightChange = (int) ((380 - screenHeightInDp) * density);
            layoutParams.height = oldHeight - heightChange;
            tv_1.setLayoutParams(layoutParams);
        }

    }
    /**
     * The "re-read" button only closes the prompt and leaves the agreement on screen.
     */
    private void showExitDialog(){
        new AlertDialog.Builder(this).setTitle("")
                .setMessage("请阅读并同意服务协议与隐私政策后，再开始使用游戏")
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("重新阅读", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Quits without storing firstLaunch, so the agreement appears again on the
                        // next launch.
                        H2AgreeActivity.instance.finish();
                    }
                }).create().show();

    }
    private void showPermissionDialog(){
        String permissionText = "为保证游戏体验,现向您申请以下权限：\n" +
                "一、存储\n" +
                "\n" +
                "权限名称：READ_EXTERNAL_STORAGE读取外置存储器\n" +
                "\n" +
                "使用目的：读取您设备的外置存储器中的玩家游戏信息，帮助您实现游戏进程加载；读取您选定的图片等文件，帮助您实现与客服的图文沟通等\n" +
                "涉及信息：存储的文件\n" +
                "\n" +
                " \n" +
                "\n" +
                "权限名称：WRITE_EXTERNAL_STORAGE写入外置存储器\n" +
                "\n" +
                "使用目的：将App内的图片等文件内容、游戏缓存、崩溃日志等信息存储至您设备的外置存储空间，帮助您实现图片保存、游戏更新等\n" +
                "涉及信息：存储的文件\n" +
                "二、电话\n" +
                "\n" +
                "权限名称：READ_PHONE_STATE读取电话状态\n" +
                "\n" +
                "使用目的：读取设备标识等常用设备信息，根据您的设备信息，为您提供安全保障、风险控制、广告统计分析与优化等\n" +
                "涉及信息：MAC地址、IMSI、DEVICEID、AndroidID、ICCID、设备序列号、设备IP";

        // Declared final so the listener below can dismiss this same dialog.
        final AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setMessage(permissionText);
        agreementDialog.setListener(new AgreementDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed before the activity finishes, so its window is closed
                // along with it.
                agreementDialog.dismiss(); // 关闭弹窗
                // SplashActivity.onSplashStop initialises the preferences helper before it starts
                // this activity. Writing false here makes later launches go straight to
                // AppActivity.
                SharedPreferencesHelper.putValue("firstLaunch", false);
                Intent intent = new Intent(H2AgreeActivity.instance, AppActivity.class);
                H2AgreeActivity.this.startActivity(intent);
                H2AgreeActivity.instance.finish();
            }
        });
        // show() runs AgreementDialog.onCreate, which reads the message set above. The window's
        // background is changed only after that.
        agreementDialog.show();
        // 弹窗背景透明
        Window dialogWindow = agreementDialog.getWindow();
        // Replaces the default dialog background with a transparent one, so only the content the
        // layout draws is visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
