/*
 * Robolectric tests for servicio_conexion. The first fakes a connected Wi-Fi network and points
 * prefURL at a free loopback port. It then expects notification 0 while nothing listens there, and
 * notification 1 once a server is started. It polls the shadow notification manager, since the
 * notices can appear some time after the start commands return. The second checks that a malformed
 * URL does not count as a connection.
 */
package com.melvino.wificheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServicioConexionTest {
    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then returns the notification with that
     * id, or null if it never appeared.
     */
    private Notification esperar(ShadowNotificationManager avisos, int id) throws InterruptedException {
        for (int i = 0; i < 100 && avisos.getNotification(id) == null; i++) {
            Thread.sleep(100);
        }
        return avisos.getNotification(id);
    }

    @Test
    public void avisaCadaCambioDelServidorHastaDetenerse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wi-Fi stays connected for the whole test, so only the server's reachability changes.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Port 0 makes the system pick a free port. Closing the socket at once leaves nothing
        // listening, and lets HttpServer bind that port later.
        ServerSocket libre = new ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress());
        int puerto = libre.getLocalPort();
        libre.close();
        // The first start command sees prefIntervalo as 0. The interval, message and URL written
        // after it differ for the later commands.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefIntervalo", "0").commit();
        ServiceController<servicio_conexion> servicio = Robolectric.buildService(servicio_conexion.class).create().startCommand(0, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefIntervalo", "1").putString("prefconexion", "Con")
                .putString("prefURL", "http://127.0.0.1:" + puerto + "/").commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager avisos = shadowOf(manager);
        // Two more start commands follow, yet each id is checked once, since a notice posted again
        // under the same id replaces the earlier one.
        servicio.startCommand(0, 2).startCommand(0, 3);

        Notification sin = esperar(avisos, 0);
        assertEquals("No hay conectividad WiFi.", sin.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(avisos.getNotification(1));

        // The server registers no handlers, so the test expects the connected notice from the
        // server answering at all, not from what it returns.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.start();
        Notification con = esperar(avisos, 1);
        // The text must be the prefconexion value, and the notice must carry the ongoing flag.
        assertEquals("Con", con.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((con.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The PendingIntent must open Alerta with Aviso equal to that text and a Hora set.
        Intent abre = shadowOf(con.contentIntent).getSavedIntent();
        assertEquals(Alerta.class.getName(), abre.getComponent().getClassName());
        assertEquals("Con", abre.getStringExtra("Aviso"));
        assertNotNull(abre.getStringExtra("Hora"));

        servicio.destroy();
        server.stop(0);
        manager.cancelAll();
        // After destroy and cancelAll, the 2.5 second wait gives any check still running time to
        // post; no notice may appear.
        Thread.sleep(2500);
        assertTrue(avisos.getAllNotifications().isEmpty());
    }

    @Test
    public void unaUrlMalFormadaNoEsConexion() {
        // The string here is not a URL, so the call must return false.
        assertFalse(Robolectric.buildService(servicio_conexion.class).get().isConnectedToServer("no es url", 300));
    }
}
