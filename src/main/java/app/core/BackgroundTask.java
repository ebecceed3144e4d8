/*
 * A single Callable type whose kind, fixed at construction, chooses which job call() runs on its
 * payload; each job casts the payload to the type it needs. The jobs read a stored settings JSON
 * file, check whether the previous session crashed, fetch a config, find a server alert by remote
 * id, build a completion that downloads pending alert templates, and request remote settings. A
 * payload of the wrong type for its kind fails with ClassCastException.
 */
package app.core;

import android.util.Log;

import com.dratatia.miratia.serveralerts.ServerAlert;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.TextureBufferImpl;

public final class BackgroundTask implements Callable {
   /**
    * Selects the branch in call(); values 0 to 5 have their own cases, and every other value falls
    * to default.
    */
   public final int kind;
   public final Object payload;

   public BackgroundTask(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object call() throws IOException {
      switch(this.kind) {
      case 0: {
         FileHolder holder = (FileHolder)this.payload;
         // Locking the holder serializes this read with any other code that synchronizes on the
         // same holder.
         synchronized(holder) {
            FileInputStream stream = null;
            try {
               stream = holder.context.openFileInput(holder.fileName);
               int available = stream.available();
               byte[] array = new byte[available];
               stream.read(array, 0, available);
               String json = new String(array, "UTF-8");
               // IOExceptions other than FileNotFoundException propagate out of call().
               return SettingsParser.parse(new JSONObject(json));
            } catch (JSONException | FileNotFoundException e) {
               // a missing or malformed file yields no settings
               return null;
            } finally {
               // Runs on every path, including the returns inside try, so the stream is closed
               // whenever it was opened.
               if(stream != null) {
                  stream.close();
               }
            }
         }
      }
      case 1: {
         // a leftover crash marker or stored crash data means the previous session crashed
         CrashController reporter = ((ExceptionRecorder)this.payload).reporter;
         ExecutorHolder.checkBackground();
         MessageSetWriter sessionMarker = reporter.sessionMarker;
         ReportHolder holder = (ReportHolder)sessionMarker.holder;
         String markerName = (String)sessionMarker.fileName;
         boolean crashed = false;
         // With no marker, a crash is reported only when a previous session id exists and the
         // store holds crash data for it. A marker found here is deleted and counted as a crash,
         // so a later check does not count it again.
         if(!new File((File)holder.dir, markerName).exists()) {
            String previousSessionId = reporter.currentSessionId();
            if(previousSessionId != null && reporter.sessionStore.hasCrashDataForSession(previousSessionId)) {
               crashed = true;
            }
         } else {
            // Level 2 is Log.VERBOSE.
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }

            ReportHolder markerHolder = (ReportHolder)sessionMarker.holder;
            // The delete result is not checked; crashed is true either way.
            new File((File)markerHolder.dir, markerName).delete();
            crashed = true;
         }

         return crashed;
      }
      case 2:
         return ((ConfigServiceProvider)this.payload).getConfig("firebase");
      case 3: {
         int flags = ServerAlertActivity.defaultFlags;
         ServerAlertActivity activity = (ServerAlertActivity)this.payload;
         DownloadState state = (DownloadState)activity.downloadViewModel.getValue();
         long remoteId = activity.remoteId;
         List cachedAlerts = (List)state.cachedAlerts.getValue();
         // A null cached list is treated as empty.
         Iterator iterator = ((Iterable)(cachedAlerts == null ? Constants.EMPTY : cachedAlerts)).iterator();

         ServerAlert alert = null;
         while(iterator.hasNext()) {
            ServerAlert candidate = (ServerAlert)iterator.next();
            if(candidate.getRemoteId() == remoteId) {
               alert = candidate;
               break;
            }
         }

         // The repository is searched only when the cache has no match. For example, if remoteId 7
         // is missing from the cache but present in the repository, the repository entry is
         // returned.
         if(alert == null) {
            for(Object element : state.repository.getAlerts()) {
               if(((ServerAlert)element).getRemoteId() == remoteId) {
                  alert = (ServerAlert)element;
                  break;
               }
            }
         }

         // A miss in both sources reaches the caller as an IOException.
         if(alert == null) {
            throw new IOException("Alert not found");
         }

         return alert;
      }
      case 4: {
         DownloadState state = (DownloadState)this.payload;
         List alerts = (List)state.alerts.getValue();
         Iterable source = (Iterable)(alerts == null ? Constants.EMPTY : alerts);

         // HTML alerts whose template may still be downloaded, one per template
         ArrayList pending = new ArrayList();
         for(Object element : source) {
            ServerAlert alert = (ServerAlert)element;
            // Counts 0 to 3 pass and 4 or more are skipped; non-HTML alerts are always skipped.
            if(alert.isHtml() && alert.getTemplateDownloadCount() < 4) {
               pending.add(element);
            }
         }

         HashSet seen = new HashSet();
         ArrayList unique = new ArrayList();
         for(Object element : pending) {
            // HashSet.add returns false for a template already seen, so only the first alert for
            // each template is kept, in list order.
            if(seen.add(((ServerAlert)element).getTemplate())) {
               unique.add(element);
            }
         }

         Completion result;
         // With nothing to download, the shared EmptySingle is returned instead of building a
         // chain.
         if(unique.isEmpty()) {
            result = EmptySingle.INSTANCE;
         } else {
            IterableSource items = new IterableSource(1, unique);
            Transformer transformer = new Transformer(2, state);
            FunctionAdapter mapper = new FunctionAdapter(14, transformer);
            Checks.requirePositive(2, "capacityHint");
            // Each kept alert goes through the transformer one after another, with immediate
            // failure mode, on the state's scheduler.
            result = new ConcatMapCompletion(items, mapper, FailureMode.IMMEDIATE).subscribeOn(state.getScheduler());
         }

         return result;
      }
      case 5: {
         SettingsCallContext callContext = (SettingsCallContext)((MultiTypeHandler)this.payload).secondary;
         SettingsClient client = (SettingsClient)callContext.client;
         SettingsQuery query = (SettingsQuery)callContext.request;
         String url = client.url;
         ExecutorHolder.checkNetwork();

         Object result = null;
         try {
            HashMap queryParams = SettingsClient.buildQueryParams(query);
            ExecutorHolder request = new ExecutorHolder(url, queryParams);
            request.setHeader("User-Agent", "Crashlytics Android SDK/20.0.5");
            request.setHeader("X-CRASHLYTICS-DEVELOPER-TOKEN", "CRASHLYTICS_DEVELOPER_TOKEN_PLACEHOLDER");
            // The fixed headers are set first, and then applyHeaders adds the query-specific ones.
            SettingsClient.applyHeaders(request, query);
            String requestMessage = "Requesting settings from " + url;
            // Level 3 is Log.DEBUG.
            if(Log.isLoggable("FirebaseCrashlytics", 3)) {
               Log.d("FirebaseCrashlytics", requestMessage, null);
            }

            String paramsMessage = "Settings query params were: " + queryParams;
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", paramsMessage, null);
            }

            // If the request throws IOException, the error is logged and call() returns null.
            result = client.parseResponse(request.execute());
         } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
         }

         return result;
      }
      default:
         return TextureBufferImpl.b((TextureBufferImpl)this.payload);
      }
   }
}
