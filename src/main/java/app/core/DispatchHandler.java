/*
 * Bundles several unrelated callbacks into one class: each instance pairs an int kind with a
 * target object, and each method casts target to the type it expects and forwards the call. Only
 * accept and apply read kind to choose the target's type. refresh, bindItem, test, matches,
 * postRequest and run each assume one fixed type, so an instance must be built with a target that
 * suits the method that will be called on it. A mismatched target fails with a ClassCastException
 * at the cast. postRequest differs from the rest: it sends a gzip-compressed JSON batch over HTTP
 * and turns the reply into a SendResult.
 */
package app.core;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.dratatia.miratia.ui.CcpaActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.bears.BearPageFragment;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.bears.BearsCollectionAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchHandler implements RefreshCallback, ValueMapper, Consumer2, TabTitleBinder, ViewPredicate, Action2 {
    /**
     * Selector read only by accept and apply.
     */
    public final int kind;
    /**
     * Callback receiver; its runtime type must match what the called method casts it to.
     */
    public final Object target;

    public DispatchHandler(int n, final Object target) {
        this.kind = n;
        this.target = target;
    }

    /**
     * Ignores the view and returns the drag handle's c() result; target must be a
     * BottomSheetDragHandleView.
     */
    @Override
    public final boolean test(final View view) {
        final BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
        final int e = BottomSheetDragHandleView.E;
        return handleView.c();
    }

    /**
     * Routes the value by kind, and each case names the handler type target is cast to. Several
     * kinds share a type: 14 and 15, 19 and 20, and 25, 26 and 28. Any kind not listed, 10 for
     * example, falls to default and is treated as a ChatActivityCallback, so a target of another
     * type throws ClassCastException there.
     */
    @Override
    public void accept(final Object o) {
        final int kind = this.kind;
        final Object o2 = target;
        switch (kind) {
            case 0: {
                ((EventHandler) o2).invoke(o);
                return;
            }
            case 1: {
                ((ResultHandler) o2).invoke(o);
                return;
            }
            case 14: {
                ((ValueHandler) o2).invoke(o);
                return;
            }
            case 15: {
                ((ValueHandler) o2).invoke(o);
                return;
            }
            case 18: {
                ((ItemHandler) o2).invoke(o);
                return;
            }
            case 19: {
                ((StateHandler) o2).invoke(o);
                return;
            }
            case 20: {
                ((StateHandler) o2).invoke(o);
                return;
            }
            case 23: {
                final CheckHandler checkHandler = (CheckHandler) o2;
                final int default_MODE = CcpaActivity.DEFAULT_MODE;
                checkHandler.invoke(o);
                return;
            }
            case 25: {
                final ChatActivityCallback chatActivityCallback3 = (ChatActivityCallback) o2;
                final int default_ID3 = ChatActivity.DEFAULT_ID;
                chatActivityCallback3.invoke(o);
                return;
            }
            case 26: {
                final ChatActivityCallback chatActivityCallback2 = (ChatActivityCallback) o2;
                final int default_ID2 = ChatActivity.DEFAULT_ID;
                chatActivityCallback2.invoke(o);
                return;
            }
            case 27: {
                final EventHandler eventHandler = (EventHandler) o2;
                final int default_ID4 = ChatActivity.DEFAULT_ID;
                eventHandler.invoke(o);
                return;
            }
            case 28: {
                final ChatActivityCallback chatActivityCallback = (ChatActivityCallback) o2;
                final int default_ID = ChatActivity.DEFAULT_ID;
                chatActivityCallback.invoke(o);
                return;
            }
            default: {
                final ChatActivityCallback chatActivityCallback4 = (ChatActivityCallback) o2;
                final int default_ID5 = ChatActivity.DEFAULT_ID;
                chatActivityCallback4.invoke(o);
                return;
            }
        }
    }

    /**
     * Kind 10 runs target as a CheckHandler and any other kind runs it as a ValueHolder2 via
     * transform. In both branches a null argument is rejected by checkNotNullParameter before the
     * target is called, and the target's result is returned unchanged.
     */
    @Override
    public Object apply(final Object o) {
        switch (kind) {
            case 10: {
                final CheckHandler checkHandler = (CheckHandler) target;
                Intrinsics.checkNotNullParameter(o, "p0");
                return checkHandler.invoke(o);
            }
            default: {
                final ValueHolder2 valueHolder = (ValueHolder2) target;
                Intrinsics.checkNotNullParameter(o, "p0");
                return valueHolder.transform(o);
            }
        }
    }

    /**
     * A search page replays its last search. Other pages reload at the selected saved location, or
     * at the coordinates held by LocationPrefs when no location is selected.
     */
    @Override
    public final void refresh() {
        final BearPageFragment bearPageFragment = (BearPageFragment) target;
        if (bearPageFragment.pageType != BearPageFragment.PageType.SEARCH) {
            final SavedLocation selectedLocation = bearPageFragment.selectedLocation;
            if (selectedLocation != null) {
                // The third argument is true here and false in the stored-coordinates branch
                // below, which is the only difference between the two calls.
                bearPageFragment.loadBears(selectedLocation.getLatitude(), selectedLocation.getLongitude(), true, true);
            }
            else {
                final Double latitude = LocationPrefs.getInstance().getLatitude();
                final Double longitude = LocationPrefs.getInstance().getLongitude();
                bearPageFragment.loadBears(latitude, longitude, false, true);
            }
        }
        else {
            bearPageFragment.restoreLastSearch();
        }
    }

    /**
     * Sets the tab at position n to the adapter's title at the same index. The adapter must
     * already be assigned, otherwise the Kotlin intrinsic throws an
     * UninitializedPropertyAccessException naming bearsCollectionAdapter.
     */
    @Override
    public void bindItem(final TabItem tabItem, final int n) {
        final BearsActivity bearsActivity = (BearsActivity) target;
        final int default_PAGE_INDEX = BearsActivity.DEFAULT_PAGE_INDEX;
        final BearsCollectionAdapter bearsCollectionAdapter = bearsActivity.bearsCollectionAdapter;
        if (bearsCollectionAdapter != null) {
            tabItem.setText((CharSequence) bearsCollectionAdapter.tabTitles.get(n));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bearsCollectionAdapter");
        throw null;
    }

    /**
     * POSTs the batch in executorHolder.second as gzip-compressed JSON to the URL in
     * executorHolder.first, adding executorHolder.third as an API key header when it is not null.
     * Failures while opening or writing the body become synthetic results: 500 when the host
     * cannot be reached, and 400 for any other IOException or an encoding error. Exceptions from
     * reading the status or the body are not caught and reach the caller.
     */
    public SendResult postRequest(final ExecutorHolder executorHolder) throws IOException {
        final UploadBackend uploadBackend = (UploadBackend) target;
        final URL url = (URL) executorHolder.first;
        final String tag = MathUtil.tag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(uploadBackend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 is handed back below as a SendResult
        // carrying the Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        final String apiKey = (String) executorHolder.third;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // getOutputStream connects the HttpURLConnection, so connection failures surface inside
        // this try. Closing the GZIPOutputStream writes the gzip trailer, which completes the body
        // before the response is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            final InputPayload encoderConfig = uploadBackend.encoderConfig;
            final LogBatch batch = (LogBatch) executorHolder.second;
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            final JsonEncoderConfig config = (JsonEncoderConfig) encoderConfig.value;
            final JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(batch);
            context.finish();
            // The writer wrapping gzipOutputStream is not closed by the try, so the encoded text
            // must be flushed before the streams close.
            context.jsonWriter.flush();
        }
        catch (ConnectException | UnknownHostException ex) {
            MathUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
            return new SendResult(500, null, 0L);
        }
        catch (RequestEncodingException | IOException ex) {
            MathUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
            return new SendResult(400, null, 0L);
        }
        final int responseCode = httpURLConnection.getResponseCode();
        final Integer code = responseCode;
        final String statusTag = MathUtil.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", code));
        }
        MathUtil.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        MathUtil.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects. Any other non-200 status, 308 or 503 for
        // example, returns the code with no URL and a wait of zero.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            final String headerField = httpURLConnection.getHeaderField("Location");
            return new SendResult(responseCode, new URL(headerField), 0L);
        }
        else if (responseCode != 200) {
            return new SendResult(responseCode, null, 0L);
        }
        // The reply is decompressed only when its Content-Encoding header says gzip; otherwise the
        // raw stream is parsed.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            // Only a 200 reply is parsed, and its wait time before the next request is passed on
            // in the result.
            final long nextRequestWaitMillis = ServerResponse.parse(
                    new BufferedReader(new InputStreamReader(inputStream2))).nextRequestWaitMillis;
            return new SendResult(responseCode, null, nextRequestWaitMillis);
        }
    }

    /**
     * Casts the CheckHandler's result to Boolean and unboxes it, so a null or non-Boolean result
     * throws.
     */
    public boolean matches(final Object o) {
        final CheckHandler checkHandler = (CheckHandler) target;
        Intrinsics.checkNotNullParameter(o, "p0");
        return (Boolean) checkHandler.invoke(o);
    }

    /**
     * Refreshes the CCPA screen, then stores the checkbox state as the opt-out preference. The
     * state is read after updateViews, so the stored value matches what the views show at that
     * point. A null binding makes the intrinsic throw, naming binding.
     */
    @Override
    public final void run() {
        final CcpaActivity ccpaActivity = (CcpaActivity) target;
        final int default_MODE = CcpaActivity.DEFAULT_MODE;
        ccpaActivity.updateViews();
        final CcpaBinding binding = ccpaActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final CompoundButton checkBox = (CheckBox) binding.first;
        checkBox.setChecked(checkBox.isChecked());
        final AppPreferences preferences = ccpaActivity.preferences;
        final CcpaBinding binding2 = ccpaActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        preferences.setCcpaOptedOut(((CheckBox) binding2.first).isChecked());
    }
}
