/*
 * Drives LoginActivity by typing a phone number, password and key and tapping login, then checks
 * where the app goes next against the backend's accounts. The master and pastor keys lead to the
 * dashboard and to the pastor messages. A wrong password, an account whose role is mzee, a stopped
 * backend and replies without an account all leave the user logged out with nothing started. A
 * saved session skips the form, and the exit item on each admin screen clears the session and
 * starts the login screen in a new, cleared task. Tests that stop or replace the backend must set
 * http.proxyPort again, because requests go to whichever server that property names.
 */
package com.ralrarex.www.kkkt;

import static com.ralrarex.www.kkkt.ManageListsTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;

import com.ralrarex.www.kkkt.navigationItem.admins.AdminActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageIbadaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageJumuiaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageKwayaActivity;
import com.ralrarex.www.kkkt.navigationItem.admins.ManageMatoleoActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.matangazo.AllMatangazoActivity;
import com.ralrarex.www.kkkt.navigationItem.pastor.AllPastorMessages;
import com.ralrarex.www.kkkt.navigationItem.ratiba.AllRatibaActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admins' and pastor's login, its refusals and error paths, the session and logout. */
public class LoginTest extends BackendTestCase {

    /**
     * The application context gives the same shared preferences that the app's PreferenceManager
     * reads.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void masterOpensDashboardAndPastorOpensMessages() throws Exception {
        // login only taps the button and the answer arrives later, so waitForStart polls for the
        // screen that gets started.
        login("0712000001", "mchungaji123", "KKKT-MASTER");
        Intent next = waitForStart();
        assertEquals(AdminActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView cards = Robolectric.buildActivity(AdminActivity.class, next).setup().get()
                .findViewById(R.id.recycler_view);
        // The adapter's item count is checked instead of laid-out children, because this list is
        // never measured.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertTrue(new PreferenceManager(ctx).getLoggedIn());
        // The saved Login_info preferences must not hold the typed password as any of their
        // values.
        assertFalse(ctx.getSharedPreferences("Login_info", 0).getAll().containsValue("mchungaji123"));

        // The session is cleared between the two logins, so the pastor's login starts from a
        // logged-out state.
        new PreferenceManager(ctx).clearSession();   // a second person on the same phone
        login("0712000002", "neno2024", "KKKT-PASTOR");
        next = waitForStart();
        assertEquals(AllPastorMessages.class.getName(), next.getComponent().getClassName());
        ListView messages = ManageListsTest.open(next, R.id.lvmatatangazo);
        // The first message row's name comes from the seed data.
        assertEquals("Neno la Wiki", ManageListsTest.texts(messages, R.id.txtRowName).get(0));
    }

    @Test
    public void refusedOtherRoleAndServerDown() throws Exception {
        login("0712000001", "wrong", "KKKT-MASTER");
        // A refusal shows only a toast, so the toast text is what the test waits for.
        waitUntil(() -> "Failed to Login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new PreferenceManager(ctx).getLoggedIn());
        assertNull(started());

        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        // The extra account is inserted as the first entry of the accounts array by plain text
        // replacement, so the seed file must contain exactly "\"accounts\": [" or nothing is
        // added.
        Files.writeString(seed, Files.readString(Paths.get("stubs/backend/seed.json")).replace("\"accounts\": [",
                "\"accounts\": [\n{\"id\": \"3\", \"phone_no\": \"0712000003\", \"password\": \"mzee2024\","
                        + " \"key\": \"KKKT-MZEE\", \"role\": \"mzee\"},"));
        // The new stub listens on a new port, so the proxy port has to be set again or requests
        // would go to the stopped stub.
        backend.stop();
        backend = BackendStub.start(seed);
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        login("0712000003", "mzee2024", "KKKT-MZEE");
        waitUntil(() -> "Huna ruhusa kuingia ndani ya application".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new PreferenceManager(ctx).getLoggedIn());
        assertNull(started());

        // With the backend stopped the request cannot connect, and the app shows its custom
        // network-error toast.
        backend.stop();
        login("0712000001", "mchungaji123", "KKKT-MASTER");
        // The wait is for a toast that carries a custom view, whose first child holds the message
        // text.
        waitUntil(() -> ShadowToast.getLatestToast().getView() != null);
        ViewGroup custom = (ViewGroup) ShadowToast.getLatestToast().getView();   // custom_toast_networkerror
        assertEquals(ctx.getString(R.string.toast_network_error), ((TextView) custom.getChildAt(0)).getText().toString());
        assertNull(started());
    }

    @Test
    public void anAnswerWithoutAnAccountRefusesTheLogin() throws Exception {
        // The first login uses up the dashboard intent through waitForStart, so later started()
        // checks see only what the failing attempts start.
        Activity form = login("0712000001", "mchungaji123", "KKKT-MASTER");
        waitForStart();   // the dashboard; the same form is then used again
        new PreferenceManager(ctx).clearSession();
        backend.stop();
        // One reply is not JSON at all and the other has an empty message array; each must end in
        // the Failed to Login toast.
        for (String answer : new String[] {"<html><body>Internal error</body></html>", "{\"message\": []}"}) {
            HttpServer server = answering(answer);
            // Clears the previous round's toast; otherwise the wait would pass at once.
            ShadowToast.reset();
            form.findViewById(R.id.bnLogin).performClick();
            waitUntil(() -> "Failed to Login".equals(ShadowToast.getTextOfLatestToast()));
            server.stop(0);
            // The latest dialog must no longer be showing once the failure toast is up.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(started());
            assertFalse(new PreferenceManager(ctx).getLoggedIn());
        }
    }

    @Test
    public void rememberedSessionSkipsFormAndLogoutClearsIt() {
        PreferenceManager session = new PreferenceManager(ctx);
        // A saved login together with a key and the logged-in flag is enough for LoginActivity to
        // forward to the dashboard and finish itself.
        session.createLogin("0712000001", "mchungaji123", "master");
        session.setKey("master");
        session.setIsLoggedIn(true);
        Activity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AdminActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(form.isFinishing());

        Activity manage = Robolectric.buildActivity(AllMatangazoActivity.class).setup().get();
        // The exit item is handled through onOptionsItemSelected directly, with no menu shown on
        // screen.
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
        assertFalse(new PreferenceManager(ctx).getLoggedIn());
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        form = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // With the session cleared, building the login form starts nothing.
        assertNull(started());   // the form stays
        assertFalse(form.isFinishing());

        // a logout leaves no admin screen to go back to
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking ignores any other flags; both the new-task and clear-task flags must be set on
        // the logout intent.
        assertEquals(newTask, next.getFlags() & newTask);
        // Each of these admin screens' exit items must start the login screen with the same two
        // flags.
        for (Class<? extends Activity> screen : List.of(AdminActivity.class, ManageIbadaActivity.class, ManageMatoleoActivity.class,
                ManageKwayaActivity.class, ManageJumuiaActivity.class, AllRatibaActivity.class, AllPastorMessages.class)) {
            Robolectric.buildActivity(screen).setup().get().onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
            assertEquals(screen.getSimpleName(), newTask, started().getFlags() & newTask);
        }
    }

    /** A server on this machine that answers every request with the body; the app's proxy points at it. */
    private static HttpServer answering(String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path and method gets the same reply with status 200.
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the number of UTF-8 bytes, not the number of chars in the
            // string.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /**
     * Each call builds a fresh form, so its fields start empty.
     */
    private Activity login(String phone, String password, String key) {
        Activity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etUsername)).setText(phone);
        ((EditText) form.findViewById(R.id.etPassword)).setText(password);
        ((EditText) form.findViewById(R.id.etKey)).setText(key);
        form.findViewById(R.id.bnLogin).performClick();
        return form;
    }
}
