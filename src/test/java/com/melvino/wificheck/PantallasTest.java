/*
 * Robolectric tests that drive the app's screens and boot handling and check what they start. They
 * read the Intents recorded by the shadow application or activity instead of launching real
 * components. booteo and siguiente each wrap one step: sending an event or clicking a button, then
 * reading the next recorded Intent. The prefs field points at the default SharedPreferences, the
 * store that both the preference screen and the boot check use.
 */
package com.melvino.wificheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Sends the boot-completed broadcast and returns the next recorded service start, or null when
     * none was started.
     */
    private Intent booteo() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the main looper, so it must be idled before reading what the broadcast
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Returns the class name of the activity the click started; if the click started none,
     * getComponent is called on null and the test fails.
     */
    private String siguiente(Activity activity, int boton) {
        activity.findViewById(boton).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void alBootearIniciaElServicioSoloSiEstaConfigurado() {
        // The booteo key is still unset here, so booting must start nothing.
        assertNull(booteo());
        // commit writes synchronously, so the next boot already sees the flag.
        prefs.edit().putBoolean("booteo", true).commit();
        assertEquals(servicio_conexion.class.getName(), booteo().getComponent().getClassName());
    }

    @Test
    public void lasPreferenciasEscribenLasClavesQueLeeElCodigo() {
        // Setting up the screen must leave the XML defaults in prefs, so the interval and URL read
        // back without any user input.
        PreferenciasActivity activity = Robolectric.setupActivity(PreferenciasActivity.class);
        assertEquals("10", prefs.getString("prefIntervalo", null));
        assertEquals("http://www.google.com", prefs.getString("prefURL", null));
        ((CheckBoxPreference) activity.findPreference("booteo")).setChecked(true);
        // The checkbox writes booteo through the preference itself, so this boot must start the
        // service.
        assertEquals(servicio_conexion.class.getName(), booteo().getComponent().getClassName());
    }

    @Test
    public void inicioManejaElServicioYAbrePantallas() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowApplication shadowApp = shadowOf(app);
        activity.findViewById(R.id.botonIniciar).performClick();
        // Each getNext call consumes the Intent it returns, so later calls see only newer ones.
        assertEquals(servicio_conexion.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.botonDetener).performClick();
        assertEquals(servicio_conexion.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(PreferenciasActivity.class.getName(), siguiente(activity, R.id.botonPreferencias));
        assertEquals(AcercaDeActivity.class.getName(), siguiente(activity, R.id.botonAcercaDe));
    }

    @Test
    public void acercaDeLlamaAlNumeroTocado() {
        AcercaDeActivity activity = Robolectric.setupActivity(AcercaDeActivity.class);
        MyApplication aplicacion = (MyApplication) activity.getApplication();
        // getTracker caches one tracker per name, so two calls with APP_TRACKER must give the same
        // object.
        assertSame(aplicacion.getTracker(MyApplication.TrackerName.APP_TRACKER),
                aplicacion.getTracker(MyApplication.TrackerName.APP_TRACKER));
        // Clicking phone must start ACTION_CALL with tel: plus the shown text; for example, a
        // shown text of 123 gives tel:123.
        activity.phone.performClick();
        Intent llamada = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:" + activity.phone.getText(), llamada.getDataString());
    }

    @Test
    public void alertaMuestraElAvisoYLaHora() {
        // Alerta appends fixed text to the Aviso extra and shows Hora unchanged, so Sin turns into
        // Sin conexión al servidor.
        Intent intent = new Intent(app, Alerta.class).putExtra("Aviso", "Sin").putExtra("Hora", "01/02/2026 10:00:00");
        Alerta activity = Robolectric.buildActivity(Alerta.class, intent).setup().get();
        assertEquals("Sin conexión al servidor", ((TextView) activity.findViewById(R.id.textoAviso)).getText().toString());
        assertEquals("01/02/2026 10:00:00", ((TextView) activity.findViewById(R.id.textoHora)).getText().toString());
    }
}
