/*
 * Looks up the settings screen's views once from the inflated root. The handler that fills them
 * then reaches each list, the user id line and the loading overlay through these fields.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.LoadingBinding;

/**
 * The views of the settings screen (layout activity_settings) that SettingsUpdateHandler fills:
 * the settings, support and account lists, the user id line and the loading overlay.
 */
public final class ClientSettings {
    public final RecyclerView settingsList;
    public final RecyclerView supportList;
    public final RecyclerView accountList;
    public final TextView userIdView;
    public final LoadingBinding loading;

    public ClientSettings(View root) {
        settingsList = root.findViewById(R.id.settings_list);
        supportList = root.findViewById(R.id.support_list);
        accountList = root.findViewById(R.id.account_list);
        userIdView = root.findViewById(R.id.user_id_view);
        // The loading overlay is an included layout, so its view is wrapped in its generated
        // binding rather than kept as a plain view.
        loading = LoadingBinding.bind(root.findViewById(R.id.loading));
    }
}
