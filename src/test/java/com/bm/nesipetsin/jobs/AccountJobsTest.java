/*
 * Drives the account flows end to end through the real activities against the test backend from
 * AppTestBase. Each test reaches its screen through the navigation helpers, fills fields with type
 * and tick, and presses buttons with tap. It then waits on the top activity, the latest toast or
 * the saved preferences, and checks the backend's accounts, outbox and data. One-time codes are
 * read back from the backend's outbox by lastCode. Every field and button goes through shown(),
 * which scrolls a view that is present but off screen into sight and fails with the screen's texts
 * when it is absent.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.EmailVerifyActivity;
import com.bm.nesipetsin.activity.ForgotActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.LikesListActivity;
import com.bm.nesipetsin.activity.LoginActivity;
import com.bm.nesipetsin.activity.MyProfileActivity;
import com.bm.nesipetsin.activity.ProfileMenuActivity;
import com.bm.nesipetsin.activity.RegisterActivity;
import com.bm.nesipetsin.activity.SignInActivity;
import com.bm.nesipetsin.activity.SmsLoginActivity;
import com.bm.nesipetsin.activity.SmsVerifyActivity;
import com.bm.nesipetsin.backend.UserRoutes;
import com.bm.nesipetsin.model.general.User;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-17: sign in (password, e-mail code, phone), log out, register, forgot password, profile, likes. */
public class AccountJobsTest extends AppTestBase {

    // Sign in with a password from Home's profile menu; Home restarts logged in.
    @Test
    public void signInWithPassword() {
        openSignIn();
        type(R.id.username_et, "aman@example.com");
        type(R.id.password_et, "aman123");
        // The terms box has to be ticked, or login stops at a toast, as signInMistakes shows.
        tick(R.id.signup_terms_cb);
        tap(R.id.login_button);
        assertSignedIn("aman", "ROLE_USER");
    }

    // The mistakes SignInActivity checks, and the wrong password's message.
    @Test
    public void signInMistakes() {
        openSignIn();
        type(R.id.username_et, "aman@example.com");
        type(R.id.password_et, "aman123");
        tap(R.id.login_button);
        // Checked without waiting, because the terms check happens before any request is made.
        assertEquals(str(R.string.please_term), ShadowToast.getTextOfLatestToast());

        tick(R.id.signup_terms_cb);
        // An address with no domain ending gets a field error instead of being sent.
        type(R.id.username_et, "aman@example");
        tap(R.id.login_button);
        assertNotNull(((TextInputLayout) view(R.id.username_layout)).getError());

        type(R.id.username_et, "aman@example.com");
        type(R.id.password_et, "wrong-password");
        tap(R.id.login_button);
        // A wrong password needs a round trip to the server, hence the wait; afterwards the screen
        // stays put and the preferences stay logged out.
        waitUntil("the wrong-password message", () -> str(R.string.err_credentials).equals(ShadowToast.getTextOfLatestToast()));
        top(SignInActivity.class);
        assertFalse(prefs().isLoggedIn());
    }

    // E-mail code: LoginActivity sends the code, EmailVerifyActivity signs in with it; the roles of
    // the login response reach the preferences.
    @Test
    public void signInWithEmailCode() {
        openEmailVerify("merjen@example.com");
        type(R.id.otp_input_et, lastCode("merjen@example.com"));
        tap(R.id.verify_btn);
        // The second role shows that the roles of the login response are stored as a comma-joined
        // string.
        assertSignedIn("merjen", "ROLE_USER,ROLE_SHIPMENTORDER_MANAGE");
    }

    // Verify tapped while the device is offline: the loading dialog closes with the no-network
    // message, so the code can be sent again once the network is back.
    @Test
    public void emailCodeSentAgainAfterTheNetworkIsBack() {
        openEmailVerify("merjen@example.com");
        type(R.id.otp_input_et, lastCode("merjen@example.com"));
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is kept so it can be restored after the offline tap.
        NetworkInfo online = app().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        network.setActiveNetworkInfo(null);
        tap(R.id.verify_btn);
        assertEquals(str(R.string.no_network_msg), ShadowToast.getTextOfLatestToast());
        // The loading dialog has to be closed, or the second tap could not retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        network.setActiveNetworkInfo(online);
        tap(R.id.verify_btn);
        assertSignedIn("merjen", "ROLE_USER,ROLE_SHIPMENTORDER_MANAGE");
    }

    // A new address whose domain ends in more than four letters gets its code and signs in.
    @Test
    public void signInWithEmailCodeOnALongDomainEnding() {
        // The ending ".online" has six letters, more than four.
        openEmailVerify("dowlet@example.online");
        type(R.id.otp_input_et, lastCode("dowlet@example.online"));
        tap(R.id.verify_btn);
        assertSignedIn("dowlet@example.online", "ROLE_USER");
    }

    // A bad e-mail sends nothing; an expired code is refused with the wrong-code message.
    @Test
    public void expiredEmailCodeIsRefused() {
        openSignIn();
        tap(R.id.login_with_email);
        top(LoginActivity.class);
        type(R.id.email_et, "merjen@example");
        tick(R.id.signup_terms_cb);
        tap(R.id.login_next_iv);
        top(LoginActivity.class);
        // An empty outbox proves the bad address never reached the backend.
        assertTrue(backend.outbox.isEmpty());

        type(R.id.email_et, "merjen@example.com");
        tap(R.id.login_next_iv);
        waitUntil("the code screen", () -> top() instanceof EmailVerifyActivity);
        String code = lastCode("merjen@example.com");
        // Every stored code gets an expiry one millisecond in the past, so the correct code typed
        // next counts as expired.
        for (JsonElement c : backend.data.getAsJsonArray("userCodes")) {
            c.getAsJsonObject().addProperty("expiresAt", System.currentTimeMillis() - 1);
        }
        type(R.id.otp_input_et, code);
        tap(R.id.verify_btn);
        waitUntil("the wrong-code message", () -> str(R.string.err_email_code).equals(ShadowToast.getTextOfLatestToast()));
        top(EmailVerifyActivity.class);
        assertFalse(prefs().isLoggedIn());
    }

    // Phone: SmsVerifyActivity gets the number to text; once the user's SMS arrives, its polling signs in.
    @Test
    public void signInBySendingSms() {
        openSignIn();
        tap(R.id.send_code_button);
        top(SmsVerifyActivity.class);
        type(R.id.phone_mobile_et, "65222222");
        tick(R.id.signup_terms_cb);
        tap(R.id.login_next_iv);
        // Waits for two things at once: the number to text saved in the preferences, and the phone
        // field gone from the screen.
        waitUntil("the number to text", () -> !prefs().getSmsPhone().isEmpty() && view(R.id.phone_layout) == null);
        tap(R.id.login_next_iv);
        click(str(R.string.lbl_ok));
        // The last intent the app sent outside must be an smsto: one, which opens the SMS
        // composer.
        assertTrue(external.get(external.size() - 1).getData().toString().startsWith("smsto:"));
        // Plays the backend receiving the user's SMS from this number to the saved phone, which
        // the activity's polling then picks up as a login.
        UserRoutes.smsReceived(backend, "65222222", prefs().getSmsPhone());
        assertSignedIn("merjen", "ROLE_USER,ROLE_SHIPMENTORDER_MANAGE");
    }

    // Phone code: LoginActivity's phone form (its toggle, hidden in this build) sends a code by SMS,
    // SmsLoginActivity signs in with the typed code.
    @Test
    public void signInWithSmsCode() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        // Clicked on the activity's own view rather than through tap, since shown() would fail on
        // a toggle hidden in this build.
        click(login.findViewById(R.id.login_with_email));
        type(R.id.phone_mobile_et, "65111111");
        tick(R.id.signup_terms_cb);
        tap(R.id.login_next_iv);
        waitUntil("the code screen", () -> top() instanceof SmsLoginActivity);
        type(R.id.otp_input_et, lastCode("65111111"));
        tap(R.id.verify_btn);
        // Here LoginActivity finishes with a result instead of restarting Home, and the User
        // travels in the result intent.
        waitUntil("the login result", login::isFinishing);
        User user = (User) shadowOf(login).getResultIntent().getSerializableExtra("user");
        assertEquals("aman", user.getUsername());
        // substring(7) drops the seven characters of the "Bearer " prefix from the stored token.
        assertEquals("aman", backend.accounts.byToken(prefs().getAccessToken().substring(7)).get("username").getAsString());
    }

    // Log out from the profile menu: Home restarts logged out.
    @Test
    public void logOut() {
        signIn("aman");
        openProfileMenu();
        tap(R.id.logout_lyt);
        click(str(R.string.lbl_yes));
        waitUntil("Home logged out", () -> top() instanceof HomeActivity && !prefs().isLoggedIn());
    }

    // Register with a phone and a password; unticked terms send nothing first.
    @Test
    public void register() {
        openSignIn();
        tap(R.id.register_button);
        top(RegisterActivity.class);
        type(R.id.phone_number_et, "64000000");
        type(R.id.password_et, "secret1");
        type(R.id.repeat_password_et, "secret1");
        tap(R.id.submit_button);
        assertEquals(str(R.string.please_term), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.outbox.isEmpty());

        tick(R.id.signup_terms_cb);
        tap(R.id.submit_button);
        // The same form continues: after the first submit a code field appears, and the same
        // button sends the code.
        waitUntil("the code field", () -> view(R.id.code_et) != null);
        type(R.id.code_et, lastCode("64000000"));
        tap(R.id.submit_button);
        assertSignedIn("64000000", "ROLE_USER");
        // The password chosen at registration is stored under the phone number, which is the
        // username.
        assertTrue(backend.accounts.checkPassword("64000000", "secret1"));
    }

    // Forgot password in its three steps, by e-mail; a bad e-mail and a wrong code are refused first.
    @Test
    public void forgotPassword() {
        openSignIn();
        tap(R.id.forgot_button);
        top(ForgotActivity.class);
        tap(R.id.email_button);
        type(R.id.email_et, "aman@");
        tap(R.id.submit_button);
        assertNotNull(((TextInputLayout) view(R.id.email_layout)).getError());
        assertTrue(backend.outbox.isEmpty());

        type(R.id.email_et, "aman@example.com");
        tap(R.id.submit_button);
        waitUntil("the code field", () -> view(R.id.code_et) != null);
        String code = lastCode("aman@example.com");
        // Picks a code that is certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(R.id.code_et, code.equals("000000") ? "111111" : "000000");
        tap(R.id.submit_button);
        // The server's message is compared as a literal, not as a resource string.
        waitUntil("the wrong-code message", () -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.code_et, code);
        tap(R.id.submit_button);
        // Third step: the password fields appear only after the right code.
        waitUntil("the password fields", () -> view(R.id.repeat_password_et) != null);
        type(R.id.password_et, "newpass1");
        type(R.id.repeat_password_et, "newpass1");
        tap(R.id.submit_button);
        waitUntil("back at sign-in", () -> top() instanceof SignInActivity);
        assertEquals(str(R.string.msg_password_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.accounts.checkPassword("aman", "newpass1"));
        // The old password must stop working, not only the new one start.
        assertFalse(backend.accounts.checkPassword("aman", "aman123"));
    }

    // The profile: view, edit the name (an empty one is refused), and the user's tabs.
    @Test
    public void editProfile() {
        openMyProfile();
        // Waits for the name loaded from the backend to fill the field before the edits begin.
        waitUntil("the name", () -> "Aman Amanow".equals(((TextView) view(R.id.name_et)).getText().toString()));
        assertFalse(textViews(str(R.string.lbl_active_ptoducts)).isEmpty());
        assertFalse(textViews(str(R.string.lbl_my_archive)).isEmpty());

        // An empty name is refused by the form with a field error, before any request.
        type(R.id.name_et, "");
        tap(R.id.save_button);
        assertNotNull(((TextInputLayout) view(R.id.name_layout)).getError());

        type(R.id.name_et, "Aman Ahmedow");
        tap(R.id.save_button);
        waitUntil("saved", () -> str(R.string.lbl_data_updated).equals(ShadowToast.getTextOfLatestToast()));
        // The new name must reach both the backend account and the user data stored on the device.
        assertEquals("Aman Ahmedow", backend.accounts.users.get("aman").get("name").getAsString());
        assertEquals("Aman Ahmedow", prefs().getUserData().getName());
    }

    // Change password: a wrong current password gives the server's message, then the change goes through.
    @Test
    public void changePassword() {
        openMyProfile();
        tap(R.id.change_password_button);
        type(R.id.current_password_et, "not-mine");
        type(R.id.password_et, "newpass1");
        type(R.id.repeat_password_et, "newpass1");
        tap(R.id.password_submit_button);
        waitUntil("the refusal", () -> "Wrong current password".equals(ShadowToast.getTextOfLatestToast()));

        // Only the current password is typed again; the new and repeat fields still hold
        // "newpass1".
        type(R.id.current_password_et, "aman123");
        tap(R.id.password_submit_button);
        waitUntil("changed", () -> str(R.string.msg_password_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.accounts.checkPassword("aman", "newpass1"));
    }

    // The liked catalog products, newest first, from the profile menu; unlike takes one off.
    @Test
    public void likes() throws Exception {
        User user = signIn("aman");
        // Likes products 1, 2 and 3 over HTTP in that order, so 3 is the newest; the header
        // carries the access token signIn returned, and close releases each response.
        for (String id : new String[]{"1", "2", "3"}) {
            new OkHttpClient().newCall(new Request.Builder().header("Authorization", user.getAccess_token())
                    .url(backend.url() + "mobile/product/like?activity=1&id=" + id).build()).execute().close();
        }
        openProfileMenu();
        tap(R.id.likes_tv);
        top(LikesListActivity.class);
        waitUntil("the three liked products, newest first",
                () -> likedRows() == 3 && !textViews("Noutbuk ProBook 14").isEmpty());

        // Tapping like_button removes the newest like, so the product name checked above must then
        // disappear.
        tap(R.id.like_button);
        waitUntil("the newest like gone", () -> likedRows() == 2 && !textViews("Smartfon Lumo 5").isEmpty());
        assertTrue(textViews("Noutbuk ProBook 14").isEmpty());
        assertEquals(2, backend.data.getAsJsonArray("likes").size());
        // The products tab counts them (the pages report to the pager fragment).
        TextView count = ((TabLayout) view(R.id.sections_tabs)).getTabAt(1).getCustomView().findViewById(R.id.custom_tab_count_textView);
        // isShown is also required, so a hidden count with the right text does not pass.
        waitUntil("the products tab's count", () -> count.isShown() && "2".equals(count.getText().toString()));
    }

    // ---- helpers ----

    private void openProfileMenu() {
        // The language choice is skipped first so that Home opens directly rather than the
        // language question.
        skipLanguageChoice();
        launchHome();
        tap(R.id.action_profile);
        waitUntil("the profile menu", () -> top() instanceof ProfileMenuActivity);
    }

    /** Home, the profile icon, the menu's Login: SignInActivity. */
    private void openSignIn() {
        openProfileMenu();
        tap(R.id.login_tv);
        top(SignInActivity.class);
    }

    private void openEmailVerify(String email) {
        openSignIn();
        tap(R.id.login_with_email);
        top(LoginActivity.class);
        type(R.id.email_et, email);
        tick(R.id.signup_terms_cb);
        tap(R.id.login_next_iv);
        waitUntil("the code screen", () -> top() instanceof EmailVerifyActivity);
    }

    private void openMyProfile() {
        // Signs in first so the menu offers the profile entry instead of the login one.
        signIn("aman");
        openProfileMenu();
        tap(R.id.profile_lyt);
        waitUntil("my profile", () -> top() instanceof MyProfileActivity);
    }

    /** Home restarted logged in as this user, with a token the backend knows and these roles. */
    private void assertSignedIn(String username, String roles) {
        // Three tabs show that Home has finished loading, not only that it is on top.
        waitUntil("Home logged in", () -> top() instanceof HomeActivity && prefs().isLoggedIn() && homeTabs().size() == 3);
        assertEquals(username, prefs().getUsername());
        // Strips the "Bearer " prefix before the lookup; a null user means the backend does not
        // know the token, and the message then shows it.
        JsonObject user = backend.accounts.byToken(prefs().getAccessToken().replace("Bearer ", ""));
        assertNotNull("token unknown: " + prefs().getAccessToken(), user);
        assertEquals(username, user.get("username").getAsString());
        assertEquals(roles, prefs().getUserRoles());
    }

    /** Rows of the shown liked list. */
    private int likedRows() {
        RecyclerView list = (RecyclerView) view(R.id.data_list);
        // Returns -1 while the list or its adapter is missing, so that a wait for a row count
        // cannot pass before the list exists.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The last code the backend sent to this address. */
    private String lastCode(String to) {
        // Scans newest first for an entry starting with the address and ": ", and takes the text
        // after its last space; an entry "64000000: code 4821" yields "4821".
        for (int i = backend.outbox.size() - 1; i >= 0; i--) {
            String sent = backend.outbox.get(i);
            if (sent.startsWith(to + ": ")) return sent.substring(sent.lastIndexOf(' ') + 1);
        }
        // fail throws, so the return below it never runs.
        fail("nothing sent to " + to + ": " + backend.outbox);
        return null;
    }

    /** The shown view with this id, scrolled into sight when it lies below the fold. */
    private View shown(int id) {
        View v = view(id);
        View below = top() == null ? null : top().findViewById(id);
        // When view() has no match but the top activity holds this id in a shown view below the
        // fold, the view is scrolled into sight at once and given 50 ms to lay out.
        if (v == null && below != null && below.isShown()) {
            below.requestRectangleOnScreen(new Rect(0, 0, below.getWidth(), below.getHeight()), true);
            idle(50);
            v = below;
        }
        // The failure names the id's resource entry, the top activity and the visible texts, to
        // show where the view was missing.
        if (v == null) fail("not shown: " + app().getResources().getResourceEntryName(id) + " on " + top() + "; texts " + visibleTexts());
        return v;
    }

    /**
     * Sets the text directly, with no key events; an empty string clears the field.
     */
    private void type(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    /**
     * Only ever ticks; a box that is already checked stays checked.
     */
    private void tick(int id) {
        ((CheckBox) shown(id)).setChecked(true);
    }

    private void tap(int id) {
        click(shown(id));
    }

    private String str(int id) {
        return app().getString(id);
    }
}
