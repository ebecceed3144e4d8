/*
 * Builds a vertical empty-state layout from XML attributes: an optional image, a message, and a
 * button that starts hidden when its text is empty. The image is only created when the display is
 * taller than 480 dp. init reads the attributes and then adds the children in the order image,
 * message, button, with mViewSpacing as the gap between them. The image view is added with no
 * drawable. mImageResource is loaded into it only by setVisibility(VISIBLE), by setImage while
 * this view is visible, or by setImageVisibility with reload set. Setters and getters act on these
 * children afterwards, and getImageView returns null when the image was skipped.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.meetme.util.Strings;
import com.meetme.util.android.commonui.R;

/**
 * A View to aid in developing Empty states.  Will display an image and message if there is
 * sufficient screen height (currently hardcoded to 480).
 */
public class EmptyView extends LinearLayout {

    /**
     * Minimum display height in dp for showing the image; canDisplayImage compares strictly, so a
     * display of exactly 480 dp gets no image.
     */
    private static final float MIN_DP = 480;

    private static final int DEFAULT_BUTTON_STYLE = R.style.Widget_Button_Green;
    protected static final int DEFAULT_TEXT_APPEARANCE = R.style.TextAppearance_EmptyView_Message;
    private static final int DEFAULT_VIEW_SPACING = R.dimen.empty_view_spacing;
    protected static final int DEFAULT_IMAGE_RESOURCE = R.drawable.missing_asset;

    protected ImageView mImageView;
    protected TextView mTextView;
    /**
     * Typed as TextView because the concrete button class depends on which path createButton
     * takes.
     */
    protected TextView mButton;
    /**
     * Resource id kept apart from the view so it can be loaded again each time this view becomes
     * visible or the image is reloaded.
     */
    protected int mImageResource;
    /**
     * Pixel gap used as the top margin of both the message and the button, so it must be set
     * before createMessage and createButton run.
     */
    protected int mViewSpacing;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        Resources res = getResources();
        // Only attrs is passed here, so the defStyle given to the constructor reaches super but
        // not these attribute lookups.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);

        // Get the view props
        mImageResource = a.getResourceId(R.styleable.EmptyView_ev_image, DEFAULT_IMAGE_RESOURCE);
        String message = a.getString(R.styleable.EmptyView_ev_message);
        int messageTextAppearanceResId = a.getResourceId(R.styleable.EmptyView_ev_message_text_appearance, DEFAULT_TEXT_APPEARANCE);
        // -1 means no style attribute was given, which createButton treats as a request for its
        // default button.
        int buttonStyle  = a.getResourceId(R.styleable.EmptyView_ev_button_style, -1);
        String buttonText = a.getString(R.styleable.EmptyView_ev_button_text);
        // Falls back to the empty_view_spacing dimension when the attribute is absent.
        mViewSpacing = a.getDimensionPixelSize(R.styleable.EmptyView_ev_view_spacing, res.getDimensionPixelSize(DEFAULT_VIEW_SPACING));

        // Every value is read before recycle, because the TypedArray must not be used after it.
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);

        // The call order fixes the vertical stacking: image on top, then message, then button.
        createImage();
        createMessage(message, messageTextAppearanceResId);
        createButton(buttonText, buttonStyle);

        // Set some defaults
        setGravity(Gravity.CENTER_VERTICAL);
        final int pad = res.getDimensionPixelSize(R.dimen.empty_view_padding);
        // Top padding stays zero; the sides and bottom use empty_view_padding.
        setPadding(pad, 0, pad, pad);

    }

    protected void createImage() {
        // Check that the screen is large enough to support an image
        if (!canDisplayImage()) {
            return;
        }
        mImageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mImageView.setLayoutParams(params);
        addView(mImageView);
    }

    protected void createMessage(String message, int messageTextAppearanceResId) {
        mTextView = new TextView(getContext());
        mTextView.setText(message);
        mTextView.setTextAppearance(getContext(), messageTextAppearanceResId);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The message fills the width and centres its text, while the spacing above it separates
        // it from the image.
        params.topMargin = mViewSpacing;
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView.setLayoutParams(params);
        addView(mTextView);
    }

    @SuppressWarnings("ConstantConditions")
    protected void createButton(String buttonText, int buttonStyle) {
        // When a style is given, API 21 and up pass it as the default style resource of a plain
        // Button. Below that, the attribute value is not used, and an AppCompatButton is built on
        // a fixed button theme.
        if (buttonStyle != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mButton = new Button(getContext(), null, 0, buttonStyle);
            }

            else {
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(),
                        R.style.Internal_Sns_EmptyView_ButtonStyle);
                mButton = new AppCompatButton(contextThemeWrapper);
            }
        }

        else {
            // With no style attribute, the button is a MaterialButton given the green normal and
            // pressed colours.
            mButton = new MaterialButton(getContext());
            ((MaterialButton) mButton).setButtonColors(R.color.mb_green, R.color.mb_green_pressed);
        }

        // Text is set even when empty; whether the button shows is decided only after it is added.
        setButtonText(buttonText);


        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = mViewSpacing;
        mButton.setLayoutParams(params);
        addView(mButton);

        // GONE takes no layout space. A later setButtonText does not make the button visible
        // again; that needs setButtonVisibility.
        if (Strings.isEmpty(buttonText)) {
            mButton.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        mTextView.setText(message);
    }

    public void setMessage(int messageId) {
        mTextView.setText(messageId);
    }

    public void setButtonText(CharSequence text) {
        mButton.setText(text);

    }

    public void setButtonText(int id) {
        setButtonText(getResources().getText(id));
    }

    public void setButtonTextCapitalized(boolean capitalized) {
        mButton.setAllCaps(capitalized);
    }

    public void setImage(int drawableId) {
        mImageResource = drawableId;
        // If the image view is missing or this view is not visible, only the id is stored; a later
        // setVisibility(VISIBLE) loads it.
        if (mImageView != null && getVisibility() == VISIBLE) {
            mImageView.setImageResource(mImageResource);
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }


    public void setImageVisibility(int visibility) {
        setImageVisibility(visibility, false);
    }

    /**
     * Set image visibility, and optionally reload image resource.  It is suggested to
     * set reload to {@code true} when setting {@code View.VISIBLE}, otherwise
     * no image will be displayed.
     *
     * @param visibility View constant
     * @param reloadResource {@code true} to reload image resource, {@code false} otherwise
     */
    public void setImageVisibility(int visibility, boolean reloadResource) {
        // Does nothing when the image was never created on a short display.
        if (mImageView != null) {
            mImageView.setVisibility(visibility);
            if (reloadResource) {
                mImageView.setImageResource(mImageResource);
            }
        }
    }

    public void setButtonVisibility(int visibility) {
        mButton.setVisibility(visibility);
    }

    /**
     * Check to see if we can display the image.
     *
     * @return {@code true} if there is sufficient height, {@code false} otherwise
     */
    private boolean canDisplayImage() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Converts the display height, not the view height, to dp. For example, 1920 px at density
        // 3.0 gives 640 dp, which shows the image; 800 px at density 2.0 gives 400 dp, which does
        // not.
        float dpHeight = metrics.heightPixels / metrics.density;

        return dpHeight > MIN_DP;
    }

    @Override
    public void setVisibility(int visibility) {
        // The image resource is loaded again on each change to VISIBLE; INVISIBLE and GONE leave
        // the current drawable in place.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mImageView != null) {
                mImageView.setImageResource(mImageResource);
            }
        }
    }

    public TextView getButton() {
        return mButton;
    }

    public TextView getMessageTextView() {
        return mTextView;
    }

    /**
     * Null when the display was too short for an image.
     */
    public ImageView getImageView() {
        return mImageView;
    }

}
