/*
 * Starts a local HTTP server on a free port before any test runs and puts its address in the
 * card.api.base system property, then clears the property and stops the server after all tests.
 * Network answers reach the main looper from other threads, so the helpers poll that looper with
 * 100 ms sleeps, at most 100 times. openGrid builds a screen and waits for grid rows, and hasImage
 * waits for an image drawable. The tests check each set screen's columns and card names, the card
 * dialog's Cerrar button, and that a lookup opens a titled dialog only for an existing card.
 */
package com.example.rudy.poke_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cardapi.CardApi;

/** The set screens, the card dialog and the single-card lookup against the card API stand-in, with card.api.base pointing at it. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    static final String API = "https://api.pokemontcg.io/v1/cards";
    static HttpServer server;

    @BeforeClass
    public static void startCardApi() throws Exception {
        // Port 0 lets the system choose a free port, so the real port is read back from the server
        // address.
        server = CardApi.start(0);
        System.setProperty("card.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopCardApi() {
        // Clearing the property keeps later test classes in the same JVM from inheriting this
        // address.
        System.clearProperty("card.api.base");
        server.stop(0);
    }

    /** Waits, up to 10 s, for what another thread posts to the main looper, as Volley does with its answers, and runs it. */
    static void awaitMain() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sleeps only while nothing is queued, so the wait is at most 100 × 100 ms = 10 s. idle
        // then runs whatever is queued, even if nothing arrived.
        for (int i = 0; i < 100 && main.isIdle(); i++) {
            Thread.sleep(100);
        }
        main.idle();
    }

    /** Runs the main looper, moving its clock on for Picasso's batches, until done holds or 10 s pass. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Each round moves the paused clock on by 250 ms so delayed messages run, and sleeps
            // 100 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Checked once more after the loop, so a timeout returns false.
        return done.getAsBoolean();
    }

    static boolean hasImage(ViewGroup parent) throws InterruptedException {
        ImageView image = parent.findViewById(R.id.image);
        return idleUntil(() -> image.getDrawable() != null);
    }

    /** Opens a set screen as the menu does and waits until its grid shows the cards. */
    static RecyclerView openGrid(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The cast requires the first child of the content frame to be the RecyclerView.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(idleUntil(() -> grid.getChildCount() > 0));
        return grid;
    }

    @Test
    public void eachSetScreenShowsItsOwnSetInThreeColumns() throws InterruptedException {
        // Each row holds a screen class, then the names expected on its first and second grid
        // children, in order.
        Object[][] screens = {{MainActivity.class, "Roble", "Brasa"}, {Carta1.class, "Ola", "Rayo"},
                {Carta2.class, "Roca", "Niebla"}, {Carta3.class, "Acero", "Hada"},
                {Carta4.class, "Hielo", "Duna"}, {Carta6.class, "Trueno", "Sombra"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            RecyclerView grid = openGrid((Class<? extends Activity>) screen[0]);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            List<Object> names = new ArrayList<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
                assertTrue(hasImage((ViewGroup) grid.getChildAt(i)));
            }
            // subList(1, 3) keeps elements 1 and 2, for example [Roble, Brasa] for MainActivity.
            // The grid must therefore show exactly those two children.
            assertEquals(Arrays.asList(screen).subList(1, 3), names);
        }
    }

    @Test
    public void tapOnACardOpensItsLargeImageUntilCerrar() throws InterruptedException {
        RecyclerView grid = openGrid(Carta6.class);
        // Child 1 is the second card, Sombra in the table above.
        grid.getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and only Cerrar closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(hasImage((ViewGroup) dialog.getWindow().getDecorView()));
        assertEquals("Cerrar", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that the click queued before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardLookupShowsItsNameAndNothingForAMissingOrUnreadableCard() throws InterruptedException {
        MainActivity main = (MainActivity) openGrid(MainActivity.class).getContext();
        VolleyCalls.callWs(API + "/nope", main);
        // Lets the answer for the missing card be delivered before the next call.
        awaitMain();
        VolleyCalls.callWs(API + "?setCode=none", main);
        awaitMain();
        // Robolectric resets shadow state for each test, so null means neither lookup opened a
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        VolleyCalls.callWs(API + "/sm3-2", main);
        // Polls instead of using awaitMain, because the dialog needs both the answer and the image
        // loading to advance.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Nombre: Niebla", shadowOf(dialog).getTitle().toString());
        assertTrue(hasImage((ViewGroup) dialog.getWindow().getDecorView()));
    }
}
