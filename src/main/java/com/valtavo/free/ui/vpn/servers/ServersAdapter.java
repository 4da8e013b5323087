/*
 * Binds a list of VPN servers to rows, each showing a name, a type, a signal-strength icon and a
 * flag or logo, and ticks the checkbox of the current server. A row with id -1 is the automatic
 * choice, and a row whose country is "telegram" is a link. Clicks on other rows store the server
 * id in preferences. Each click is reported as a string through one static listener shared by all
 * adapter instances: JSON with "img" and "text", or the raw link for the telegram row. The flag
 * directory is read in onCreateViewHolder, which runs for a holder before its first bind.
 */
package com.valtavo.free.ui.vpn.servers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.toonvpn.fast2023.R;
import com.valtavo.free.util.ServerConfig2;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServersAdapter extends RecyclerView.Adapter {
    private final List<ServerItem> items;
    /**
     * Id of the server to mark as current. It is compared with each item's id, so -1 marks the
     * automatic row.
     */
    private final int selectedServerId;

    private final ProgressBar progressBar;
    /**
     * Static, so it outlives any one adapter; setEventListener and clearEventListener change it
     * for every instance.
     */
    private static ServerEventListener eventListener;
    private final Context context;
    /**
     * Prefix for flag image paths, filled in onCreateViewHolder from the "flags" app config
     * string.
     */
    private String flagsDir;
    public ServersAdapter(Context context, List<ServerItem> items, int selected, ProgressBar progressBar) {
        this.items = items;
        this.context = context;
        this.selectedServerId = selected;
        this.progressBar = progressBar;
    }

    public static void clearEventListener() {
        eventListener = null;
    }

    /**
     * Reports the automatic row with the fixed image "Auto" and the text "SMART". Unlike a server
     * click, it writes nothing to preferences.
     */
    private static void onSmartClicked(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", "Auto");
            jsonObject.put("text", "SMART");
            eventListener.onEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For a telegram row only the link is sent, and the stored current server is left as it was.
     * Otherwise the id is saved under "current_server" in "app_pref" before the listener hears of
     * it. The image path is built the same way as the flag in onBindViewHolder, for example
     * flagsDir + "de" + ".png" for Germany.
     */
    private void onServerClicked(ServerItem item, String fileName, View v) {
        if (item.country.equalsIgnoreCase("telegram")) {

            eventListener.onEvent(item.link);
            return;
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
        prefs.putInt("current_server", item.id);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // id when the listener runs.
        prefs.apply();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", flagsDir + fileName + ".png");

            jsonObject.put("text", item.name);
            eventListener.onEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public final int getItemCount() {
        return items.size();
    }
    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than server identity.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position and never rebinds a row built for another server.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ServerViewHolder holder = (ServerViewHolder) viewHolder;
        ServerItem item = items.get(position);
        RelativeLayout mainView = holder.itemLayout;
        holder.nameText.setText(item.name.toUpperCase());
        // Type "AUTO" is shown as is; any other type is upper-cased, so "tcp" shows as "TCP".
        holder.subtitleText.setText(item.type.equals("AUTO")?"AUTO":item.type.toUpperCase());
        holder.subtitleText.setEnabled(false);
        try {
            // Default image for any signal outside 0 to 4; for example, a signal of 7 or -1 shows
            // s5.
            int drawable = R.drawable.s5;

            switch (item.signal) {
                case 0:
                    drawable = R.drawable.s0;
                    break;
                case 1:
                    drawable = R.drawable.s1;
                    break;
                case 2:
                    drawable = R.drawable.s2;
                    break;
                case 3:
                    drawable = R.drawable.s3;
                    break;
                case 4:
                    drawable = R.drawable.s4;
                    break;
            }

            // Loading the signal strength image using Glide
            Glide.with(context)
                    .load(drawable)
                    .into(holder.signalView);

        }catch (Exception e) {
            e.printStackTrace();
        }
        View.OnClickListener listener;
        // Id -1 marks the automatic row, which gets a fixed location icon and the smart click
        // handler instead of a flag.
        if (item.id != -1) {
            ImageView iconView = holder.iconView;
            String countryName = item.country;
            String shortName = "";
            // The country is named in English whatever the device's display language. When
            // nothing matches, shortName stays empty.
            for (String country : Locale.getISOCountries()) {
                Locale locale = new Locale("en", country);
                // find the iso code whose English display name matches the server's country
                String displayCountry = locale.getDisplayCountry(Locale.ENGLISH);
                if (countryName.equalsIgnoreCase(displayCountry)) {
                    shortName = country.toLowerCase();
                    break;
                }
            }


            // If no country matched, this becomes ".png" and the flag path is flagsDir + ".png".
            String imageFileName = shortName + ".png";
            // Spinner shown in the icon slot while Glide fetches the flag.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();
            RequestBuilder<Drawable> requestBuilder;
            // A telegram row uses the bundled logo, so no flag path is requested for it.
            if (item.country.equalsIgnoreCase("telegram")) {
                requestBuilder = Glide.with(context).load(R.drawable.ic_telegram_logo);
            } else {
                requestBuilder = Glide.with(context).load(flagsDir + imageFileName);

            }
            requestBuilder.placeholder(circularProgressDrawable).into(iconView);
            // Effectively final copy, so the click lambda can capture it.
            String finalShortName = shortName;
            listener = v -> onServerClicked(item, finalShortName, v);
        } else {
            Glide.with(context).load(R.drawable.ic_location).into(holder.iconView);

            listener = v -> onSmartClicked(v);
        }
        mainView.setOnClickListener(listener);

        // Only the matching row is changed. Its checkbox is disabled so the current server cannot
        // be unticked from the list.
        if (item.id == selectedServerId) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setVisibility(View.VISIBLE);


        }

    }
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local context from the parent shadows the adapter's field and is used only for
        // inflation.
        Context context = parent.getContext();
        // Read again for every new holder, so a changed config reaches rows created later.
        flagsDir = ServerConfig2.getAppString("flags");
        View view = LayoutInflater.from(context).inflate(R.layout.two_line_item, parent, false);

        return new ServerViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((ServerViewHolder) holder);
        // Hides the loading indicator as soon as any row is on screen.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ServerViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        super.onViewRecycled(holder);
    }

    public static void setEventListener(ServerEventListener listener) {
        eventListener = listener;
    }

    /**
     * Holds the views of one two_line_item row, looked up once per holder.
     */
    public final class ServerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,subtitleText;
        public ImageView iconView,signalView;
        public MaterialCheckBox checkBox;
        public RelativeLayout itemLayout;

        public ServerViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mtrl_list_item_text);
            subtitleText = itemView.findViewById(R.id.mtrl_list_item_secondary_text);
            iconView = itemView.findViewById(R.id.mtrl_list_item_icon);
            signalView = itemView.findViewById(R.id.signal);
            checkBox = itemView.findViewById(R.id.checkBox);
            itemLayout = itemView.findViewById(R.id.list_item);
        }
    }
}
