/*
 * Static helpers for the live-streaming screens. They build SimpleDialogFragment dialogs for
 * suspension, top-streamer, top-gifter and treasure-drop notices, fill tip views with a randomly
 * chosen tip and fade them in, and compute how long a stream has run from its creation time. They
 * also resolve a themed divider, assemble and send a feedback email, and map badge tiers to
 * drawable and string resources. The only shared state is the constant tip arrays and the
 * StreamerTip enum, which are read but never changed, so the methods can be called in any order.
 */
package io.wondrous.sns;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.SimpleDialogFragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.util.SnsTheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class LiveUtils {

    private static final String TAG = LiveUtils.class.getSimpleName();
    /**
     * Key under which createTopGifterDialog stores giftResult in the dialog's result intent; code
     * reading that result must use this same key.
     */
    public static final String EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT = "com.meetme.intent.extra.topGifterDialogIntentResult";

    /**
     * Paired by index with VIEWERS_TIPS_IMAGES: generateViewerTip draws one random index and reads
     * both arrays with it. Both arrays must keep the same length and order, or the texts and
     * images fall out of step or the image lookup goes out of bounds.
     */
    private static final int[] VIEWERS_TIPS_MESSAGES = new int[] {
            R.string.sns_broadcast_tip_viewer_1,
            R.string.sns_broadcast_tip_viewer_3,
    };

    private static final int[] VIEWERS_TIPS_IMAGES = new int[] {
            R.drawable.sns_live_tip_gift,
            R.drawable.sns_live_tip_gift,

    };

    /**
     * Each constant bundles a message, an icon and a background. generateStreamerTip removes
     * constants by identity according to its flags, so the flag that controls a tip is tied to the
     * constant, not to its position.
     */
    private enum StreamerTip {
        TIP_1(R.string.sns_broadcast_tip_7, R.drawable.sns_ic_favorite_sparkle, R.drawable.sns_streamer_tip_bg_1),
        TIP_2(R.string.sns_broadcast_tip_5, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_3(R.string.sns_broadcast_tip_6, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_4(R.string.sns_broadcast_tip_4, R.drawable.sns_ic_light_sparkle, R.drawable.sns_streamer_tip_bg_3),
        TIP_5(R.string.sns_broadcast_tip_8, R.drawable.sns_ic_battles_sparkle, R.drawable.sns_streamer_tip_bg_4),
        ;

        @StringRes
        private final int mMessageResId;
        @DrawableRes
        private final int mImageResId;
        @DrawableRes
        private final int mBackgroundResId;

        StreamerTip(@StringRes int messageResId, @DrawableRes int imageResId, @DrawableRes int backgroundResId) {
            mMessageResId = messageResId;
            mImageResId = imageResId;
            mBackgroundResId = backgroundResId;
        }

        @StringRes
        public int getMessageResId() {
            return mMessageResId;
        }

        @DrawableRes
        public int getImageResId() {
            return mImageResId;
        }

        @DrawableRes
        public int getBackgroundResId() {
            return mBackgroundResId;
        }
    }

    private LiveUtils() {
    }

    /**
     * The title is the same whether or not a suspension date is known; only the body changes.
     */
    public static String getBannedMessageTitle(@NonNull Resources resources) {
        return resources.getString(R.string.sns_broadcast_suspended_title);
    }

    /**
     * The same date fills both placeholders, first formatted as a time and then as a long date,
     * using the device's locale and 12/24-hour setting. Without a date the message names none.
     */
    @NonNull
    public static String getBannedMessageBody(@NonNull Context context, @Nullable Date parseSuspensionDate) {
        if (parseSuspensionDate == null) {
            return context.getResources().getString(R.string.sns_broadcast_suspended_body);
        }
        return context.getResources().getString(
                R.string.sns_broadcast_suspended_detail_time,
                DateFormat.getTimeFormat(context).format(parseSuspensionDate),
                DateFormat.getLongDateFormat(context).format(parseSuspensionDate)
        );
    }

    @NonNull
    public static DialogFragment createTopStreamerDialog(@NonNull Context context, @Nullable String learnMoreUrl, boolean isPeriscope) {
        SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_top_streamer_dialog_title)
                .setMessage(context.getString(R.string.sns_top_streamer_dialog_message))
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle);

        // The learn-more and cancel pair appears only when isPeriscope is false and learnMoreUrl
        // is non-empty. For example, isPeriscope false with a null or empty URL gives a single OK
        // button. The URL itself only chooses the buttons and is not handed to the dialog.
        if(isPeriscope || Strings.isEmpty(learnMoreUrl)) {
            builder.setNegativeButton(R.string.btn_ok);
        } else {
            builder.setPositiveButton(R.string.sns_top_streamer_dialog_learn_more)
                    .setNegativeButton(R.string.cancel);
        }

        final SimpleDialogFragment fragment = builder.create();
        // Tags the fragment with this id so the button the user picks can be matched to this
        // dialog when the result comes back.
        fragment.setRequestCode(R.id.sns_request_top_streamer_learn_more);
        return fragment;
    }

    @NonNull
    public static DialogFragment createTopGifterDialog(@NonNull String giftResult, boolean isPeriscope, boolean dontShowAgain) {
        SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_top_gifter_dialog_title)
                .setMessage(R.string.sns_top_gifter_dialog_message)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle);

        // The rule runs the other way from the top-streamer dialog: learn-more and cancel appear
        // only when isPeriscope is true and dontShowAgain is false. Any other combination, such as
        // isPeriscope false, gives OK alone.
        if (dontShowAgain || !isPeriscope) {
            builder.setNegativeButton(R.string.btn_ok);
        } else {
            builder.setPositiveButton(R.string.sns_top_gifter_dialog_learn_more)
                   .setNegativeButton(R.string.cancel);
        }

        final SimpleDialogFragment fragment = builder.create();
        fragment.setRequestCode(R.id.sns_request_top_gifter_learn_more);
        // giftResult rides in the fragment's result intent, so it comes back together with the
        // user's button choice under EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT.
        fragment.getResultIntent().putExtra(EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT, giftResult);
        return fragment;
    }

    @NonNull
    public static DialogFragment createTreasureDropDialog(
            boolean isBroadcaster,
            @NonNull Context context,
            @NonNull SnsEconomyManager economyManager
    ) {
        // The currency name comes from the economy manager as a string resource. The same text
        // fills both placeholders of whichever message is chosen.
        String currency = context.getString(economyManager.getCurrencyName());
        String body = isBroadcaster ?
                context.getString(R.string.sns_treasure_drop_dialog_streamer_msg, currency, currency) :
                context.getString(R.string.sns_treasure_drop_dialog_viewer_msg, currency, currency);
        return new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_treasure_drop_dialog_title)
                .setMessage(body)
                .setThemeResId(R.style.SnsTreasureDropDialogStyle)
                .setPositiveButton(R.string.btn_okay)
                .create();
    }

    @NonNull
    public static DialogFragment createTreasureDropExpiredDialog(@NonNull Context context) {
        return new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_treasure_drop_dialog_expired_title)
                .setMessage(context.getString(R.string.sns_treasure_drop_dialog_expired_body))
                .setThemeResId(R.style.SnsTreasureDropDialogStyle)
                .setPositiveButton(R.string.btn_okay)
                .create();
    }

    /**
     * The view is changed only when isBroadcaster is true; otherwise the text and drawable are
     * left as they were. One random index chooses both the message and its top compound drawable.
     */
    public static void generateViewerTip(@NonNull TextView tipMessage, boolean isBroadcaster) {
        if (isBroadcaster) {
            final int index = (new Random()).nextInt(VIEWERS_TIPS_MESSAGES.length);

            tipMessage.setText(VIEWERS_TIPS_MESSAGES[index]);
            tipMessage.setCompoundDrawablesWithIntrinsicBounds(0, VIEWERS_TIPS_IMAGES[index], 0, 0);
        }
    }

    public static void generateStreamerTip(@NonNull TextView tipMessage, @NonNull ImageView tipImage,
                                           boolean showBattleTip, boolean showGiftTip,
                                           boolean showPinnedMessageTip) {

        // Copies into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // remove calls below would throw UnsupportedOperationException on it.
        final List<StreamerTip> streamerTips = new ArrayList<>(Arrays.asList(StreamerTip.values()));

        // showBattleTip false removes TIP_1, showGiftTip false removes TIP_2 and TIP_3, and
        // showPinnedMessageTip false removes TIP_5. TIP_4 is never removed, so the list never ends
        // up empty.
        if (!showBattleTip) {
            streamerTips.remove(StreamerTip.TIP_1);
        }

        if (!showGiftTip) {
            streamerTips.remove(StreamerTip.TIP_2);
            streamerTips.remove(StreamerTip.TIP_3);
        }
        if (!showPinnedMessageTip) {
            streamerTips.remove(StreamerTip.TIP_5);
        }

        final Random random = new Random();
        // Because TIP_4 always remains, nextInt never gets zero. With all three flags false, the
        // list is [TIP_4] and nextInt(1) returns 0, so TIP_4 is always shown.
        final StreamerTip tip = streamerTips.get(random.nextInt(streamerTips.size()));

        tipMessage.setText(tip.getMessageResId());
        tipMessage.setBackgroundResource(tip.getBackgroundResId());
        // The icon is loaded through the image view's own context, so it resolves against that
        // view's resources and theme.
        tipImage.setImageDrawable(tipImage.getContext().getResources().getDrawable(tip.getImageResId()));

        AnimatorSet animatorSet = new AnimatorSet();
        // Both views fade toward VISIBLE in a single AnimatorSet, so the text and icon appear
        // together rather than one after the other.
        animatorSet.playTogether(Animations.createFadeAnimator(View.VISIBLE, tipMessage, 1), Animations.createFadeAnimator(View.VISIBLE, tipImage, 1));
        animatorSet.start();

    }

    /**
     * @param video info
     * @return An array where the first value is hours and the second is minutes
     */
    public static int[] getStreamDuration(@NonNull SnsVideo video) {
        // Stays {0, 0} when the video has no creation date.
        int[] out = new int[]{0, 0};
        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            // Dividing by 1000 truncates to whole seconds; hours are not wrapped at 24, and
            // minutes are the remainder after whole hours. For example, 3,723,000 ms gives 3723 s,
            // then 1 hour and 62 % 60 = 2 minutes, so the result is {1, 2}. A creation time later
            // than now gives negative values.
            long diff = (System.currentTimeMillis() - createdAt.getTime()) / 1000;
            out[0] = (int) TimeUnit.SECONDS.toHours(diff);
            out[1] = (int) TimeUnit.SECONDS.toMinutes(diff) % 60;
        }
        return out;
    }

    /**
     * @param video info
     * @return The duration of the stream in milliseconds
     */
    public static long getStreamDurationMilliseconds(@NonNull SnsVideo video) {
        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            // This is the raw difference from the device clock, so it is negative when createdAt
            // lies in the future; without a creation date the result is 0.
            return System.currentTimeMillis() - createdAt.getTime();
        } else {
            return 0;
        }
    }

    @Nullable
    public static Drawable getDividerDrawableFromTheme(Context context) {
        TypedValue value = SnsTheme.resolveAttribute(context, R.attr.snsDividerStyle);
        // A resourceId of 0 means the attribute does not point at a resource, so the method
        // returns null instead of asking for drawable 0.
        if (value.resourceId == 0) {
            return null;
        }

        return ContextCompat.getDrawable(
                context,
                value.resourceId
        );
    }

    /**
     * Generate feedback email body
     */
    @NonNull
    public static String constructFeedbackEmailBody(@NonNull Context context, @NonNull String deviceId,
                                                   @Nullable String versionName, @Nullable String userId) {

        StringBuilder sb = new StringBuilder();

        // The four leading newlines leave blank space above the block. Then come the device id, a
        // line with brand, model, release and SDK level, the version name and the user id. A null
        // versionName or userId is written as the text "null" by StringBuilder. The whole block
        // fills the single placeholder of the body string.
        sb.append("\n\n\n\n");
        sb.append(deviceId).append("\n");
        sb.append(Build.BRAND + ", " + Build.MODEL + ", " + "android : " + Build.VERSION.RELEASE + " : sdk=" + Build.VERSION.SDK_INT).append("\n");
        sb.append(versionName).append("\n");
        sb.append(userId);

        return context.getString(R.string.sns_feedback_email_body, sb.toString());
    }

    /**
     * Send intent to feedback via email
     * @param recipient Email where to send
     * @param subject Subject of feedback email
     * @param body Body of feedback email
     */
    public static void sendEmail(@NonNull final Context context, @NonNull String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The message/rfc822 type limits the chooser to apps that declare they handle that MIME
        // type.
        intent.setType("message/rfc822");

        try {
            // Any exception thrown while starting the chooser lands in the catch branch, which
            // shows an alert instead of letting the exception propagate to the caller.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.sns_feedback_email_chooser_title)));
        } catch (Exception e) {
            // No app can handle the email intent, tell the user instead
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(context.getString(R.string.sns_feedback_popup_title));
            dialog.setMessage(context.getString(R.string.sns_feedback_popup_message));
            // The neutral button only dismisses the dialog; nothing else happens when the user
            // taps it.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.sns_feedback_popup_message_button), (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        }
    }

    @DrawableRes
    public static int getTopGifterBadgeIcon(SnsBadgeTier badgeTier) {
        // Switching on a null badgeTier throws NullPointerException. Any tier not listed falls
        // back to the tier 1 icon.
        switch (badgeTier) {
            case TIER_1:
                return R.drawable.sns_ic_bc_vip_tier_1;
            case TIER_2:
                return R.drawable.sns_ic_bc_vip_tier_2;
            case TIER_3:
                return R.drawable.sns_ic_bc_vip_tier_3;
            default:
                return R.drawable.sns_ic_bc_vip_tier_1;
        }
    }

    @DrawableRes
    public static int getTopGifterBadgeBackgroundColor(SnsBadgeTier badgeTier) {
        // This returns a drawable resource id, with the same fallback to the tier 1 background for
        // unlisted tiers.
        switch (badgeTier) {
            case TIER_1:
                return R.drawable.sns_header_top_gifter_tier_1_bg;
            case TIER_2:
                return R.drawable.sns_header_top_gifter_tier_2_bg;
            case TIER_3:
                return R.drawable.sns_header_top_gifter_tier_3_bg;
            default:
                return R.drawable.sns_header_top_gifter_tier_1_bg;
        }
    }

    @DrawableRes
    public static int getVipSettingsHeader(SnsBadgeTier tier) {
        // Unlike the badge helpers, an unlisted tier returns 0 here, so callers must treat 0 as
        // meaning no header.
        switch (tier) {
            case TIER_1:
                return R.drawable.sns_vip_green_header;
            case TIER_2:
                return R.drawable.sns_vip_purple_header;
            case TIER_3:
                return R.drawable.sns_vip_black_header;
            default:
                return 0;
        }
    }

    @DrawableRes
    public static int getVipSettingsBadge(SnsBadgeTier tier) {
        // An unlisted tier returns 0, meaning no badge, as in getVipSettingsHeader.
        switch (tier) {
            case TIER_1:
                return R.drawable.sns_vip_green_header_badge;
            case TIER_2:
                return R.drawable.sns_vip_purple_header_badge;
            case TIER_3:
                return R.drawable.sns_vip_black_header_badge;
            default:
                return 0;
        }
    }

    @StringRes
    public static int getVipSettingsVipText(SnsBadgeTier tier) {
        // An unlisted tier returns 0, which is not a valid string resource, so callers must check
        // for 0 before resolving the text.
        switch (tier) {
            case TIER_1:
                return R.string.sns_tier_name_1;
            case TIER_2:
                return R.string.sns_tier_name_2;
            case TIER_3:
                return R.string.sns_tier_name_3;
            default:
                return 0;
        }
    }

}
