package com.melvino.wificheck;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks the Wi-Fi link and a server on a timer, and notifies only when reachability changes.
 */
public class servicio_conexion extends Service {
    //estandar para depuracion.
    private static String TAG = "Prueba Servicio";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Starts as connected, so the first check only notifies if the server is unreachable; a long
     * outage gives one notification, not one per tick.
     */
    private Boolean estado = true;

    //Todo lo de notificaciones
    NotificationCompat.Builder notification;
    PendingIntent pIntent;
    Intent resultIntent;
    NotificationManager manager;
    TaskStackBuilder stackBuilder;

    // Guardo la forma en que se va a mostrar la hora, despues se reemplaza por la actual
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "FirstService started");
        //notificacion que aparece cuando se inicia el servicio
        Toast.makeText(this, "Servicio Iniciado", Toast.LENGTH_LONG).show();
        try{
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            //Traigo de las preferencias el tiempo para el timer
            int milisegundos = Integer.parseInt(sharedPrefs.getString("prefIntervalo", "10")) * 1000;
            //Traigo URL a donde hacer ping
            final String url = sharedPrefs.getString("prefURL", "http://www.google.com");
            if (timer != null) timer.cancel();
            timer = new Timer();
            //Funcion de timer
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // traigo el estado de la conexion WiFi.
                    //Si tengo, pregunto si estaba conectado
                    ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Without Wi-Fi nothing is checked and estado keeps its last value.
                    if (mWifi.isConnected()) {
                        // Hay Wi-Fi
                        if (estado) {
                            // Estaba conectado, pregunto si ahora tengo conexion.
                            if (!isConnectedToServer(url, 300)) {
                                // corto la conexion.
                                showNotification("Sin");
                                estado = false;
                            }
                        } else {
                            // No estaba conectado, pregunto si me conecte.
                            if (isConnectedToServer(url, 300)) {
                                showNotification("Con");
                                estado = true;
                            }
                        }
                    }
                }
            };
            // La primera ejecucion y la repeticion usan el intervalo de las preferencias
            timer.schedule(timerTask, milisegundos, milisegundos); //Timer Inicio, repeticion
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.i("Damn","resume error");
        }

        // The system may recreate the service after killing it, without a guarantee that
        // onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detengo las comprobaciones periodicas
        if (timer != null) {
            timer.cancel();
        }
        Log.d(TAG, "FirstService destroyed");
        //notificacion que aparece cuando se detiene el servicio
        Toast.makeText(this, "Servicio Detenido", Toast.LENGTH_LONG).show();
    }
    // Comunicacion con el usuario
    private void showNotification(String aviso) {
        // Traigo lo de las preferencias
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        //uso el constructor para generar notificaciones
        notification = new NotificationCompat.Builder(this);
        //detalles de la notificacion
        notification.setContentTitle("Check WiFi");
        notification.setTicker("Cambio Estado Wifi.");
        notification.setSmallIcon(R.drawable.ic_launcher);

        stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(Alerta.class);
        // Intent que se ejecuta en al cliquear la notificacion.
        resultIntent = new Intent(this, Alerta.class);
        resultIntent.putExtra("Aviso", aviso);
        // Guardo la hora actual con el formato.
        String formattedDate = dateFormat.format(Calendar.getInstance().getTime());
        resultIntent.putExtra("Hora", formattedDate);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so Aviso and Hora
        // always hold the latest change.
        pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Any other aviso builds a notification that is never shown.
        switch (aviso) {
            case "Con":
                // Obtenemos el mensaje a mostrar de las preferencias
                notification.setContentText(sharedPrefs.getString("prefconexion","Conexíon Wifi activa."));
                // "Con" uses id 1 and can't be swiped away; "Sin" uses id 0, so both can show at
                // once and each replaces only its own kind.
                notification.setOngoing(true);
                manager.notify(1, notification.build());
                break;
            case "Sin":
                // Obtenemos el mensaje a mostrar de las preferencias
                notification.setContentText(sharedPrefs.getString("prefdesconexion","No hay conectividad WiFi."));
                manager.notify(0, notification.build());
                break;
        }
    }

    //hago un ping al equipo, recibo cierto cuando lo tiene y falso en caso contrario.
    public boolean isConnectedToServer(String url, int timeout) {
        // Any exception, including a malformed URL, counts as no connection; only the connection
        // is opened, no data is read.
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.connect();
            Log.d(TAG, "Hay ping");
            return true;
        } catch (Exception e) {
            Log.d(TAG, "No hay ping");
            return false;
        }
    }
}
