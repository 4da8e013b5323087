/*
 * Edits two DNS server addresses kept in the private SharedPreferences file "dns" under keys
 * "DNS_1" and "DNS_2". Each field opens with its stored value, or with the ServerConfig2 setting
 * "dns_1" or "dns_2" when nothing is stored. Typing passes through filterIpInput, which allows
 * only partial IPv4 text, and Save checks each full address with Patterns.IP_ADDRESS before
 * writing it. The back button and a successful save both go through goBack, which hides the
 * keyboard, decrements MainActivity.rewardCount and pops the back stack.
 */
package com.valtavo.free.ui.vpn.dns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig2;

public class DnsFragment extends Fragment {
    private EditText dns1, dns2;
    LinearLayout layoutRoot;
    ProgressBar progressBarPing;
    ImageButton backBtn;
    Button save;
    ServerConfig2 config;

    public DnsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dns_fragment, container, false);
        progressBarPing = rootView.findViewById(R.id.progress_bar_dns);
        progressBarPing.setVisibility(View.VISIBLE);
        layoutRoot = rootView.findViewById(R.id.layout_root_dns);
        dns1 = rootView.findViewById(R.id.dns1);
        dns2 = rootView.findViewById(R.id.dns2);
        save = rootView.findViewById(R.id.confirmDns);
        config = new ServerConfig2();
        ProgressBar progressBar = progressBarPing;
        // The progress bar stays up, and layoutRoot is only made visible in hideProgress, which is
        // handed to DelayedTasks.DelayedRunnable with 4000 ms; the lambda captures the local copy
        // rather than the field.
        new DelayedTasks.DelayedRunnable(() -> hideProgress(progressBar), 4000);
        String DNS1 = getSavedDns("1");
        String DNS2 = getSavedDns("2");
        InputFilter ipFilter = DnsFragment::filterIpInput;
        dns1.setFilters(new InputFilter[]{ipFilter});
        dns2.setFilters(new InputFilter[]{ipFilter});
        // The null checks leave a field as inflated when getSavedDns yields null.
        if (DNS1 != null) dns1.setText(DNS1);
        if (DNS2 != null) dns2.setText(DNS2);

        backBtn = rootView.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this::onBackClick);
        save.setOnClickListener(this::saveDnsFields);
        return rootView;
    }

    // Rejects any edit that would not leave a (partial) IPv4 address with octets up to 255.
    private static CharSequence filterIpInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, which always passes; otherwise the filter builds the text
        // as it would read after the edit. Returning "" drops the typed characters and returning
        // null keeps them.
        if (end > start) {
            String destTxt = dest.toString();
            String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
            // Allows one to four groups of 1 to 3 digits, where each dot either ends the text or
            // is followed by a group: "192.168." passes, while "10..1" and "1.2.3.4.5" fail.
            if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                return "";
            } else {
                // split drops the trailing empty string, so "10.0." gives ["10","0"] and every
                // piece parses; "256" or "10.300" is rejected by the loop below.
                String[] splits = resultingTxt.split("\\.");
                for (String split : splits) {
                    if (Integer.valueOf(split) > 255) {
                        return "";
                    }
                }
            }
        }
        return null;
    }

    private void onBackClick(View view) {
        goBack();
    }

    // The screen closes once, after both fields are saved.
    private void saveDnsFields(View view) {
        String dns1Value = dns1.getText().toString();
        String dns2Value = dns2.getText().toString();
        // && stops after a failed first field, so field 2 is then not saved; if field 1 saves and
        // field 2 fails, field 1 stays written while the screen remains open.
        if (saveDns("1", dns1Value) && saveDns("2", dns2Value)) {
            goBack();
        }
    }

    private void goBack() {
        hideKeyboard(requireActivity());
        // Every close of this screen, whether by back or by save, lowers the static counter by
        // one.
        MainActivity.rewardCount--;
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View stands in so there is still a view to ask for a window
        // token.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private String getSavedDns(String dnsType) {
        SharedPreferences sharedPref = getContext().getSharedPreferences(
                "dns", Context.MODE_PRIVATE);
        // The setting key is lower-case "dns_1" while the stored key is upper-case "DNS_1"; the
        // setting value is only the fallback when nothing is stored.
        String defaultValue = ServerConfig2.getSettingString("dns_" + dnsType);
        return sharedPref.getString("DNS_" + dnsType, defaultValue);
    }

    private boolean saveDns(String dnsType, String dnsValue) {
        hideKeyboard(requireActivity());
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor;

        // An empty field restores the setting default unless that default is "0". In that case
        // nothing is written, the old stored value remains, and the save still counts.
        if (dnsValue.length() == 0) {
            String defaultValue = ServerConfig2.getSettingString("dns_" + dnsType);
            if (!"0".equals(defaultValue)) {
                dnsValue = defaultValue;
                sharedPref = getContext().getSharedPreferences(
                        "dns", Context.MODE_PRIVATE);
                editor = sharedPref.edit();
                editor.putString("DNS_" + dnsType, dnsValue);
                editor.apply();
            }
        } else {
            boolean isValidIp = Patterns.IP_ADDRESS.matcher(dnsValue).matches();
            // An incomplete address such as "10.0." gets past the input filter but fails here, and
            // the screen stays open.
            if (!isValidIp) {
                Toast.makeText(getContext(),"IP address is wrong !", Toast.LENGTH_SHORT).show();
                return false;
            }
            sharedPref = getContext().getSharedPreferences(
                    "dns", Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.putString("DNS_" + dnsType, dnsValue);
            editor.apply();
        }
        return true;
    }

    private void hideProgress(ProgressBar progressBarDns) {
        // The bar ends GONE, so it takes no space once the content is shown.
        progressBarDns.setVisibility(View.INVISIBLE);
        progressBarDns.setVisibility(View.GONE);
        layoutRoot.setVisibility(View.VISIBLE);
    }

}
