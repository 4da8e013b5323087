package com.valtavo.free.ui.vpn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.toonvpn.fast2023.R;
import com.valtavo.free.util.ServerConfig2;

/**
 * Consent screen. The button opens the main screen, and the link text opens the terms of service
 * in an external viewer.
 */
public class PrivacyActivity extends AppCompatActivity {

    public static void lambdaOpenTermsOfService(PrivacyActivity activity, View view) {
        activity.openTermsOfService(view);
    }

    public static void lambdaOpenMainActivity(PrivacyActivity activity, View view) {
        activity.openMainActivity(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        ((Button) findViewById(R.id.accept_btn)).setOnClickListener(
                new AcceptClickListener(this)
        );
        ((TextView) findViewById(R.id.privacy_link)).
                setOnClickListener(new PrivacyLinkClickListener(this));
    }

    private void openTermsOfService(View view) {
        ServerConfig2 sc = new ServerConfig2();
        // The URL is looked up in ServerConfig2 under the key term_of_services_link.
        String lnk = com.valtavo.free.util.ServerConfig2.getAppString("term_of_services_link");
        Intent le = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(lnk)
        );
        // If no app can handle the parsed link, ActivityNotFoundException is thrown, and nothing
        // here catches it.
        startActivity(le);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openMainActivity(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // The consent is given once, so this screen closes behind the main screen.
        finish();
    }
}
