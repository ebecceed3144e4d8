/*
 * Exposes methods to web page JavaScript; each forwarding method posts the event to the main
 * thread through mainHandler, carrying this bridge and an action object. The listener is held only
 * weakly, so the bridge does not keep it reachable. templateParams is handed back to the page on
 * request.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

public final class JsBridge {
    public final String templateParams;
    public final WeakReference<Target> listenerRef;
    public final Handler mainHandler;

    public JsBridge(String templateParams, Target listener) {
        this.templateParams = templateParams;
        this.listenerRef = new WeakReference<>(listener);
        // JavaScript interface methods run off the main thread, so all forwarding goes through a
        // handler bound to the main looper.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void loaded() {
        this.mainHandler.post(new RunnableDispatcher2(this, 28, new EventAction(28)));
    }

    @JavascriptInterface
    public final void closeAlert() {
        this.mainHandler.post(new RunnableDispatcher2(this, 28, new EventAction(29)));
    }

    @JavascriptInterface
    public final void appEvent(String id, String event, String data) {
    }

    @JavascriptInterface
    public final void externalLink(String url) {
        // Null or blank URLs are ignored and nothing is posted.
        if (url != null && !StringsKt.isBlank(url)) {
            this.mainHandler.post(new RunnableDispatcher2(this, 28, new StringAction(url, 6)));
        }
    }

    @JavascriptInterface
    public final void deepLink(String url) {
        // Same null-or-blank rule as externalLink.
        if (url != null && !StringsKt.isBlank(url)) {
            this.mainHandler.post(new RunnableDispatcher2(this, 28, new StringAction(url, 5)));
        }
    }

    @JavascriptInterface
    public final String getTemplateParams() {
        return this.templateParams;
    }

    @JavascriptInterface
    public final void error(String message) {
    }

    @JavascriptInterface
    public final String getTranscriptionSupportedLanguages() {
        // Always reports an empty JSON array.
        return "[]";
    }

    @JavascriptInterface
    public final void startTranscription() {
    }

    @JavascriptInterface
    public final void stopTranscription() {
    }

    @JavascriptInterface
    public final void cancelTranscription() {
    }
}
