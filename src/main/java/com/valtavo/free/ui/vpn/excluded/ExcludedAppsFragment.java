/*
 * Lists launcher apps so the user can mark apps as excluded, leaving the storing of those choices
 * to AppListAdapter. onCreateView inflates the layout, wires the back button and schedules
 * loadApps one second later on a Handler. loadApps queries the launcher activities and builds the
 * adapter with the excluded packages read through DatabaseHelper. Going back decrements
 * MainActivity.rewardCount and pops the fragment back stack.
 */
package com.valtavo.free.ui.vpn.excluded;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.util.DatabaseHelper;

import java.util.List;

public class ExcludedAppsFragment extends Fragment {

    private RecyclerView appList;
    private ImageButton backbtn;

    public ExcludedAppsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.excluded_apps, container, false);
        this.loadLists(view);
        backbtn = view.findViewById(R.id.backBtn);
        backbtn.setOnClickListener(v -> {
            onBack(v);
        });

        return view;
    }

    private void onBack(View v) {
        MainActivity.rewardCount--;

        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    private void loadLists(View view) {
        appList = view.findViewById(R.id.app_list_ex);
        appList.getRecycledViewPool().clear();

        ProgressBar progressBar = view.findViewById(R.id.progress_bar_ex);
        // new Handler() binds to the looper of the calling thread, here the thread running
        // onCreateView.
        Handler handler = new Handler();
        handler.postDelayed(() -> loadApps(view, progressBar), 1000);

    }

    private void loadApps(View view, ProgressBar progressBar) {
        // Guards the delayed call in case it receives no view.
        if (view == null) {
            return;
        }

        Activity activity = getActivity();
        // Nothing is loaded when getActivity() returns null.
        if (activity != null) {
            PackageManager packageManager = activity.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Returns one entry per launcher activity, so a package with two launcher activities
            // gets two rows.
            List<ResolveInfo> allApps = packageManager.queryIntentActivities(mainIntent, 0);

            if (allApps.size() > 0) {
                // The adapter keeps the application context for its database writes and hides
                // progressBar once rows attach.
                final AppListAdapter adapter = new AppListAdapter(requireActivity().getApplicationContext(), allApps, new DatabaseHelper(requireActivity()).getExcludedPackages(), progressBar);
                appList.setAdapter(adapter);
                appList.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                // With no apps found the progress bar is left as it is, because only the adapter
                // hides it.
                Toast.makeText(activity, activity.getString(R.string.error_fetching_apps, "error"), Toast.LENGTH_LONG).show();
            }

        }
    }

}
