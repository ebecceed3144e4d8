/*
 * One RecyclerView adapter serving four row kinds, chosen once by the viewType given at
 * construction: image-and-text benefit rows (0), user check-ins (1), label/value info rows (2) and
 * filter action rows (any other value, 3 by default). onCreateViewHolder inflates the matching
 * layout and checks its required child views. onBindViewHolder casts each list element to the
 * matching item class and fills the holder. The items list is shared state: setData replaces it
 * wholesale, while the SearchField and SearchSortType accessors use a field's value as a row
 * index, edit that FilterRow in place and rebind only that row.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.List;

import io.wondrous.sns.util.extensions.ViewExtensionsKt;

public final class ProfileDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's life, so every row in one adapter is the same kind; this field, not
     * the viewType argument RecyclerView passes, decides both layout and binding.
     */
    public final int viewType;
    /**
     * Elements must be of the class the viewType expects (BenefitItem, UserCheckin,
     * ProfileDetailItem or FilterRow); a mismatch fails with ClassCastException at bind time.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // Every row kind has one view per list item.
        int itemCount = 0;
        switch (this.viewType) {
            case 0:
                itemCount += items.size();
                break;
            case 1:
                itemCount += items.size();
                break;
            case 2:
                itemCount += items.size();
                break;
            default:
                itemCount += items.size();
                break;
        }
        return itemCount;
    }

    /**
     * With no arguments the adapter starts empty, in the default filter-action mode.
     */
    public ProfileDetailsAdapter() {
        viewType = 3;
        items = new ArrayList();
    }

    public ProfileDetailsAdapter(
            ArrayList items,
            Context context,
            int type) {
        // The list is kept by reference, not copied, so later changes made through another holder
        // of it appear after the next notify call.
        viewType = type;
        this.items = items;
    }

    /**
     * Benefit-row mode (0), again keeping the caller's list by reference.
     */
    public ProfileDetailsAdapter(ArrayList items) {
        viewType = 0;
        this.items = items;
    }

    /**
     * Replaces the rows with the given ones (a user's check-ins on UserCheckinsActivity).
     */
    public final void setData(List rows) {
        // If rows is the same object as items, clear() empties it first and the adapter ends up
        // with no rows.
        items.clear();
        items.addAll(rows);
        // A full refresh, because both the row count and the contents may have changed.
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                BenefitViewHolder benefitHolder = (BenefitViewHolder) holder;
                BenefitItem benefit = (BenefitItem) items.get(position);
                // Fails fast if the list element at this position is null, before any view is
                // touched.
                Intrinsics.checkNotNullParameter(benefit, "item");
                ExecutorHolder benefitBinding = benefitHolder.binding;
                ((ImageView) benefitBinding.first).setImageResource(benefit.imageRes);
                ((TextView) benefitBinding.second).setText(benefit.text);
                break;
            }
            case 1: {
                ProfileViewHolder checkinHolder = (ProfileViewHolder) holder;
                UserCheckin checkin = (UserCheckin) items.get(position);
                Intrinsics.checkNotNullParameter(checkin, "item");
                View itemView = checkinHolder.itemView;
                LayoutViews binding = checkinHolder.binding;
                binding.titleView.setText(checkin.getName());
                // The cast to long comes before the multiply, so the product is 64-bit:
                // 2,000,000,000 becomes 2,000,000,000,000 instead of wrapping around as int
                // arithmetic would.
                binding.messageView.setText(UserFormatter.formatTimestamp((long) checkin.getTimestamp() * 1000));
                // A fresh listener on each bind ties the click to this position's check-in, not to
                // whatever item the recycled view showed before.
                itemView.setOnClickListener(new ClickDispatcher(itemView, 14, checkin));
                break;
            }
            case 2: {
                ProfileInfoViewHolder infoHolder = (ProfileInfoViewHolder) holder;
                Object infoObject = items.get(position);
                Intrinsics.checkNotNullExpressionValue(infoObject, "get(...)");
                ProfileDetailItem detail = (ProfileDetailItem) infoObject;
                LayoutViews infoBinding = infoHolder.binding;
                infoBinding.titleView.setText(detail.label);
                infoBinding.messageView.setText(detail.value);
                break;
            }
            default: {
                ProfileActionViewHolder actionHolder = (ProfileActionViewHolder) holder;
                Object actionObject = items.get(position);
                Intrinsics.checkNotNullExpressionValue(actionObject, "get(...)");
                FilterRow action = (FilterRow) actionObject;
                EmojiMetadataHolder actionBinding = actionHolder.binding;
                String title = action.title;
                // "type_text" rows hide the switch and show a clickable title and value; every
                // other type hides the title view and shows the title on the switch.
                if (Intrinsics.areEqual(action.type, "type_text")) {
                    ViewExtensionsKt.setVisible((SwitchMaterial) actionBinding.first, false);
                    TextView titleView = (TextView) actionBinding.second;
                    titleView.setText(title);
                    // Title and value get separate listeners on the same action, told apart only
                    // by the second argument.
                    titleView.setOnClickListener(new ActionClickListener(action, 0));
                    TextView valueView = (TextView) actionBinding.third;
                    valueView.setText(action.value);
                    valueView.setOnClickListener(new ActionClickListener(action, 1));
                    // Only an explicit FALSE in enabled picks text_color_enabled; TRUE or null
                    // picks text_color_disabled.
                    valueView.setTextColor(valueView.getContext().getColor(Intrinsics.areEqual(action.enabled, Boolean.FALSE) ? R.color.text_color_enabled : R.color.text_color_disabled));
                } else {
                    TextView titleView = (TextView) actionBinding.second;
                    SwitchMaterial switchView = (SwitchMaterial) actionBinding.first;
                    ViewExtensionsKt.setVisible(titleView, false);
                    switchView.setText(title);
                    Boolean checked = action.checked;
                    // Detaching the old listener before setChecked stops the restored state from
                    // firing the listener a previous row left on this recycled view.
                    switchView.setOnCheckedChangeListener(null);
                    // When checked is null the switch keeps whatever state the recycled view last
                    // had.
                    if (checked != null) {
                        switchView.setChecked(checked);
                    }

                    switchView.setOnCheckedChangeListener(new CheckedChangeDispatcher(8, action));
                }
                break;
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the adapter's own viewType field is read here, so the inflated layout matches the
        // holder class onBindViewHolder will cast to.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_subscriptions_benefit_item, parent, false);
                // missingId is moved forward before each lookup, so the thrown message names the
                // first required view that was not found.
                int missingId = R.id.benefit_image;
                ImageView benefitImage = (ImageView) Utf8Base.findChildViewById(view, R.id.benefit_image);
                if (benefitImage != null) {
                    missingId = R.id.benefit_text;
                    TextView benefitText = (TextView) Utf8Base.findChildViewById(view, R.id.benefit_text);
                    if (benefitText != null) {
                        return new BenefitViewHolder(new ExecutorHolder((ConstraintLayout) view, benefitImage, benefitText, 6));
                    }
                }

                // Reached only when a required child is absent; for example, a layout without
                // benefit_text yields "Missing required view with ID: " followed by that id's
                // resource name.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_user_checkin_item, parent, false);
                int missingId = R.id.checkinNameView;
                TextView nameView = (TextView) Utf8Base.findChildViewById(view, R.id.checkinNameView);
                if (nameView != null) {
                    missingId = R.id.checkinTimestampView;
                    TextView timestampView = (TextView) Utf8Base.findChildViewById(view, R.id.checkinTimestampView);
                    if (timestampView != null) {
                        // The more icon must also be present, or creation throws like the other
                        // missing views.
                        missingId = R.id.more;
                        ImageView moreView = (ImageView) Utf8Base.findChildViewById(view, R.id.more);
                        if (moreView != null) {
                            return new ProfileViewHolder(new LayoutViews((ConstraintLayout) view, nameView, timestampView));
                        }
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_user_info_item, parent, false);
                int missingId = R.id.labelView;
                TextView labelView = (TextView) Utf8Base.findChildViewById(view, R.id.labelView);
                if (labelView != null) {
                    missingId = R.id.valueView;
                    TextView valueView = (TextView) Utf8Base.findChildViewById(view, R.id.valueView);
                    if (valueView != null) {
                        return new ProfileInfoViewHolder(new LayoutViews((ConstraintLayout) view, labelView, valueView));
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_user_search_action_item, parent, false);
                int missingId = R.id.switchView;
                SwitchMaterial switchView = (SwitchMaterial) Utf8Base.findChildViewById(view, R.id.switchView);
                if (switchView != null) {
                    missingId = R.id.textView;
                    TextView textView = (TextView) Utf8Base.findChildViewById(view, R.id.textView);
                    if (textView != null) {
                        missingId = R.id.valueView;
                        TextView valueView = (TextView) Utf8Base.findChildViewById(view, R.id.valueView);
                        if (valueView != null) {
                            // Switch, title and value views all go into one holder; binding then
                            // shows either the switch or the two text views, depending on the
                            // row's type.
                            return new ProfileActionViewHolder(new EmojiMetadataHolder((ConstraintLayout) view, switchView, textView, valueView, 7));
                        }
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Returns the text value of the row the field indexes; an index past the end of the list
     * throws IndexOutOfBoundsException.
     */
    public String getString(SearchField field) {
        Intrinsics.checkNotNullParameter(field, "field");
        // The field's value is used as a row index, and that row must hold a FilterRow.
        return ((FilterRow) items.get(field.getValue())).value;
    }

    public void setString(SearchField field, String value) {
        Intrinsics.checkNotNullParameter(field, "field");
        // Passes enabled as false, so after the rebind the value is drawn in text_color_enabled.
        this.setStringAndEnabled(field, value, false);
    }

    public void setStringAndEnabled(SearchField field, String value, boolean enabled) {
        Intrinsics.checkNotNullParameter(field, "field");
        int index = field.getValue();
        ((FilterRow) items.get(index)).value = value;
        ((FilterRow) items.get(index)).enabled = enabled;
        // Rebinds only this row; because the index is the field's value, the list's row order must
        // match the field numbering.
        this.notifyItemChanged(index);
    }

    public boolean getBoolean(SearchSortType field) {
        Intrinsics.checkNotNullParameter(field, "field");
        Boolean checked = ((FilterRow) items.get(field.getValue())).checked;
        if (checked != null) {
            return checked;
        }

        // A null checked counts as false.
        return false;
    }

    public void setBoolean(SearchSortType field, boolean value) {
        Intrinsics.checkNotNullParameter(field, "field");
        int index = field.getValue();
        ((FilterRow) items.get(index)).checked = value;
        // Only checked changes, and value and enabled keep what they had.
        this.notifyItemChanged(index);
    }
}
