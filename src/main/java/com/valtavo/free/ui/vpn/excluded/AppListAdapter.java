/*
 * Shows one row per ResolveInfo, with the activity label, the app icon and a checkbox marking
 * whether the package is excluded. Checkbox state is read from the excludedPackages list passed
 * in, and each toggle updates that same list and the "packages" table through DatabaseHelper, so
 * the caller's list and the database change together. The caller's progress bar is hidden as rows
 * attach. Listeners are removed on recycling so that a reused row cannot write for its former app.
 */
package com.valtavo.free.ui.vpn.excluded;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toonvpn.fast2023.R;
import com.valtavo.free.util.DatabaseHelper;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Row order follows this list, and position indexes it directly.
     */
    private final List<ResolveInfo> apps;
    /**
     * The checkbox listener mutates this list, so the caller's list object changes as well.
     */
    private final List<String> excludedPackages;
    private PackageManager packageManager;

    private final Context context;

    private final ProgressBar progressBar;


    @Override
    public int getItemCount() {
        return this.apps.size();
    }


    public AppListAdapter(Context context, List<ResolveInfo> apps, List<String> excludedPackages, ProgressBar progressBar) {
        this.apps = apps;
        this.excludedPackages = excludedPackages;
        this.context = context;
        this.progressBar = progressBar;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        // The label comes from the activity, while the icon below is looked up by package name.
        CharSequence appName = apps.get(position).activityInfo.loadLabel(packageManager);
        appViewHolder.label.setText(appName);

        Drawable icon;
        // If the package cannot be found, the stack trace is printed and the row shows the
        // default icon instead of whatever the recycled view showed before.
        try {
            icon = context.getPackageManager().getApplicationIcon(apps.get(position).activityInfo.packageName);
            appViewHolder.icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appViewHolder.icon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }

        // The checked state is set before the new listener is attached, so restoring it does not
        // write to the database once onViewRecycled has removed the old listener.
        appViewHolder.checkBox.setChecked(excludedPackages.contains(apps.get(position).activityInfo.packageName));
        // Keeps the "packages" table in step with the excluded list.
        appViewHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            SQLiteDatabase db;

            if (isChecked) {
                excludedPackages.add(apps.get(position).activityInfo.packageName);

                String app = apps.get(position).activityInfo.packageName;
                db = databaseHelper.getWritableDatabase();
                // Deleting before inserting keeps a single row per package name through this path,
                // even if the box is checked again.
                db.delete("packages", "name = ?", new String[]{app});
                ContentValues values = new ContentValues();

                values.put("name", app);

                db.insert("packages", null, values);
            } else {
                excludedPackages.remove(apps.get(position).activityInfo.packageName);

                String app = apps.get(position).activityInfo.packageName;
                db = databaseHelper.getWritableDatabase();
                db.delete("packages", "name = ?", new String[]{app});
            }

            // Each toggle opens its own helper and closes the database once its write is done.
            db.close();
        });

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((AppViewHolder) holder);
        // Runs for every attached row; after the first one the call changes nothing visible.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled((AppViewHolder) holder);
        ((AppViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.app_icon);
            this.label = itemView.findViewById(R.id.app_name);
            this.checkBox = itemView.findViewById(R.id.excluded_checkbox);

        }
    }

}
