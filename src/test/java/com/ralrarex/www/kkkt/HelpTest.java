/*
 * Opens the help screen from the main menu and checks its two actions. Submitting the form starts
 * an e-mail send intent built from the three fields. The call button first requests CALL_PHONE and
 * starts a call only after that request is answered with a grant. A form with a too-short field
 * shows an error dialog instead, and a refused permission shows a toast; in both cases nothing is
 * started. answerCallPermission plays the user's reply to the permission request.
 */
package com.ralrarex.www.kkkt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarex.www.kkkt.navigationItem.loginRegister.HelpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The help screen's support e-mail and office call. */
public class HelpTest extends BackendTestCase {

    @Test
    public void aFilledFormSendsTheMailAndTheCallButtonCallsOnceAllowed() {
        HelpActivity help = HomeTest.fromMenu(R.id.action_help, HelpActivity.class);
        fill(help, "Asha Mushi", "asha@example.com", "Siwezi kuona ratiba");
        help.findViewById(R.id.bnSubmit).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the fixed prefix followed by the full name.
        assertEquals("Support feedback from: Asha Mushi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the problem text, then a blank line, then the fixed label followed directly
        // by the sender's address.
        assertEquals("Siwezi kuona ratiba\n\nReplying Email is :asha@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A grant leads straight to an ACTION_CALL intent with a tel URI.
        answerCallPermission(help, PackageManager.PERMISSION_GRANTED);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        // taken back in the phone's settings: the next visit asks again instead of calling
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // denyPermissions alone starts nothing. On the new visit the button must ask for
        // CALL_PHONE again before a grant lets it call, and answerCallPermission asserts that
        // request.
        help = HomeTest.fromMenu(R.id.action_help, HelpActivity.class);
        answerCallPermission(help, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CALL, started().getAction());
    }

    @Test
    public void aShortFieldShowsTheErrorDialogAndSendsNothing() {
        HelpActivity help = HomeTest.fromMenu(R.id.action_help, HelpActivity.class);
        // Each form has exactly one bad field, with the other two valid: a two-letter name, a
        // three-character address, or an empty problem.
        String[][] forms = {{"Jo", "asha@example.com", "Msaada"}, {"Asha", "a@b", "Msaada"}, {"Asha", "asha@example.com", ""}};
        for (String[] form : forms) {
            fill(help, form[0], form[1], form[2]);
            help.findViewById(R.id.bnSubmit).performClick();
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertEquals(help.getString(R.string.text_dialog_help_parameter),
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            error.dismiss();
            // No intent may be started for any of the three forms.
            assertNull(started());
        }
    }

    @Test
    public void aRefusedPhonePermissionShowsTheToastAndCallsNobody() {
        HelpActivity help = HomeTest.fromMenu(R.id.action_help, HelpActivity.class);
        answerCallPermission(help, PackageManager.PERMISSION_DENIED);
        assertEquals("You cant call, please enable phone call", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** Taps the call button, checks that it asks for CALL_PHONE before calling, and answers. */
    private static void answerCallPermission(HelpActivity help, int answer) {
        help.findViewById(R.id.fabCall).performClick();
        // Robolectric records a permission request as a started activity with this action. The
        // button's first effect is therefore the request, and the null from the following
        // started() shows that no call went out along with it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());   // not a call yet
        assertNull(started());
        PermissionsRequest asked = shadowOf(help).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // CALL_PHONE is granted to the shadow application before the callback runs, so the
            // permission state matches the answer passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // The callback receives the request code and permissions that the activity itself asked
        // for, together with the chosen answer.
        help.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {answer});
    }

    /**
     * The fields are set directly, so no keyboard events or text watchers beyond setText's are
     * involved.
     */
    private static void fill(HelpActivity help, String name, String email, String problem) {
        ((EditText) help.findViewById(R.id.etFullName)).setText(name);
        ((EditText) help.findViewById(R.id.etEmailAddress)).setText(email);
        ((EditText) help.findViewById(R.id.etProblem)).setText(problem);
    }
}
