/*
 * Shows the about screen, makes three of its text views follow links when tapped, and tapping the
 * view held in phone starts a call to the number in its text.
 */
package com.melvino.wificheck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class AcercaDeActivity extends Activity {
    TextView phone;
    TextView url;
    TextView mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Estadisticas.
        ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);

        url = findViewById(R.id.textoModulos);
        url.setMovementMethod(LinkMovementMethod.getInstance());

        mail = findViewById(R.id.Contacto_Sobrenombre);
        mail.setMovementMethod(LinkMovementMethod.getInstance());

        // The phone field holds the view with id Contacto_Email, so that view's text is what gets
        // dialed.
        phone = findViewById(R.id.Contacto_Email);
        phone.setMovementMethod(LinkMovementMethod.getInstance());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which needs
                // the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The view's text is appended unchanged, so "123" becomes "tel:123".
                callIntent.setData(Uri.parse("tel:" + phone.getText().toString()));
                startActivity(callIntent);
            }
        });
    }
}
