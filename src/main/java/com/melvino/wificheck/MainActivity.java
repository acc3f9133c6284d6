/*
 * Home screen that routes four buttons through one click handler: two start or stop
 * servicio_conexion with an explicit Intent, and two open PreferenciasActivity or
 * AcercaDeActivity. The activity itself is the listener, so onClick tells the buttons apart only
 * by view id.
 */
package com.melvino.wificheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Pantalla de inicio: inicia y detiene el servicio, abre preferencias y acerca de.
public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A button left out of this registration never reaches onClick.
        findViewById(R.id.botonIniciar).setOnClickListener(this);
        findViewById(R.id.botonDetener).setOnClickListener(this);
        findViewById(R.id.botonPreferencias).setOnClickListener(this);
        findViewById(R.id.botonAcercaDe).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed among the cases matches none of them and the click does nothing.
        switch (v.getId()) {
            case R.id.botonIniciar:
                startService(new Intent(this, servicio_conexion.class));
                break;
            case R.id.botonDetener:
                // The Intent names the same component that was started, so this stops the running
                // service; if none runs, the call does nothing.
                stopService(new Intent(this, servicio_conexion.class));
                break;
            case R.id.botonPreferencias:
                startActivity(new Intent(this, PreferenciasActivity.class));
                break;
            case R.id.botonAcercaDe:
                startActivity(new Intent(this, AcercaDeActivity.class));
                break;
        }
    }
}
