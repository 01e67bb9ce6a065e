/*
 * Checks the launch path: the splash screen starts Inicio after a delay and then finishes, and
 * each Inicio menu button starts a set screen.
 */
package com.example.rudy.poke_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void splashOpensInicioAfterItsDelayAndFinishes() throws InterruptedException {
        long start = System.currentTimeMillis();
        Pantallacarga splash = Robolectric.buildActivity(Pantallacarga.class).setup().get();
        // Polls in real time until the splash finishes or 10 s pass.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // At least 4 s must have passed, so the handover is not immediate.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(Inicio.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMenuButtonOpensItsSetScreen() {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        ViewGroup menu = (ViewGroup) ((ViewGroup) inicio.findViewById(android.R.id.content)).getChildAt(0);
        // Holds one expected screen per menu child, in order. The last four buttons reuse Carta1
        // to Carta4.
        Class<?>[] opened = {MainActivity.class, Carta1.class, Carta2.class, Carta3.class, Carta4.class,
                Carta6.class, Carta1.class, Carta2.class, Carta3.class, Carta4.class};
        // The counts must match, so every button is checked.
        assertEquals(opened.length, menu.getChildCount());
        for (int i = 0; i < opened.length; i++) {
            menu.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched
            // against its own intent.
            assertEquals(opened[i].getName(),
                    shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
