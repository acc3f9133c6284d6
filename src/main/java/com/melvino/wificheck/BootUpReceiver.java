package com.melvino.wificheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

//Esta clase se ejecuta cuando se completa el booteo del el equipo,
// Es lanzado desde el AndroidManifest
public class BootUpReceiver extends BroadcastReceiver {
    private static String TAG = "Inicio";
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.d(TAG, "Recibo flag");
        // Defaults to false, so the service only starts at boot once the user has turned this
        // option on.
        boolean booteo = sharedPrefs.getBoolean("booteo", false);

        //Entresacamos la accion del intent y la comparamos
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
            Log.d(TAG, "Flag correcta");
            if (booteo) {
                Log.d(TAG, "esta configurado para iniciar solo");
                Intent serviceLauncher = new Intent(context, servicio_conexion.class);
                context.startService(serviceLauncher);
                Log.d(TAG, "Inicio bien");
            }
        }
    }
}
