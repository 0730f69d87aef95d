/*
 * Runs loginactivity under Robolectric against a local HTTP server that accepts only veli:gizli. A
 * wrong password must show a toast and open nothing, and the right one must open veli_ekrani with
 * its extras. A later launch must refill the saved fields and log in by itself.
 */
package com.fenmelin.aplus.fenmelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.GirisSunucusu;

@RunWith(RobolectricTestRunner.class)
public class loginactivityTest {

    @BeforeClass
    public static void sunucu() throws Exception {
        // The server starts once for the whole class, so port 18089 must be free; giris_url holds
        // the address of the page it serves.
        GirisSunucusu.main(new String[]{"18089", "veli:gizli"});
        System.setProperty("giris_url", "http://127.0.0.1:18089/mobil-giris-yap.php");
    }

    static Intent cevap(loginactivity activity) {
        ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the activity that the click led to, or null when none was started.
     */
    static Intent giris(loginactivity activity, String sifre) {
        activity.kullaniciadi.setText("veli");
        activity.sifre.setText(sifre);
        activity.btn_giris.performClick();
        return cevap(activity);
    }

    @Test
    public void girisYapar() {
        loginactivity activity = Robolectric.setupActivity(loginactivity.class);
        assertNull(giris(activity, "yanlis"));
        assertEquals("Lütfen Bilgilerin Doğruluğunu Kontrol Ediniz", ShadowToast.getTextOfLatestToast());
        Intent ii = giris(activity, "gizli");
        assertEquals(veli_ekrani.class.getName(), ii.getComponent().getClassName());
        assertEquals("1 veli gizli", ii.getStringExtra("sayfa") + " " + ii.getStringExtra("kullanici_adi") + " " + ii.getStringExtra("sifre"));
    }

    @Test
    public void kayitliGirisleKendiliginden() {
        // The first activity's correct login leaves the credentials saved, so a fresh activity in
        // the same test starts with them filled in.
        giris(Robolectric.setupActivity(loginactivity.class), "gizli");
        loginactivity activity = Robolectric.setupActivity(loginactivity.class);
        assertEquals("veli gizli", activity.kullaniciadi.getText() + " " + activity.sifre.getText());
        assertEquals(View.INVISIBLE, activity.btn_yeni.getVisibility());
        assertEquals(veli_ekrani.class.getName(), cevap(activity).getComponent().getClassName());
    }
}
