/*
 * Holds the child views of one viewer row. Most views are found through the ids in a ViewerLayout,
 * so different row layouts can use the same holder. The checkbox and rank icon are looked up by
 * fixed resource ids whatever the spec says. A view whose id is missing from the inflated layout
 * is left null by findViewById.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.core.R;

public class VideoViewerHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final TextView userInfo;
    public final ImageView profilePhoto;
    public final ImageView trophyIcon;
    public final TextView diamondCount;
    public final ImageView joinBroadcastButton;
    public final ImageView topStreamerBadge;
    public final CheckBox checkBox;
    public final ImageView topGifterBadge;
    public final ImageView openChatButton;
    public final TextView rankIcon;

    /**
     * Any layout passed in must contain the fixed sns_viewer_checkbox and sns_viewer_rankIcon ids
     * for those two fields to be non-null.
     */
    public VideoViewerHolder(View itemView, ViewerAdapter.ViewerLayout mLayoutSpec) {
        super(itemView);
        name = itemView.findViewById(mLayoutSpec.userNameId);
        userInfo = itemView.findViewById(mLayoutSpec.userInfoId);
        profilePhoto = itemView.findViewById(mLayoutSpec.userImgId);
        trophyIcon = itemView.findViewById(mLayoutSpec.userTrophyIconId);
        diamondCount = itemView.findViewById(mLayoutSpec.diamondCountId);
        joinBroadcastButton = itemView.findViewById(mLayoutSpec.joinBroadcastButton);
        topStreamerBadge = itemView.findViewById(mLayoutSpec.topStreamerId);
        topGifterBadge = itemView.findViewById(mLayoutSpec.topGifterId);
        checkBox = itemView.findViewById(R.id.sns_viewer_checkbox);
        openChatButton = itemView.findViewById(mLayoutSpec.openChatButton);
        rankIcon = itemView.findViewById(R.id.sns_viewer_rankIcon);
    }


}
