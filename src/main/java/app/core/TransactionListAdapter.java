/*
 * Binds recorded HTTP transactions to list rows. onCreateViewHolder inflates a row and collects
 * its child views into a binding, throwing if any is absent. onBindViewHolder fills that binding
 * from one transaction: host and path, method, start time, scheme icon and, once complete, code,
 * duration and combined size. Colors and the selection background are resolved from the activity
 * once in the constructor. Rows read them, and the shared selectedIds set, through their holder's
 * adapter reference.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;
import com.chuckerteam.chucker.internal.ui.MainActivity;

import java.text.DateFormat;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TransactionListAdapter extends BaseDiffAdapter {

    public final MainActivityHandler dataSource;
    public final MainActivityHandler detailSource;

    /**
     * These colors are read from the activity once. A later theme change is not seen until a new
     * adapter is built.
     */
    public final int colorDefault;
    public final int colorRequested;
    public final int colorError;
    public final int color500;
    public final int color400;
    public final int color300;
    public final int colorSelected;

    /**
     * Filled by resolveAttribute with resolveRefs true, so resourceId names the final background
     * resource rather than a theme reference.
     */
    public final TypedValue selectableBackground;

    /**
     * Ids of selected transactions. contains is called with an autoboxed long, so only Long
     * entries can ever match.
     */
    public final LinkedHashSet selectedIds;
    public boolean selectionMode;

    public TransactionListAdapter(MainActivity activity, MainActivityHandler dataSource, MainActivityHandler detailSource) {
        // DiffCallback.INSTANCE decides how the differ compares old and new lists when one is
        // submitted.
        super(DiffCallback.INSTANCE);

        this.dataSource = dataSource;
        this.detailSource = detailSource;
        selectedIds = new LinkedHashSet();

        colorDefault = activity.getColor(ColorResIds.chucker_status_default);
        colorRequested = activity.getColor(ColorResIds.chucker_status_requested);
        colorError = activity.getColor(ColorResIds.chucker_status_error);
        color500 = activity.getColor(ColorResIds.chucker_status_500);
        color400 = activity.getColor(ColorResIds.chucker_status_400);
        color300 = activity.getColor(ColorResIds.chucker_status_300);
        colorSelected = activity.getColor(ColorResIds.chucker_status_multiple_selection);

        selectableBackground = new TypedValue();
        activity.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                selectableBackground,
                true
        );
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;

        // Reads the differ's current list, so position must lie within the list last submitted.
        Object item = this.differ.currentList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        com.chuckerteam.chucker.internal.data.entity.b transaction = (com.chuckerteam.chucker.internal.data.entity.b) item;

        EventDetailsBinding binding = holder.binding;

        long id = transaction.a_2;
        Integer responseCode = transaction.i;

        TransactionViewHolder holder1 = (TransactionViewHolder) viewHolder;
        // The holder keeps the id of the transaction it now shows.
        holder1.transactionId = id;

        View itemView = holder1.itemView;
        TransactionListAdapter adapter = holder1.adapter;

        Set selected = adapter.selectedIds;
        int statusColor = adapter.colorDefault;

        // A selected row gets the flat selection color.
        if (selected.contains(id)) {
            itemView.setBackgroundColor(adapter.colorSelected);
        } else {
            // Rows are recycled, so the normal background must be restored here. Otherwise a
            // reused row would keep a previous row's selection color.
            itemView.setBackgroundResource(adapter.selectableBackground.resourceId);
        }

        String requestGraphQLOperation = transaction.n;
        String requestPath = transaction.g;
        String requestHost = transaction.e;
        String requestMethod = transaction.f;
        boolean isGraphQL = transaction.m;

        View graphqlIcon = (ImageView) binding.graphqlIcon;
        ImageView sslIcon = (ImageView) binding.ssl;
        TextView hostView = (TextView) binding.host;
        TextView codeView = (TextView) binding.code;
        TextView sizeView = (TextView) binding.size;
        TextView durationView = (TextView) binding.duration;
        TextView graphqlPathView = (TextView) binding.graphqlPath;

        graphqlIcon.setVisibility(isGraphQL ? View.VISIBLE : View.GONE);
        graphqlPathView.setVisibility(isGraphQL ? View.VISIBLE : View.GONE);

        if (isGraphQL) {
            // A GraphQL call with no operation name shows a resource string instead of an empty
            // line.
            if (requestGraphQLOperation == null) {
                Resources res = ((ConstraintLayout) binding.root).getResources();
                requestGraphQLOperation = res.getString(StringResIds.chucker_graphql_operation_is_empty);
                Intrinsics.checkNotNullExpressionValue(requestGraphQLOperation, "getString(...)");
            }
            graphqlPathView.setText(requestGraphQLOperation);
        }

        String constructedPath;
        // A null path shows as an empty path after the host.
        if (requestPath == null) {
            constructedPath = "";
        } else {
            String url = "https://www.example.com" + requestPath;
            Intrinsics.checkNotNullParameter(url, "<this>");
            ParsedUrl httpUrl;
            try {
                UrlBuilder builder = new UrlBuilder(0);
                builder.parse(null, url);
                httpUrl = builder.build();
            } catch (IllegalArgumentException e) {
                httpUrl = null;
            }
            String encodedPathAndQuery = httpUrl == null ? "" : FormattedUrls.fromUrl(httpUrl, false).pathAndQuery();
            constructedPath = encodedPathAndQuery;
        }

        // Host and path are joined by one space into a single line.
        hostView.setText(requestHost + " " + constructedPath);
        ((TextView) binding.path).setText(requestMethod);
        ((TextView) binding.timeStart).setText(DateFormat.getTimeInstance().format(transaction.b));

        IconSpec icon;
        // An h matching "https" gets the https icon tinted with the primary color. Any other value
        // gets the http icon tinted with the error color.
        if (StringReplacer.matches(transaction.h, "https")) {
            icon = new TintedIcon(DrawableResIds.chucker_ic_https, ColorResIds.chucker_color_primary, 2, (byte) 0);
        } else {
            icon = new TintedIcon(DrawableResIds.chucker_ic_http, ColorResIds.chucker_color_error, 2, (byte) 0);
        }

        sslIcon.setImageDrawable(StringUtils.getDrawable(itemView.getContext(), icon.iconRes));
        sslIcon.setImageTintList(ColorStateList.valueOf(itemView.getContext().getColor(icon.colorRes)));

        // Code, duration and size are filled only when a() reports Complete. Every other status
        // clears them so a recycled row shows nothing stale.
        if (transaction.a() == HttpTransaction.a.Complete) {
            codeView.setText(String.valueOf(responseCode));
            Number duration = transaction.c;
            // A missing duration sets null text, which shows as empty.
            durationView.setText(duration != null ? duration.longValue() + " ms" : null);

            Long requestPayloadSize = transaction.j;
            // A missing size counts as 0. For example, a 120-byte request with no response size
            // formats 120 bytes.
            long totalRequestSize = requestPayloadSize != null ? requestPayloadSize.longValue() : 0L;
            Long responsePayloadSize = transaction.k;
            long totalResponseSize = responsePayloadSize != null ? responsePayloadSize.longValue() : 0L;

            sizeView.setText(ImagePickerHelper.formatBytes(totalRequestSize + totalResponseSize));
        } else {
            codeView.setText("");
            durationView.setText("");
            sizeView.setText("");
        }

        // For a Failed transaction, "!!!" replaces the code text cleared above.
        if (transaction.a() == HttpTransaction.a.Failed) {
            codeView.setText("!!!");
        }

        // Color priority runs Failed, then Requested, then by code: 500 or above, 400 or above,
        // 300 or above. A 404 gets color400, a 302 gets color300, and a 200 or a null code keeps
        // colorDefault.
        if (transaction.a() == HttpTransaction.a.Failed) {
            statusColor = adapter.colorError;
        } else if (transaction.a() == HttpTransaction.a.Requested) {
            statusColor = adapter.colorRequested;
        } else if (responseCode != null) {
            if (responseCode >= 500) statusColor = adapter.color500;
            else if (responseCode >= 400) statusColor = adapter.color400;
            else if (responseCode >= 300) statusColor = adapter.color300;
        }

        // Code and host share one color so the status reads across the row.
        codeView.setTextColor(statusColor);
        hostView.setTextColor(statusColor);
    }

    /**
     * Builds each row's binding and checks every required child view before any bind can touch
     * them.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResIds.chucker_list_item_transaction, parent, false);

        // Each id is assigned before its lookup. On failure, id names the first missing view for
        // the exception message.
        int id = ViewIds.code;
        TextView codeView = (TextView) Utf8Base.findChildViewById(view, id);
        if (codeView != null) {
            id = ViewIds.duration;
            TextView durationView = (TextView) Utf8Base.findChildViewById(view, id);
            if (durationView != null) {
                id = ViewIds.graphqlIcon;
                ImageView graphqlIconView = (ImageView) Utf8Base.findChildViewById(view, id);
                if (graphqlIconView != null) {
                    id = ViewIds.graphqlPath;
                    TextView graphqlPathView = (TextView) Utf8Base.findChildViewById(view, id);
                    if (graphqlPathView != null) {
                        id = ViewIds.guideline;
                        Guideline guideline = (Guideline) Utf8Base.findChildViewById(view, id);
                        if (guideline != null) {
                            id = ViewIds.host;
                            TextView hostView = (TextView) Utf8Base.findChildViewById(view, id);
                            if (hostView != null) {
                                id = ViewIds.path;
                                TextView pathView = (TextView) Utf8Base.findChildViewById(view, id);
                                if (pathView != null) {
                                    id = ViewIds.size;
                                    TextView sizeView = (TextView) Utf8Base.findChildViewById(view, id);
                                    if (sizeView != null) {
                                        id = ViewIds.ssl;
                                        ImageView sslView = (ImageView) Utf8Base.findChildViewById(view, id);
                                        if (sslView != null) {
                                            id = ViewIds.timeStart;
                                            TextView timeStartView = (TextView) Utf8Base.findChildViewById(view, id);
                                            if (timeStartView != null) {
                                                EventDetailsBinding binding = new EventDetailsBinding(
                                                        (ConstraintLayout) view,
                                                        codeView,
                                                        durationView,
                                                        graphqlIconView,
                                                        graphqlPathView,
                                                        hostView,
                                                        pathView,
                                                        sizeView,
                                                        sslView,
                                                        timeStartView
                                                );
                                                // The holder gets this adapter so onBindViewHolder
                                                // can read its colors and selection set.
                                                return new TransactionViewHolder(this, binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName gives the full resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
