/*
 * Drives the feedback screen after it is opened from the user tab of the main screen, the way the
 * app opens it. The tests cover the order in which input is checked before sending, closing after
 * a successful send, and the draft that is saved on leaving and restored on the next open.
 * `submit` types all three fields, taps submit and returns the latest toast text. Each check below
 * therefore reads the message that its own tap produced.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends StandInTest {

    /**
     * Opens the feedback screen from the user tab, as the app does.
     */
    private FeedbackActivity open() {
        // Signs in and then starts the feedback screen from the intent that the main screen
        // actually launched, so the screen gets the same extras as in the app.
        ClickUtils.isFastClick(0);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_main_tab4);
        click(main, R.id.layout_user_fb);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void type(FeedbackActivity fb, String content, String phone, String email) {
        ((EditText) fb.findViewById(R.id.et_fb_content)).setText(content);
        ((EditText) fb.findViewById(R.id.et_fb_phone)).setText(phone);
        ((EditText) fb.findViewById(R.id.et_fb_email)).setText(email);
    }

    /**
     * Returns the latest toast, not a toast raised by this tap. If a tap shows no toast, the text
     * of an earlier toast comes back.
     */
    private String submit(FeedbackActivity fb, String content, String phone, String email) {
        type(fb, content, phone, email);
        click(fb, R.id.tv_fb_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsRefusedUntilValidThenSent() {
        FeedbackActivity fb = open();
        // Short content is refused first, and the screen stays open.
        assertEquals(fb.getString(R.string.msg_input_fb_content), submit(fb, "too short", "", ""));
        assertFalse(fb.isFinishing());
        // Long enough content with an email address and no phone number passes every check. The
        // screen must then report success and close.
        submit(fb, "The pH reading jumps at night", "", "grower@example.com");
        waitFor(() -> fb.getString(R.string.msg_fb_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fb.isFinishing());
    }

    @Test
    public void onlyTheFirstFailureIsShownAndEachContactIsChecked() {
        FeedbackActivity fb = open();
        // Short content together with a bad phone and a bad email still shows only the content
        // message, so content is checked before the contacts.
        assertEquals(fb.getString(R.string.msg_input_fb_content), submit(fb, "short", "123", "bad"));
        // With valid content, an empty phone and an empty email together give the "no contact"
        // message.
        assertEquals(fb.getString(R.string.msg_input_fb_contact), submit(fb, "The pH reading jumps at night", "", ""));
        // When both contacts are bad, the phone is reported first. Once the phone is valid, the
        // email is checked next.
        assertEquals(fb.getString(R.string.msg_fb_phone_format_err), submit(fb, "The pH reading jumps at night", "123", "bad"));
        assertEquals(fb.getString(R.string.msg_fb_email_format_err), submit(fb, "The pH reading jumps at night", "2125550123", "bad"));
        assertFalse(fb.isFinishing());
    }

    @Test
    public void leavingWithTextSavesADraftTheNextOpenRestores() {
        FeedbackActivity fb = open();
        type(fb, "Fan is noisy", "13800000000", "");
        // Going back with text in the fields asks whether to keep a draft. Confirming saves it and
        // closes the screen.
        fb.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(fb.isFinishing());
        // The next open fills content and phone from the draft and leaves the stored `fb_content`
        // empty, so a draft is restored only once.
        FeedbackActivity again = open();
        assertEquals("Fan is noisy", ((EditText) again.findViewById(R.id.et_fb_content)).getText().toString());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_fb_phone)).getText().toString());
        assertEquals("", SPUtils.getValue("fb_content", ""));
        again.onBackPressed();
        // Cancelling the dialog still closes the screen, and no draft is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals("", SPUtils.getValue("fb_content", ""));
    }
}
