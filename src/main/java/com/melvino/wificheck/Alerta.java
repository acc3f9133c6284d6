package com.melvino.wificheck;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// Se abre desde la notificacion y muestra el cambio: Aviso "Con" o "Sin" y la Hora.
public class Alerta extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerta);
        ((TextView) findViewById(R.id.textoAviso)).setText(getIntent().getStringExtra("Aviso") + " conexión al servidor");
        ((TextView) findViewById(R.id.textoHora)).setText(getIntent().getStringExtra("Hora"));
    }
}
