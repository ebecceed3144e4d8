/*
 * Inflates the activity_user layout and gathers its views into one object of final fields,
 * checking that each required id exists. inflate walks the ids in a fixed order, one nested null
 * check per lookup, and stops at the first one that is absent. Every view found up to then is
 * discarded, and a NullPointerException names that resource. Nine ids are looked up only to prove
 * they exist and get no field: arrow, profileImageBarrier, both shadow overlays, tooltip,
 * user_info_media, userInfoSection, userInfoVideoDurationView and user_info_video_info_camera. The
 * constructor only stores its arguments.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ProfileImageView;

public final class UserActivityBinding {

    /**
     * The layout's top view. inflate casts it to ConstraintLayout before passing it in.
     */
    public final ConstraintLayout rootView;

    /**
     * Built in inflate from the ad_layout LinearLayout rather than taken straight from a lookup,
     * so it is the one field inflate constructs itself.
     */
    public final CcpaBinding adLayout;

    /**
     * TextView found by backgroundCheckWarningView. It is the third required id, after ad_layout
     * and arrow.
     */
    public final TextView backgroundCheckWarningView;

    /**
     * LinearLayout found by buttonContainerView. It is checked before any of the three
     * MaterialButton fields.
     */
    public final LinearLayout buttonContainerView;

    /**
     * MaterialButton found by miratiaButton, the first button in lookup order.
     */
    public final MaterialButton miratiaButton;

    /**
     * LinearLayout found by loadingView. A view of another type under that id fails the cast in
     * inflate.
     */
    public final LinearLayout loadingView;

    /**
     * TextView found by meetForView, looked up between loadingView and messageButton.
     */
    public final TextView meetForView;

    /**
     * MaterialButton found by messageButton, the second of the three buttons in lookup order.
     */
    public final MaterialButton messageButton;

    /**
     * NestedScrollView found by nestedScrollView. Its lookup comes just before onlineView.
     */
    public final NestedScrollView nestedScrollView;

    /**
     * AppCompatImageView found by onlineView. The three lookups after it are checked for presence
     * but not kept.
     */
    public final AppCompatImageView onlineView;

    /**
     * LinearLayoutCompat found by the id status_bar_drawable.
     */
    public final LinearLayoutCompat statusBarDrawable;

    /**
     * Toolbar found by the id title_container.
     */
    public final Toolbar titleContainer;

    /**
     * LinearLayout found by tooltipLayout. It is looked up right after the tooltip id, which must
     * exist but gets no field.
     */
    public final LinearLayout tooltipLayout;

    /**
     * LinearLayout found by userAboutSection, checked before userAboutView.
     */
    public final LinearLayout userAboutSection;

    /**
     * TextView found by userAboutView.
     */
    public final TextView userAboutView;

    /**
     * RecyclerView found by userActionsRecyclerView. It is looked up before userActionsSection,
     * the reverse of the about pair's order.
     */
    public final RecyclerView userActionsRecyclerView;

    /**
     * LinearLayout found by userActionsSection.
     */
    public final LinearLayout userActionsSection;

    /**
     * TextView found by userDistanceView.
     */
    public final TextView userDistanceView;

    /**
     * AppCompatCheckBox found by userFavoriteCheckbox. It is the only checkbox field.
     */
    public final AppCompatCheckBox userFavoriteCheckbox;

    /**
     * AppCompatImageView found by userImageView. After it, the user_info_media
     * HorizontalScrollView must exist but is not kept.
     */
    public final AppCompatImageView userImageView;

    /**
     * ProfileImageView found by userInfoPrivateVideoView. userThumbnailView is the only other
     * field of that type.
     */
    public final ProfileImageView userInfoPrivateVideoView;

    /**
     * RecyclerView found by userInfoRecyclerView. It is one of three RecyclerView fields, with
     * userActionsRecyclerView and userMediaView.
     */
    public final RecyclerView userInfoRecyclerView;

    /**
     * RelativeLayout found by userInfoVideoLayout. It is checked after the three presence-only ids
     * userInfoSection, userInfoVideoDurationView and user_info_video_info_camera.
     */
    public final RelativeLayout userInfoVideoLayout;

    /**
     * LinearLayout found by userMediaSection, checked before userMediaView.
     */
    public final LinearLayout userMediaSection;

    /**
     * RecyclerView found by the id userMediaView.
     */
    public final RecyclerView userMediaView;

    /**
     * LinearLayout found by userMeetsRow. It is checked before userMeetsSection.
     */
    public final LinearLayout userMeetsRow;

    /**
     * LinearLayout found by userMeetsSection.
     */
    public final LinearLayout userMeetsSection;

    /**
     * TextView found by userNameView.
     */
    public final TextView userNameView;

    /**
     * ProfileImageView found by userThumbnailView.
     */
    public final ProfileImageView userThumbnailView;

    /**
     * RelativeLayout found by the id user_video_info. This id is separate from
     * userInfoVideoLayout, although both fields are RelativeLayouts.
     */
    public final RelativeLayout userVideoInfo;

    /**
     * MaterialButton found by videoButton. It is the last id checked, so its absence is the final
     * failure possible before a binding is built.
     */
    public final MaterialButton videoButton;

    /**
     * Stores each argument as given, with no null checks. inflate is what makes sure every
     * argument is non-null.
     */
    public UserActivityBinding(ConstraintLayout root, CcpaBinding adLayout, TextView backgroundCheckWarningView, LinearLayout buttonContainerView, MaterialButton miratiaButton, LinearLayout loadingView, TextView meetForView, MaterialButton messageButton, NestedScrollView nestedScrollView, AppCompatImageView onlineView, LinearLayoutCompat statusBarDrawable, Toolbar titleContainer, LinearLayout tooltipLayout, LinearLayout userAboutSection, TextView userAboutView, RecyclerView userActionsRecyclerView, LinearLayout userActionsSection, TextView userDistanceView, AppCompatCheckBox userFavoriteCheckbox, AppCompatImageView userImageView, ProfileImageView userInfoPrivateVideoView, RecyclerView userInfoRecyclerView, RelativeLayout userInfoVideoLayout, LinearLayout userMediaSection, RecyclerView userMediaView, LinearLayout userMeetsRow, LinearLayout userMeetsSection, TextView userNameView, ProfileImageView userThumbnailView, RelativeLayout userVideoInfo, MaterialButton videoButton) {
        this.rootView = root;
        this.adLayout = adLayout;
        this.backgroundCheckWarningView = backgroundCheckWarningView;
        this.buttonContainerView = buttonContainerView;
        this.miratiaButton = miratiaButton;
        this.loadingView = loadingView;
        this.meetForView = meetForView;
        this.messageButton = messageButton;
        this.nestedScrollView = nestedScrollView;
        this.onlineView = onlineView;
        this.statusBarDrawable = statusBarDrawable;
        this.titleContainer = titleContainer;
        this.tooltipLayout = tooltipLayout;
        this.userAboutSection = userAboutSection;
        this.userAboutView = userAboutView;
        this.userActionsRecyclerView = userActionsRecyclerView;
        this.userActionsSection = userActionsSection;
        this.userDistanceView = userDistanceView;
        this.userFavoriteCheckbox = userFavoriteCheckbox;
        this.userImageView = userImageView;
        this.userInfoPrivateVideoView = userInfoPrivateVideoView;
        this.userInfoRecyclerView = userInfoRecyclerView;
        this.userInfoVideoLayout = userInfoVideoLayout;
        this.userMediaSection = userMediaSection;
        this.userMediaView = userMediaView;
        this.userMeetsRow = userMeetsRow;
        this.userMeetsSection = userMeetsSection;
        this.userNameView = userNameView;
        this.userThumbnailView = userThumbnailView;
        this.userVideoInfo = userVideoInfo;
        this.videoButton = videoButton;
    }

    /**
     * Returns a binding only when every id in the chain is found; otherwise it throws. The parent
     * is used for layout parameters, but the root is not attached to it, so the caller must add
     * rootView to a window or parent itself.
     */
    public static UserActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false, so the call returns the layout's own top view rather than the
        // parent. That is why it can later be cast to ConstraintLayout.
        View root = layoutInflater.inflate(R.layout.activity_user, parent, false);
        // missingId holds the id of the first view that was not found and is used only for the exception
        // message; it starts at ad_layout for the case where that lookup fails.
        int missingId = R.id.ad_layout;
        // Every lookup goes through Utf8Base.findChildViewById, and each null result ends the
        // chain.
        View adLayoutView = Utf8Base.findChildViewById(root, R.id.ad_layout);
        // If ad_layout is absent, control jumps straight to the throw with missingId still at its
        // first value.
        if (adLayoutView != null) {
            // The ad_layout view must be a LinearLayout; any other type fails this cast with
            // ClassCastException rather than the missing-view error.
            LinearLayout adLayoutRoot = (LinearLayout) adLayoutView;
            // The same LinearLayout is passed as both the first and the third argument, together
            // with the number 6.
            CcpaBinding adLayout = new CcpaBinding(adLayoutRoot, 6, adLayoutRoot);
            // arrow must exist as an AppCompatImageView, although the binding keeps no field for
            // it.
            AppCompatImageView arrow = (AppCompatImageView) Utf8Base.findChildViewById(root, R.id.arrow);
            if (arrow != null) {
                TextView backgroundCheckWarningView = (TextView) Utf8Base.findChildViewById(root, R.id.backgroundCheckWarningView);
                if (backgroundCheckWarningView != null) {
                    // The lookup order fixes which id is reported when several are absent: only
                    // the first one in this sequence is named.
                    LinearLayout buttonContainerView = (LinearLayout) Utf8Base.findChildViewById(root, R.id.buttonContainerView);
                    if (buttonContainerView != null) {
                        MaterialButton miratiaButton = (MaterialButton) Utf8Base.findChildViewById(root, R.id.miratiaButton);
                        if (miratiaButton != null) {
                            LinearLayout loadingView = (LinearLayout) Utf8Base.findChildViewById(root, R.id.loadingView);
                            if (loadingView != null) {
                                TextView meetForView = (TextView) Utf8Base.findChildViewById(root, R.id.meetForView);
                                if (meetForView != null) {
                                    MaterialButton messageButton = (MaterialButton) Utf8Base.findChildViewById(root, R.id.messageButton);
                                    if (messageButton != null) {
                                        NestedScrollView nestedScrollView = (NestedScrollView) Utf8Base.findChildViewById(root, R.id.nestedScrollView);
                                        if (nestedScrollView != null) {
                                            AppCompatImageView onlineView = (AppCompatImageView) Utf8Base.findChildViewById(root, R.id.onlineView);
                                            if (onlineView != null) {
                                                // profileImageBarrier is compared with null without
                                                // a cast, so a view of any type satisfies it. Its
                                                // reference is not kept.
                                                if (Utf8Base.findChildViewById(root, R.id.profileImageBarrier) != null) {
                                                    // Both shadow overlays must exist as ImageViews but
                                                    // are dropped after the check. A cast of a non-null
                                                    // view of another type throws before the comparison.
                                                    if (((ImageView) Utf8Base.findChildViewById(root, R.id.shadowOverlayTopView)) != null) {
                                                        if (((ImageView) Utf8Base.findChildViewById(root, R.id.shadowOverlayView)) != null) {
                                                            // Uses the snake_case id status_bar_drawable for the
                                                            // camelCase field. A layout change must keep this
                                                            // exact id.
                                                            LinearLayoutCompat statusBarDrawable = (LinearLayoutCompat) Utf8Base.findChildViewById(root, R.id.status_bar_drawable);
                                                            if (statusBarDrawable != null) {
                                                                Toolbar titleContainer = (Toolbar) Utf8Base.findChildViewById(root, R.id.title_container);
                                                                if (titleContainer != null) {
                                                                    // tooltip must exist as an AppCompatTextView and is
                                                                    // not stored. The cast runs before the null
                                                                    // comparison, so a wrong type throws
                                                                    // ClassCastException.
                                                                    if (((AppCompatTextView) Utf8Base.findChildViewById(root, R.id.tooltip)) != null) {
                                                                        LinearLayout tooltipLayout = (LinearLayout) Utf8Base.findChildViewById(root, R.id.tooltipLayout);
                                                                        if (tooltipLayout != null) {
                                                                            LinearLayout userAboutSection = (LinearLayout) Utf8Base.findChildViewById(root, R.id.userAboutSection);
                                                                            if (userAboutSection != null) {
                                                                                TextView userAboutView = (TextView) Utf8Base.findChildViewById(root, R.id.userAboutView);
                                                                                if (userAboutView != null) {
                                                                                    RecyclerView userActionsRecyclerView = (RecyclerView) Utf8Base.findChildViewById(root, R.id.userActionsRecyclerView);
                                                                                    if (userActionsRecyclerView != null) {
                                                                                        LinearLayout userActionsSection = (LinearLayout) Utf8Base.findChildViewById(root, R.id.userActionsSection);
                                                                                        if (userActionsSection != null) {
                                                                                            TextView userDistanceView = (TextView) Utf8Base.findChildViewById(root, R.id.userDistanceView);
                                                                                            if (userDistanceView != null) {
                                                                                                AppCompatCheckBox userFavoriteCheckbox = (AppCompatCheckBox) Utf8Base.findChildViewById(root, R.id.userFavoriteCheckbox);
                                                                                                if (userFavoriteCheckbox != null) {
                                                                                                    AppCompatImageView userImageView = (AppCompatImageView) Utf8Base.findChildViewById(root, R.id.userImageView);
                                                                                                    if (userImageView != null) {
                                                                                                        // user_info_media is a presence-only check on a
                                                                                                        // HorizontalScrollView.
                                                                                                        if (((HorizontalScrollView) Utf8Base.findChildViewById(root, R.id.user_info_media)) != null) {
                                                                                                            ProfileImageView userInfoPrivateVideoView = (ProfileImageView) Utf8Base.findChildViewById(root, R.id.userInfoPrivateVideoView);
                                                                                                            if (userInfoPrivateVideoView != null) {
                                                                                                                RecyclerView userInfoRecyclerView = (RecyclerView) Utf8Base.findChildViewById(root, R.id.userInfoRecyclerView);
                                                                                                                if (userInfoRecyclerView != null) {
                                                                                                                    // userInfoSection, userInfoVideoDurationView and
                                                                                                                    // user_info_video_info_camera are consecutive
                                                                                                                    // presence-only checks. Each is required even though
                                                                                                                    // no field holds it.
                                                                                                                    if (((LinearLayout) Utf8Base.findChildViewById(root, R.id.userInfoSection)) != null) {
                                                                                                                        if (((TextView) Utf8Base.findChildViewById(root, R.id.userInfoVideoDurationView)) != null) {
                                                                                                                            if (((ImageView) Utf8Base.findChildViewById(root, R.id.user_info_video_info_camera)) != null) {
                                                                                                                                RelativeLayout userInfoVideoLayout = (RelativeLayout) Utf8Base.findChildViewById(root, R.id.userInfoVideoLayout);
                                                                                                                                if (userInfoVideoLayout != null) {
                                                                                                                                    LinearLayout userMediaSection = (LinearLayout) Utf8Base.findChildViewById(root, R.id.userMediaSection);
                                                                                                                                    if (userMediaSection != null) {
                                                                                                                                        RecyclerView userMediaView = (RecyclerView) Utf8Base.findChildViewById(root, R.id.userMediaView);
                                                                                                                                        if (userMediaView != null) {
                                                                                                                                            LinearLayout userMeetsRow = (LinearLayout) Utf8Base.findChildViewById(root, R.id.userMeetsRow);
                                                                                                                                            if (userMeetsRow != null) {
                                                                                                                                                LinearLayout userMeetsSection = (LinearLayout) Utf8Base.findChildViewById(root, R.id.userMeetsSection);
                                                                                                                                                if (userMeetsSection != null) {
                                                                                                                                                    TextView userNameView = (TextView) Utf8Base.findChildViewById(root, R.id.userNameView);
                                                                                                                                                    if (userNameView != null) {
                                                                                                                                                        ProfileImageView userThumbnailView = (ProfileImageView) Utf8Base.findChildViewById(root, R.id.userThumbnailView);
                                                                                                                                                        if (userThumbnailView != null) {
                                                                                                                                                            RelativeLayout userVideoInfo = (RelativeLayout) Utf8Base.findChildViewById(root, R.id.user_video_info);
                                                                                                                                                            if (userVideoInfo != null) {
                                                                                                                                                                MaterialButton videoButton = (MaterialButton) Utf8Base.findChildViewById(root, R.id.videoButton);
                                                                                                                                                                if (videoButton != null) {
                                                                                                                                                                    // Reached only when every lookup is non-null.
                                                                                                                                                                    // Arguments follow the constructor's order, so a new
                                                                                                                                                                    // view must be added at the same position in both
                                                                                                                                                                    // places.
                                                                                                                                                                    return new UserActivityBinding((ConstraintLayout) root, adLayout, backgroundCheckWarningView, buttonContainerView, miratiaButton, loadingView, meetForView, messageButton, nestedScrollView, onlineView, statusBarDrawable, titleContainer, tooltipLayout, userAboutSection, userAboutView, userActionsRecyclerView, userActionsSection, userDistanceView, userFavoriteCheckbox, userImageView, userInfoPrivateVideoView, userInfoRecyclerView, userInfoVideoLayout, userMediaSection, userMediaView, userMeetsRow, userMeetsSection, userNameView, userThumbnailView, userVideoInfo, videoButton);
                                                                                                                                                                }
                                                                                                                                                                // videoButton, the last lookup, was null. After this
                                                                                                                                                                // assignment control falls out of every enclosing if
                                                                                                                                                                // to the throw.
                                                                                                                                                                missingId = R.id.videoButton;
                                                                                                                                                            } else {
                                                                                                                                                                // user_video_info was null, so videoButton is never
                                                                                                                                                                // looked up.
                                                                                                                                                                missingId = R.id.user_video_info;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            // userThumbnailView was null, so the last two ids
                                                                                                                                                            // are skipped.
                                                                                                                                                            missingId = R.id.userThumbnailView;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        // userNameView was null, so the thumbnail and the
                                                                                                                                                        // two later ids are never checked.
                                                                                                                                                        missingId = R.id.userNameView;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    // userMeetsSection was null, although userMeetsRow
                                                                                                                                                    // before it was found.
                                                                                                                                                    missingId = R.id.userMeetsSection;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                // userMeetsRow was null. The meets section after it
                                                                                                                                                // is not examined.
                                                                                                                                                missingId = R.id.userMeetsRow;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            // userMediaView was null, so the error names it even
                                                                                                                                            // if later ids are also absent.
                                                                                                                                            missingId = R.id.userMediaView;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        // userMediaSection was null.
                                                                                                                                        missingId = R.id.userMediaSection;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // userInfoVideoLayout was null, after all three
                                                                                                                                    // presence-only video-info ids passed.
                                                                                                                                    missingId = R.id.userInfoVideoLayout;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // user_info_video_info_camera, a presence-only id,
                                                                                                                                // was null. It still blocks the binding.
                                                                                                                                missingId = R.id.user_info_video_info_camera;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            // userInfoVideoDurationView, a presence-only id, was
                                                                                                                            // null.
                                                                                                                            missingId = R.id.userInfoVideoDurationView;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // userInfoSection, a presence-only id, was null.
                                                                                                                        missingId = R.id.userInfoSection;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // userInfoRecyclerView was null.
                                                                                                                    missingId = R.id.userInfoRecyclerView;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // userInfoPrivateVideoView was null, so
                                                                                                                // userThumbnailView, the other ProfileImageView, is
                                                                                                                // never looked up.
                                                                                                                missingId = R.id.userInfoPrivateVideoView;
                                                                                                            }
                                                                                                        } else {
                                                                                                            // user_info_media, a presence-only
                                                                                                            // HorizontalScrollView, was null.
                                                                                                            missingId = R.id.user_info_media;
                                                                                                        }
                                                                                                    } else {
                                                                                                        // userImageView was null.
                                                                                                        missingId = R.id.userImageView;
                                                                                                    }
                                                                                                } else {
                                                                                                    // userFavoriteCheckbox was null.
                                                                                                    missingId = R.id.userFavoriteCheckbox;
                                                                                                }
                                                                                            } else {
                                                                                                // userDistanceView was null.
                                                                                                missingId = R.id.userDistanceView;
                                                                                            }
                                                                                        } else {
                                                                                            // userActionsSection was null, after its
                                                                                            // RecyclerView was found.
                                                                                            missingId = R.id.userActionsSection;
                                                                                        }
                                                                                    } else {
                                                                                        // userActionsRecyclerView was null.
                                                                                        missingId = R.id.userActionsRecyclerView;
                                                                                    }
                                                                                } else {
                                                                                    // userAboutView was null.
                                                                                    missingId = R.id.userAboutView;
                                                                                }
                                                                            } else {
                                                                                // userAboutSection was null.
                                                                                missingId = R.id.userAboutSection;
                                                                            }
                                                                        } else {
                                                                            // tooltipLayout was null, after the tooltip id
                                                                            // itself was found.
                                                                            missingId = R.id.tooltipLayout;
                                                                        }
                                                                    } else {
                                                                        // The tooltip id was null. For example, with tooltip
                                                                        // and tooltipLayout both absent, only tooltip is
                                                                        // named, because tooltipLayout is never looked up.
                                                                        missingId = R.id.tooltip;
                                                                    }
                                                                } else {
                                                                    // title_container was null.
                                                                    missingId = R.id.title_container;
                                                                }
                                                            } else {
                                                                // status_bar_drawable was null.
                                                                missingId = R.id.status_bar_drawable;
                                                            }
                                                        } else {
                                                            // shadowOverlayView was null, though
                                                            // shadowOverlayTopView was present.
                                                            missingId = R.id.shadowOverlayView;
                                                        }
                                                    } else {
                                                        // shadowOverlayTopView was null.
                                                        missingId = R.id.shadowOverlayTopView;
                                                    }
                                                } else {
                                                    // profileImageBarrier was null. This is the first of
                                                    // the presence-only checks after onlineView.
                                                    missingId = R.id.profileImageBarrier;
                                                }
                                            } else {
                                                // onlineView was null.
                                                missingId = R.id.onlineView;
                                            }
                                        } else {
                                            // nestedScrollView was null.
                                            missingId = R.id.nestedScrollView;
                                        }
                                    } else {
                                        // messageButton was null.
                                        missingId = R.id.messageButton;
                                    }
                                } else {
                                    // meetForView was null.
                                    missingId = R.id.meetForView;
                                }
                            } else {
                                // loadingView was null.
                                missingId = R.id.loadingView;
                            }
                        } else {
                            // miratiaButton was null, the first of the buttons.
                            missingId = R.id.miratiaButton;
                        }
                    } else {
                        // buttonContainerView was null.
                        missingId = R.id.buttonContainerView;
                    }
                } else {
                    // backgroundCheckWarningView was null, right after arrow was found.
                    missingId = R.id.backgroundCheckWarningView;
                }
            } else {
                // ad_layout was found but arrow was not. The CcpaBinding already built is dropped
                // along with everything else.
                missingId = R.id.arrow;
            }
        }
        // Only reached when a lookup returned null; the error names the resource with the id
        // stored in missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
