package com.melvino.wificheck;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// Pantalla de preferencias: escribe booteo, prefIntervalo, prefURL, prefconexion y prefdesconexion.
public class PreferenciasActivity extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferencias);
    }
}
