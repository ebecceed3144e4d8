/*
 * Chat gift menu dialog: it plugs ChatGiftsMenuViewModel and the CHAT recharge source into the
 * shared gift-menu fragment base, and newInstance packs the broadcaster flag through
 * createArguments.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;

public class ChatGiftMenuDialogFragment extends AbsGiftMenuDialogFragment<ChatGiftsMenuViewModel> {
    public static final String TAG = ChatGiftMenuDialogFragment.class.getSimpleName();

    public static ChatGiftMenuDialogFragment newInstance(boolean isBroadcaster) {
        ChatGiftMenuDialogFragment fragment = new ChatGiftMenuDialogFragment();
        fragment.setArguments(createArguments(isBroadcaster));
        return fragment;
    }

    @NonNull
    @Override
    protected RechargeMenuSource getRechargeMenuSource() {
        // Marks recharge flows opened from this dialog as coming from chat.
        return RechargeMenuSource.CHAT;
    }

    @NonNull
    @Override
    protected Class<ChatGiftsMenuViewModel> getViewModelClass() {
        return ChatGiftsMenuViewModel.class;
    }
}
