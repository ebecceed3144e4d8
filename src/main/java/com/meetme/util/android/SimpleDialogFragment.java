package com.meetme.util.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.helper.ParcelableHelper;

/**
 * A simple handy wrapper around {@link AlertDialog} that allows for easy building and capture results
 * of an {@link AppCompatDialogFragment}.  This can be an easy drop in to handle the standard boilerplate
 * involved with dialog creation and management.
 *
 * To use either call {@link #builder()}, configure, then call {@link Builder#create()}. Alternatively,
 * you can use the convenient {@link Builder#show(FragmentManager, String)} which is equivalent to:
 * <pre>
 *     final SimpleDialogFragment dialog = SimpleDialogFragment.builder().create();
 *     dialog.show(fm, tag);
 * </pre>
 *
 * The fragment's target is the fragment that we want the results delivered to when the dialog is dismissed.
 * This allows for easy mapping of multiple {@link SimpleDialogFragment}'s that serve different purposes
 * within the same Activity or Fragment.
 *
 * Note: {@link #show(FragmentManager, String, int)} also sets the fragment's request code to the supplied value.
 */
public class SimpleDialogFragment extends AppCompatDialogFragment
{
    private static final String TAG = SimpleDialogFragment.class.getSimpleName();
    public static final int NO_RESOURCE = -1;

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Defaults to canceled, so a dismissal with no button press (for example back pressed or touch
     * outside) reports RESULT_CANCELED to the target.
     */
    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultIntent;

    private static final String STATE_REQUEST_CODE = TAG + ".state.requestCode";
    private DialogInterface.OnClickListener mDialogListener;
    private Builder.Config mConfig;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was not built through Builder.create(); mConfig
        // then stays null and onCreateDialog falls back to the plain AppCompat dialog.
        Bundle args = getArguments();
        if (args != null)
            mConfig = args.getParcelable(Builder.KEY_CONFIG);

        // Restores the request code written in onSaveInstanceState; it is re-applied against
        // whatever target fragment is set at this point.
        if (savedInstanceState != null)
        {
            setRequestCode(savedInstanceState.getInt(STATE_REQUEST_CODE));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog;
        if (mConfig != null)
        {
            dialog = createAlertDialog(mConfig);
        }
        else
        {
            dialog = super.onCreateDialog(savedInstanceState);
        }

        // Owner activity is set on both the alert dialog and the fallback dialog.
        dialog.setOwnerActivity(getActivity());
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the target request code so it survives recreation; onCreate reads it back under
        // the same key.
        outState.putInt(STATE_REQUEST_CODE, getTargetRequestCode());
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Resets any result recorded by a button click, so a cancel always reports RESULT_CANCELED
        // even after a click.
        mResultCode = Activity.RESULT_CANCELED;
        super.onCancel(dialog);
    }

    /**
     * Creates the intent lazily; onDismiss passes mResultIntent as is, so the target gets null
     * data unless this was called at least once.
     */
    public Intent getResultIntent()
    {
        if (mResultIntent == null)
        {
            mResultIntent = new Intent();
        }
        return mResultIntent;
    }

    /**
     * Convenience method to capture the dismiss notification, notify our target of the result,
     * then pass the dismiss request to our parent.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Notifies the target before the superclass dismiss runs. mResultCode is either
        // RESULT_CANCELED or the button constant from the click listener.
        FragmentUtils.notifyTarget(this, mResultCode, mResultIntent);
        super.onDismiss(dialog);
    }

    /**
     * Attaches the fragment to show the dialog
     *
     * @param manager The FragmentManager to target the dialog with
     * @param tag The tag to use for the dialog fragment
     * @param requestCode The request code to return with
     */
    public void show(FragmentManager manager, String tag, int requestCode)
    {
        // The request code must be set before show() so it is already on the fragment when the
        // result is delivered.
        setRequestCode(requestCode);
        show(manager, tag);
    }

    /**
     * Convenience method to show the dialog and label the fragment with the dialog class' name
     *
     * @param manager The FragmentManager to target the dialog with
     * @param requestCode The request code to return with
     */
    public void show(FragmentManager manager, int requestCode)
    {
        show(manager, SimpleDialogFragment.class.getSimpleName(), requestCode);
    }

    /**
     * Sets the request code that is delivered to the target fragment along with the result.
     *
     * @param requestCode The request code, this is useful if more than one instance of the dialog is in play
     * within the same {@link Activity} or {@link Fragment}
     */
    public void setRequestCode(int requestCode)
    {
        // Keeps the current target fragment and only replaces the request code; with no target
        // set, the target stays null.
        setTargetFragment(getTargetFragment(), requestCode);
    }

    /**
     * Builds the AlertDialog from the config. Any field left at NO_RESOURCE (or a null title or
     * message) is skipped, so the dialog has no such part.
     */
    private Dialog createAlertDialog(final Builder.Config config)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), config.themeResId);
        if (config.iconId != NO_RESOURCE)
            builder.setIcon(config.iconId);

        // A title resource id takes precedence over a title string; the string is used only when
        // titleId is NO_RESOURCE.
        if (config.titleId != NO_RESOURCE)
        {
            final String title = getString(config.titleId);
            builder.setTitle(config.htmlFormatTitle? Html.fromHtml(title) : title);
        }
        else if (config.title != null)
        {
            builder.setTitle(config.htmlFormatTitle? Html.fromHtml(config.title) : config.title);
        }

        // Same rule as the title: messageId wins over message, and html applies to whichever one
        // is used.
        if (config.messageId != NO_RESOURCE)
        {
            final String message = getString(config.messageId);
            builder.setMessage(config.htmlFormatMessage? Html.fromHtml(message) : message);
        }
        else if (config.message != null)
        {
            builder.setMessage(config.htmlFormatMessage? Html.fromHtml(config.message.toString()) : config.message);
        }

        mDialogListener = new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Stores the raw button constant (BUTTON_POSITIVE, BUTTON_NEUTRAL or
                // BUTTON_NEGATIVE) as the result code that onDismiss reports to the target.
                mResultCode = which;
                switch(which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (config.positiveListener != null)
                            config.positiveListener.onClick(dialog, which);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        if (config.neutralListener != null)
                            config.neutralListener.onClick(dialog, which);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (config.negativeListener != null)
                            config.negativeListener.onClick(dialog, which);
                        break;
                }
            }
        };

        if (config.positiveStringId != NO_RESOURCE)
            builder.setPositiveButton(config.positiveStringId, mDialogListener);
        if (config.neutralStringId != NO_RESOURCE)
            builder.setNeutralButton(config.neutralStringId, mDialogListener);
        if (config.negativeStringId != NO_RESOURCE)
            builder.setNegativeButton(config.negativeStringId, mDialogListener);

        // Cancelability is set on the fragment and on the builder, and touch-outside uses the same
        // flag, so all three paths agree.
        setCancelable(config.cancelable);
        builder.setCancelable(config.cancelable);
        // Listeners live only on the in-memory Config and are not parcelled, so they are null
        // after the fragment is recreated.
        if (config.cancelListener != null)
            builder.setOnCancelListener(config.cancelListener);

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(config.cancelable);
        return dialog;
    }

    @Deprecated
    public interface SimpleDismissListener
    {
        void onSimpleDialogFragmentDismissed(int requestCode, int resultCode, Intent data);
    }

    @Deprecated
    public static boolean notifyTarget(Fragment fragment, int requestCode, Intent data)
    {
        return FragmentUtils.notifyTarget(fragment, requestCode, data);
    }

    /**
     * Convenience API to setup a {@link SimpleDialogFragment}.  This allows for a fluent API for
     * configuring and displaying a {@link SimpleDialogFragment}.
     */
    public static class Builder
    {
        private static final String KEY_CONFIG = "config";
        /**
         * Every setter writes into this one Config; create() parcels its state at that moment.
         */
        private Config mConfig = new Config();

        /**
         * Parcelable settings for the dialog. writeToParcel and the Parcel constructor must keep
         * the exact same field order. The listener fields are not written.
         */
        protected static class Config implements Parcelable
        {
            String title;

            CharSequence message;

            int positiveStringId = NO_RESOURCE;
            int neutralStringId = NO_RESOURCE;
            int negativeStringId = NO_RESOURCE;

            int titleId = NO_RESOURCE;
            int messageId = NO_RESOURCE;
            int iconId = NO_RESOURCE;
            /**
             * 0 asks AlertDialog.Builder to use the default dialog theme taken from the activity.
             */
            int themeResId = 0;

            boolean cancelable = true;
            boolean htmlFormatTitle = false;
            boolean htmlFormatMessage = false;

            @Deprecated
            DialogInterface.OnClickListener positiveListener;

            @Deprecated
            DialogInterface.OnClickListener neutralListener;

            @Deprecated
            DialogInterface.OnClickListener negativeListener;

            @Deprecated
            DialogInterface.OnCancelListener cancelListener;

            Config() {}

            Config(Parcel parcel)
            {
                title = parcel.readString();
                // Read with the CharSequence creator so styled spans in the message survive; this
                // must pair with TextUtils.writeToParcel.
                message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                titleId = parcel.readInt();
                messageId = parcel.readInt();
                positiveStringId = parcel.readInt();
                neutralStringId = parcel.readInt();
                negativeStringId = parcel.readInt();
                iconId = parcel.readInt();
                themeResId = parcel.readInt();
                cancelable = ParcelableHelper.byteToBoolean(parcel.readByte());
                htmlFormatTitle = ParcelableHelper.byteToBoolean(parcel.readByte());
                htmlFormatMessage = ParcelableHelper.byteToBoolean(parcel.readByte());
            }

            @Override
            public int describeContents()
            {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags)
            {
                parcel.writeString(title);
                TextUtils.writeToParcel(message, parcel, 0);
                parcel.writeInt(titleId);
                parcel.writeInt(messageId);
                parcel.writeInt(positiveStringId);
                parcel.writeInt(neutralStringId);
                parcel.writeInt(negativeStringId);
                parcel.writeInt(iconId);
                parcel.writeInt(themeResId);
                parcel.writeByte(ParcelableHelper.booleanToByte(cancelable));
                parcel.writeByte(ParcelableHelper.booleanToByte(htmlFormatTitle));
                parcel.writeByte(ParcelableHelper.booleanToByte(htmlFormatMessage));
            }

            public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
                @Override
                public Config createFromParcel(Parcel parcel)
                {
                    return new Config(parcel);
                }

                @Override
                public Config[] newArray(int size)
                {
                    return new Config[size];
                }
            };
        }

        public Builder setCustomIcon(int iconId)
        {
            mConfig.iconId = iconId;
            return this;
        }

        public Builder setTitle(int id)
        {
            return setTitle(id, false);
        }

        public Builder setTitle(int id, boolean html)
        {
            mConfig.titleId = id;
            mConfig.htmlFormatTitle = html;
            return this;
        }

        public Builder setTitle(String title)
        {
            return setTitle(title, false);
        }

        public Builder setTitle(String title, boolean html)
        {
            mConfig.title = title;
            mConfig.htmlFormatTitle = html;
            return this;
        }

        public Builder setMessage(int id)
        {
            return setMessage(id, false);
        }

        public Builder setMessage(int id, boolean html)
        {
            mConfig.messageId = id;
            mConfig.htmlFormatMessage = html;
            return this;
        }

        public Builder setMessage(CharSequence message)
        {
            return setMessage(message, false);
        }

        /**
         * If html is requested for a non-String CharSequence such as a Spanned, it is turned off
         * so existing spans are kept and not re-parsed from toString().
         */
        public Builder setMessage(CharSequence message, boolean html)
        {
            // HTML formatting is only applied to plain String messages
            if (html && !(message instanceof String))
            {
                html = false;
            }

            mConfig.message = message;
            mConfig.htmlFormatMessage = html; 
            return this;
        }

        /**
         * Sets whether the dialog can be canceled, including by touching outside of it.
         *
         * @param cancelable If this dialog is cancelable
         */
        public Builder setCancelable(boolean cancelable)
        {
            mConfig.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int stringId)
        {
            mConfig.positiveStringId = stringId;
            return this;
        }

        public Builder setNeutralButton(int stringId)
        {
            mConfig.neutralStringId = stringId;
            return this;
        }

        public Builder setNegativeButton(int stringId)
        {
            mConfig.negativeStringId = stringId;
            return this;
        }

        public Builder setThemeResId(int themeResId)
        {
            mConfig.themeResId = themeResId;
            return this;
        }

        /**
         * Creates the {@link SimpleDialogFragment} ready to show.
         *
         * @return The configured {@link SimpleDialogFragment}.
         */
        public SimpleDialogFragment create()
        {
            final SimpleDialogFragment fragment = new SimpleDialogFragment();
            // The config goes through arguments so the FragmentManager restores it when the
            // fragment is recreated.
            fragment.setArguments(asBundle());
            return fragment;
        }

        /**
         * Converts the Builder into a bundle.
         *
         * @return A bundle holding this builder's configuration.
         */
        public Bundle asBundle()
        {
            final Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_CONFIG, mConfig);
            return bundle;
        }

        /**
         * Convenience method to show an instance of the {@link SimpleDialogFragment}.
         *
         * @param manager The FragmentManager to target
         * @param tag The tag to use for the included fragment
         * @return The generated {@link SimpleDialogFragment}.
         */
        public SimpleDialogFragment show(FragmentManager manager, String tag)
        {
            final SimpleDialogFragment fragment = create();
            fragment.show(manager, tag);
            return fragment;
        }

        /**
         * Convenience method to show an instance of the {@link SimpleDialogFragment}.
         *
         * @param manager The FragmentManager to target
         * @param tag The tag to use for the included fragment
         * @param target The target that will receive results.
         * @param requestCode The requestCode that will be returned to the target.
         * @return The generated {@link SimpleDialogFragment}.
         */
        @Deprecated
        public SimpleDialogFragment show(FragmentManager manager, String tag, Fragment target, int requestCode)
        {
            final SimpleDialogFragment dialogFragment = create();
            dialogFragment.setTargetFragment(target, requestCode);
            dialogFragment.show(manager, tag);
            return dialogFragment;
        }

        /**
         * Convenience method to show an instance of the {@link SimpleDialogFragment} with the given
         * request code.
         *
         * @param manager The FragmentManager to target
         * @param tag The tag to use for the included fragment
         * @param requestCode The request code to specify which dialog's result
         * @return The generated {@link SimpleDialogFragment}.
         *
         * @see Builder#create()
         */
        public SimpleDialogFragment show(FragmentManager manager, String tag, int requestCode)
        {
            final SimpleDialogFragment fragment = create();
            fragment.setRequestCode(requestCode);
            fragment.show(manager, tag);
            return fragment;
        }

        /**
         * Convenience method to show an instance of the {@link SimpleDialogFragment} only if the tag
         * it specifies isn't already presented in the given {@link FragmentManager}.
         *
         * @param manager The FragmentManager to target
         * @param tag The tag to use for the included fragment
         * @param requestCode The request code to specify which dialog's result
         * @return The generated {@link SimpleDialogFragment}, or the existing one with that tag.
         *
         * @see Builder#create()
         */
        public SimpleDialogFragment showNowIfMissing(FragmentManager manager, String tag, int requestCode)
        {
            // Looks up by tag only; if another fragment type already uses this tag, the cast below
            // throws ClassCastException.
            final Fragment existing = manager.findFragmentByTag(tag);

            if (existing == null)
            {
                final SimpleDialogFragment fragment = create();
                fragment.setRequestCode(requestCode);
                // showNow commits synchronously, so a second call with the same tag right after
                // finds this fragment and does not add a duplicate.
                fragment.showNow(manager, tag);
                return fragment;
            }
            return (SimpleDialogFragment)existing;
        }

        /**
         * Use {@link Builder#setPositiveButton(int)} along with
         * {@link SimpleDialogFragment#setRequestCode(int)} in your target instead to get the button
         * result.
         */
        @Deprecated
        public Builder setPositiveButton(int stringId, @Deprecated DialogInterface.OnClickListener listener)
        {
            // The listener is stored before the button is set up; it is invoked together with the
            // target result, not in place of it.
            mConfig.positiveListener = listener;
            return setPositiveButton(stringId);
        }

        @Deprecated
        public Builder setNeutralButton(int stringId, @Deprecated DialogInterface.OnClickListener listener)
        {
            mConfig.neutralListener = listener;
            return setNeutralButton(stringId);
        }

        @Deprecated
        public Builder setNegativeButton(int stringId, @Deprecated DialogInterface.OnClickListener listener)
        {
            mConfig.negativeListener = listener;
            return setNegativeButton(stringId);
        }

        @Deprecated
        public Builder setOnCancelListener(@Deprecated DialogInterface.OnCancelListener listener)
        {
            mConfig.cancelListener = listener;
            return this;
        }
    }
}
