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

/**
 * View binding for R.layout.activity_user. Every view it holds, and several it only checks, must
 * be present in the layout, or inflate throws.
 */
public final class UserActivityBinding {

    public final ConstraintLayout rootView;

    public final CcpaBinding adLayout;

    public final TextView backgroundCheckWarningView;

    public final LinearLayout buttonContainerView;

    public final MaterialButton miratiaButton;

    public final LinearLayout loadingView;

    public final TextView meetForView;

    public final MaterialButton messageButton;

    public final NestedScrollView nestedScrollView;

    public final AppCompatImageView onlineView;

    public final LinearLayoutCompat statusBarDrawable;

    public final Toolbar titleContainer;

    public final LinearLayout tooltipLayout;

    public final LinearLayout userAboutSection;

    public final TextView userAboutView;

    public final RecyclerView userActionsRecyclerView;

    public final LinearLayout userActionsSection;

    public final TextView userDistanceView;

    public final AppCompatCheckBox userFavoriteCheckbox;

    public final AppCompatImageView userImageView;

    public final ProfileImageView userInfoPrivateVideoView;

    public final RecyclerView userInfoRecyclerView;

    public final RelativeLayout userInfoVideoLayout;

    public final LinearLayout userMediaSection;

    public final RecyclerView userMediaView;

    public final LinearLayout userMeetsRow;

    public final LinearLayout userMeetsSection;

    public final TextView userNameView;

    public final ProfileImageView userThumbnailView;

    public final RelativeLayout userVideoInfo;

    public final MaterialButton videoButton;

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

    public static UserActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // The inflated view is not attached to the parent; the parent only supplies the layout
        // parameters.
        View viewInflate = layoutInflater.inflate(R.layout.activity_user, parent, false);
        // i holds the id of the first view that was not found and is used only for the exception
        // message; it starts at ad_layout for the case where that lookup fails.
        int i = R.id.ad_layout;
        // ad_layout must be a LinearLayout; it is wrapped in a CcpaBinding rather than stored
        // directly.
        View viewO = Utf8Base.findChildViewById(viewInflate, R.id.ad_layout);
        if (viewO != null) {
            LinearLayout linearLayout = (LinearLayout) viewO;
            CcpaBinding ccpaBinding = new CcpaBinding(linearLayout, 6, linearLayout);
            // arrow is required, but once found it is not kept in the binding.
            AppCompatImageView appCompatImageView = (AppCompatImageView) Utf8Base.findChildViewById(viewInflate, R.id.arrow);
            if (appCompatImageView != null) {
                TextView textView = (TextView) Utf8Base.findChildViewById(viewInflate, R.id.backgroundCheckWarningView);
                if (textView != null) {
                    LinearLayout linearLayout2 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.buttonContainerView);
                    if (linearLayout2 != null) {
                        MaterialButton materialButton = (MaterialButton) Utf8Base.findChildViewById(viewInflate, R.id.miratiaButton);
                        if (materialButton != null) {
                            LinearLayout linearLayout3 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.loadingView);
                            if (linearLayout3 != null) {
                                TextView textView2 = (TextView) Utf8Base.findChildViewById(viewInflate, R.id.meetForView);
                                if (textView2 != null) {
                                    MaterialButton materialButton2 = (MaterialButton) Utf8Base.findChildViewById(viewInflate, R.id.messageButton);
                                    if (materialButton2 != null) {
                                        NestedScrollView nestedScrollView = (NestedScrollView) Utf8Base.findChildViewById(viewInflate, R.id.nestedScrollView);
                                        if (nestedScrollView != null) {
                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) Utf8Base.findChildViewById(viewInflate, R.id.onlineView);
                                            if (appCompatImageView2 != null) {
                                                // profileImageBarrier, shadowOverlayTopView and
                                                // shadowOverlayView are checked only for presence
                                                // and are not stored.
                                                if (Utf8Base.findChildViewById(viewInflate, R.id.profileImageBarrier) != null) {
                                                    if (((ImageView) Utf8Base.findChildViewById(viewInflate, R.id.shadowOverlayTopView)) != null) {
                                                        if (((ImageView) Utf8Base.findChildViewById(viewInflate, R.id.shadowOverlayView)) != null) {
                                                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) Utf8Base.findChildViewById(viewInflate, R.id.status_bar_drawable);
                                                            if (linearLayoutCompat != null) {
                                                                Toolbar toolbar = (Toolbar) Utf8Base.findChildViewById(viewInflate, R.id.title_container);
                                                                if (toolbar != null) {
                                                                    // The tooltip view is required but not stored; only
                                                                    // tooltipLayout is kept.
                                                                    if (((AppCompatTextView) Utf8Base.findChildViewById(viewInflate, R.id.tooltip)) != null) {
                                                                        LinearLayout linearLayout4 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.tooltipLayout);
                                                                        if (linearLayout4 != null) {
                                                                            LinearLayout linearLayout5 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userAboutSection);
                                                                            if (linearLayout5 != null) {
                                                                                TextView textView3 = (TextView) Utf8Base.findChildViewById(viewInflate, R.id.userAboutView);
                                                                                if (textView3 != null) {
                                                                                    RecyclerView recyclerView = (RecyclerView) Utf8Base.findChildViewById(viewInflate, R.id.userActionsRecyclerView);
                                                                                    if (recyclerView != null) {
                                                                                        LinearLayout linearLayout6 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userActionsSection);
                                                                                        if (linearLayout6 != null) {
                                                                                            TextView textView4 = (TextView) Utf8Base.findChildViewById(viewInflate, R.id.userDistanceView);
                                                                                            if (textView4 != null) {
                                                                                                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) Utf8Base.findChildViewById(viewInflate, R.id.userFavoriteCheckbox);
                                                                                                if (appCompatCheckBox != null) {
                                                                                                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) Utf8Base.findChildViewById(viewInflate, R.id.userImageView);
                                                                                                    if (appCompatImageView3 != null) {
                                                                                                        // user_info_media must exist, yet only the views
                                                                                                        // inside it are kept.
                                                                                                        if (((HorizontalScrollView) Utf8Base.findChildViewById(viewInflate, R.id.user_info_media)) != null) {
                                                                                                            ProfileImageView profileImageView = (ProfileImageView) Utf8Base.findChildViewById(viewInflate, R.id.userInfoPrivateVideoView);
                                                                                                            if (profileImageView != null) {
                                                                                                                RecyclerView recyclerView2 = (RecyclerView) Utf8Base.findChildViewById(viewInflate, R.id.userInfoRecyclerView);
                                                                                                                if (recyclerView2 != null) {
                                                                                                                    // userInfoSection, userInfoVideoDurationView and
                                                                                                                    // user_info_video_info_camera are presence checks
                                                                                                                    // only.
                                                                                                                    if (((LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userInfoSection)) != null) {
                                                                                                                        if (((TextView) Utf8Base.findChildViewById(viewInflate, R.id.userInfoVideoDurationView)) != null) {
                                                                                                                            if (((ImageView) Utf8Base.findChildViewById(viewInflate, R.id.user_info_video_info_camera)) != null) {
                                                                                                                                RelativeLayout relativeLayout = (RelativeLayout) Utf8Base.findChildViewById(viewInflate, R.id.userInfoVideoLayout);
                                                                                                                                if (relativeLayout != null) {
                                                                                                                                    LinearLayout linearLayout7 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userMediaSection);
                                                                                                                                    if (linearLayout7 != null) {
                                                                                                                                        RecyclerView recyclerView3 = (RecyclerView) Utf8Base.findChildViewById(viewInflate, R.id.userMediaView);
                                                                                                                                        if (recyclerView3 != null) {
                                                                                                                                            LinearLayout linearLayout8 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userMeetsRow);
                                                                                                                                            if (linearLayout8 != null) {
                                                                                                                                                LinearLayout linearLayout9 = (LinearLayout) Utf8Base.findChildViewById(viewInflate, R.id.userMeetsSection);
                                                                                                                                                if (linearLayout9 != null) {
                                                                                                                                                    TextView textView5 = (TextView) Utf8Base.findChildViewById(viewInflate, R.id.userNameView);
                                                                                                                                                    if (textView5 != null) {
                                                                                                                                                        ProfileImageView profileImageView2 = (ProfileImageView) Utf8Base.findChildViewById(viewInflate, R.id.userThumbnailView);
                                                                                                                                                        if (profileImageView2 != null) {
                                                                                                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) Utf8Base.findChildViewById(viewInflate, R.id.user_video_info);
                                                                                                                                                            if (relativeLayout2 != null) {
                                                                                                                                                                MaterialButton materialButton3 = (MaterialButton) Utf8Base.findChildViewById(viewInflate, R.id.videoButton);
                                                                                                                                                                if (materialButton3 != null) {
                                                                                                                                                                    // The root must be a ConstraintLayout. The
                                                                                                                                                                    // constructor arguments follow the field order, so
                                                                                                                                                                    // adding a view means changing the lookup chain, the
                                                                                                                                                                    // constructor and this call together.
                                                                                                                                                                    return new UserActivityBinding((ConstraintLayout) viewInflate, ccpaBinding, textView, linearLayout2, materialButton, linearLayout3, textView2, materialButton2, nestedScrollView, appCompatImageView2, linearLayoutCompat, toolbar, linearLayout4, linearLayout5, textView3, recyclerView, linearLayout6, textView4, appCompatCheckBox, appCompatImageView3, profileImageView, recyclerView2, relativeLayout, linearLayout7, recyclerView3, linearLayout8, linearLayout9, textView5, profileImageView2, relativeLayout2, materialButton3);
                                                                                                                                                                }
                                                                                                                                                                // Each else branch records the id whose lookup
                                                                                                                                                                // failed. Because lookups run in order, the message
                                                                                                                                                                // always names the first missing view.
                                                                                                                                                                i = R.id.videoButton;
                                                                                                                                                            } else {
                                                                                                                                                                i = R.id.user_video_info;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            i = R.id.userThumbnailView;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        i = R.id.userNameView;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    i = R.id.userMeetsSection;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                i = R.id.userMeetsRow;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            i = R.id.userMediaView;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        i = R.id.userMediaSection;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    i = R.id.userInfoVideoLayout;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                i = R.id.user_info_video_info_camera;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            i = R.id.userInfoVideoDurationView;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        i = R.id.userInfoSection;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    i = R.id.userInfoRecyclerView;
                                                                                                                }
                                                                                                            } else {
                                                                                                                i = R.id.userInfoPrivateVideoView;
                                                                                                            }
                                                                                                        } else {
                                                                                                            i = R.id.user_info_media;
                                                                                                        }
                                                                                                    } else {
                                                                                                        i = R.id.userImageView;
                                                                                                    }
                                                                                                } else {
                                                                                                    i = R.id.userFavoriteCheckbox;
                                                                                                }
                                                                                            } else {
                                                                                                i = R.id.userDistanceView;
                                                                                            }
                                                                                        } else {
                                                                                            i = R.id.userActionsSection;
                                                                                        }
                                                                                    } else {
                                                                                        i = R.id.userActionsRecyclerView;
                                                                                    }
                                                                                } else {
                                                                                    i = R.id.userAboutView;
                                                                                }
                                                                            } else {
                                                                                i = R.id.userAboutSection;
                                                                            }
                                                                        } else {
                                                                            i = R.id.tooltipLayout;
                                                                        }
                                                                    } else {
                                                                        i = R.id.tooltip;
                                                                    }
                                                                } else {
                                                                    i = R.id.title_container;
                                                                }
                                                            } else {
                                                                i = R.id.status_bar_drawable;
                                                            }
                                                        } else {
                                                            i = R.id.shadowOverlayView;
                                                        }
                                                    } else {
                                                        i = R.id.shadowOverlayTopView;
                                                    }
                                                } else {
                                                    i = R.id.profileImageBarrier;
                                                }
                                            } else {
                                                i = R.id.onlineView;
                                            }
                                        } else {
                                            i = R.id.nestedScrollView;
                                        }
                                    } else {
                                        i = R.id.messageButton;
                                    }
                                } else {
                                    i = R.id.meetForView;
                                }
                            } else {
                                i = R.id.loadingView;
                            }
                        } else {
                            i = R.id.miratiaButton;
                        }
                    } else {
                        i = R.id.buttonContainerView;
                    }
                } else {
                    i = R.id.backgroundCheckWarningView;
                }
            } else {
                i = R.id.arrow;
            }
        }
        // Only reached when a lookup returned null; the error names the resource with the id
        // stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }
}
