/*
 * Lists incoming battle challengers in a RecyclerView, showing each one's name, tag, photo, win
 * count and top-streamer badge. Click listeners are wired once per view holder. At click time they
 * look up the holder's current adapter position, then forward accept, reject and item clicks to
 * the callback. Two flags fixed at construction shape the rows: one hides the accept button, the
 * other pads the last row. onDestroy() clears the callback field.
 */
package io.wondrous.sns.battles.challenges;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meetme.util.Objects;
import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.RecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleChallengerProfile;
import io.wondrous.sns.ui.adapters.IAdapterCallback;
import io.wondrous.sns.util.Users;

public class BattlesChallengesAdapter extends RecyclerAdapter<BattleChallengerProfile, BattlesChallengesViewHolder> {

    private BattlesChallengeCallback mCallback;
    private SnsImageLoader mImageLoader;
    /**
     * When true, onBindViewHolder gives the last row extra bottom padding.
     */
    private boolean mOutgoingChallengeExists;
    private boolean mSupressAccepts;

    /**
     * Rounded photos that fall back to the default profile drawable when loading fails.
     */
    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    /**
     * outgoingChallengeExists is a boxed Boolean that is unboxed on assignment, so passing null
     * throws NullPointerException.
     */
    public BattlesChallengesAdapter(SnsImageLoader imageLoader, BattlesChallengeCallback callback, Boolean outgoingChallengeExists, boolean suppressAccepts) {
        mCallback = callback;
        mImageLoader = imageLoader;
        mOutgoingChallengeExists = outgoingChallengeExists;
        mSupressAccepts = suppressAccepts;
    }

    @Override
    public BattlesChallengesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_battles_challenger_list_item, parent, false);
        BattlesChallengesViewHolder holder = new BattlesChallengesViewHolder(view);

        // With accepts suppressed, the button is removed from layout and never gets a listener.
        if (mSupressAccepts) {
            holder.getAcceptChallenge().setVisibility(View.GONE);
        } else {
            // The position is read when the click happens, not captured at bind time, so the item
            // matches the holder's current place after the list shifts.
            holder.getAcceptChallenge().setOnClickListener(_view ->
                    mCallback.onChallengerAccepted(getItem(holder.getAdapterPosition()))
            );
        }

        // Reject passes only the position, leaving the callback to look up or remove the item
        // itself.
        holder.getRejectChallenge().setOnClickListener(_view ->
                mCallback.onChallengerRejected(holder.getAdapterPosition())
        );

        // Items should always enable this callback
        holder.itemView.setOnClickListener(mCallback::onItemClicked);

        // Set once per holder because the form factor does not vary by item.
        holder.getTopStreamerBadge().setBadgeFormFactor(true);

        return holder;
    }

    @Override
    public void onBindViewHolder(BattlesChallengesViewHolder holder, int position) {
        Resources res = holder.itemView.getResources();
        BattleChallengerProfile item = getItem(position);

        // user details are expected to be present for every challenger
        SnsUserDetails userDetails = Objects.requireNonNull(item.getMiniProfile().getUserDetails());

        holder.getName().setText(userDetails.getFullName());
        // The tag's display name is inserted into the sns_battle_hashtag format string.
        holder.getTag().setText(res.getString(R.string.sns_battle_hashtag, item.getTag().getDisplayName()));

        Users.loadProfilePhoto(userDetails.getProfilePicSquare(), mImageLoader, holder.getPhoto(),
                mImageOptions);

        // Zero or fewer wins hides the streak line rather than showing a zero count.
        if (item.getWins() > 0) {
            holder.getWinStreak().setText(res.getString(R.string.sns_battles_wins, item.getWins()));
            holder.getWinStreak().setVisibility(View.VISIBLE);
        } else {
            holder.getWinStreak().setVisibility(View.GONE);
        }

        // Pads only the last row, with 80 raw pixels of bottom padding, and only when an outgoing
        // challenge exists.
        if (mOutgoingChallengeExists && position == getItemCount() - 1) {
            holder.getChallengerContainer().setPadding(0, 0, 0, 80);
        }
        // Badge visibility is set on every bind, so a recycled row reflects the user it now shows.
        Views.setVisible(userDetails.isTopStreamer(), holder.getTopStreamerBadge());
    }

    /**
     * Accept and reject clicks read this field, so after this they see null. The item-click
     * listener is different: it is a method reference that captured the callback when the holder
     * was created, and it keeps that reference.
     */
    public void onDestroy() {
        mCallback = null;
    }

    /**
     * Adds accept and reject events to the shared adapter callback, which supplies onItemClicked.
     */
    public interface BattlesChallengeCallback extends IAdapterCallback {
        void onChallengerAccepted(BattleChallengerProfile profile);
        void onChallengerRejected(int position);
    }


}
