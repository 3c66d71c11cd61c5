/*
 * Drives the agreement screen that a first launch reaches, checking its linked titles, how its
 * text area is sized, and its decline and agree buttons. Each test builds a fresh screen through
 * openAgreement, which goes through the launcher first so the screen gets the intent a real start
 * hands it; the agree test then launches again to show the choice is remembered.
 */
package com.platform.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.skymoons.hhrj2.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Passes on the launcher's intent so the screen starts with what a real launch gives it;
     * setup() takes it through create, start and resume.
     */
    private static H2AgreeActivity openAgreement() {
        return Robolectric.buildActivity(H2AgreeActivity.class, LaunchTest.launch()).setup().get();
    }

    @Test
    public void eachTitleIsARedUnderlinedLinkToItsOwnPage() {
        H2AgreeActivity activity = openAgreement();
        TextView text = activity.findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // Spans are paired with titles by index, so they must come back in the order the titles
        // are listed.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[] titles = {"《星辰海游戏服务协议》", "《星辰海游戏隐私政策》", "《应用权限清单》", "《星辰海游戏第三方SDK类服务商》"};
        String[] pages = {"agreement/regist.html", "newsId=18", "newsId=4573", "newsId=4791"};
        // Exactly four links: an extra or missing clickable span fails here, before the loop.
        assertEquals(titles.length, links.length);
        for (int i = 0; i < titles.length; i++) {
            ClickableSpan link = links[i];
            assertEquals(titles[i], spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
            // A fresh paint shows only what the span's own updateDrawState sets on it.
            TextPaint paint = new TextPaint();
            link.updateDrawState(paint);
            assertEquals(Color.RED, paint.getColor());
            assertTrue(paint.isUnderlineText());
            link.onClick(text);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // page its own link opened.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // Only the end of the address is compared.
            assertTrue(opened.getDataString().endsWith(pages[i]));
        }
    }

    @Test
    public void textAreaFollowsTheScreenHeight() {
        // Qualifiers apply to activities built afterwards, so each is set just before its own
        // openAgreement call; mdpi makes one dp one pixel, so screen dp and layout pixels compare
        // directly.
        RuntimeEnvironment.setQualifiers("w360dp-h800dp-mdpi");
        int tall = openAgreement().findViewById(R.id.tv_1).getLayoutParams().height;
        RuntimeEnvironment.setQualifiers("w360dp-h260dp-mdpi");
        int shortScreen = openAgreement().findViewById(R.id.tv_1).getLayoutParams().height;
        // The screens differ by 800 − 260 = 540 dp and the expected heights by 620 − 80 = 540 px,
        // so the text area must grow or shrink one pixel per dp of screen height.
        assertEquals(200 + 420, tall);
        assertEquals(200 - 120, shortScreen);
    }

    @Test
    public void declineAsksToReadAgainOrExits() {
        H2AgreeActivity activity = openAgreement();
        activity.findViewById(R.id.tv_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请阅读并同意服务协议与隐私政策后，再开始使用游戏", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons dismiss through a message posted to the main looper, so it is idled
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second decline builds a new dialog, and getLatestAlertDialog returns that one.
        activity.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeShowsThePermissionNoticeThenStartsTheGameForGood() {
        H2AgreeActivity activity = openAgreement();
        activity.findViewById(R.id.tv_agree).performClick();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().startsWith("为保证游戏体验"));
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Unlike the decline dialog, no idle is needed: the dismissal, saved flag, started game
        // and finish are all in place right after the click.
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        // The default is true, so a missing key also fails this check; only a stored false passes.
        assertFalse(activity.getSharedPreferences("hanghai2", Context.MODE_PRIVATE).getBoolean("firstLaunch", true));
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A second launch in the same test reads the saved flag and goes straight to the game.
        assertEquals(AppActivity.class.getName(), LaunchTest.launch().getComponent().getClassName());
    }
}
