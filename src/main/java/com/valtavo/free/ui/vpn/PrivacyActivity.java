/*
 * Shows the privacy consent screen and attaches click listeners to its accept button and privacy
 * link; the static entry points let those listener classes reach the private handlers. One handler
 * opens the terms link from ServerConfig2 in whatever app handles ACTION_VIEW. The other starts
 * MainActivity and closes this screen.
 */
package com.valtavo.free.ui.vpn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.toonvpn.fast2023.R;
import com.valtavo.free.util.ServerConfig2;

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
        findViewById(R.id.accept_btn).setOnClickListener(
                new AcceptClickListener(this)
        );
        findViewById(R.id.privacy_link).
                setOnClickListener(new PrivacyLinkClickListener(this));
    }

    private void openTermsOfService(View view) {
        // The URL is looked up in ServerConfig2 under the key term_of_services_link.
        String link = ServerConfig2.getAppString("term_of_services_link");
        // The link is parsed as given and sent as an implicit intent, so the system chooses the
        // app that shows it.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(link)
        );
        startActivity(intent);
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
