/*
 * Keeps crash and session data as UTF-8 text files on disk. persistEvent encodes an event to JSON,
 * writes it under its session's directory with a name taken from a shared counter, then deletes
 * the earliest files in sort order until the count fits the configured maximum. Other methods list
 * stored report files in a fixed order and session ids newest name first. Directory locations come
 * from the ReportHolder and limits from the SettingsProvider.
 */
package app.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashReportPersistence {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final int MAX_RETAINED_EVENTS = 15;
    public static final EventSerializer TRANSFORM = new EventSerializer();
    public static final FileOrdering FILE_ORDER = new FileOrdering(2);
    public static final NamePrefixFilter REPORT_FILTER = new NamePrefixFilter(2);
    /**
     * Event number shared by all sessions of this instance; it starts at 0 and getAndIncrement
     * gives each call a distinct value even across threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final ReportHolder fileStore;
    public final SettingsProvider settingsProvider;
    public final SessionFileFilter sessionFileFilter;

    public CrashReportPersistence(ReportHolder fileStore, SettingsProvider settingsProvider, SessionFileFilter sessionFileFilter) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.sessionFileFilter = sessionFileFilter;
    }

    /**
     * Reads the whole file in 8192-byte chunks until read returns -1 at end of stream, then
     * decodes all bytes at once as UTF-8, so a multi-byte character split across chunks is still
     * decoded correctly; an empty file gives "". try-with-resources closes the stream on every
     * path.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    return new String(byteArrayOutputStream.toByteArray(), UTF_8);
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        }
    }

    /**
     * FileOutputStream creates or truncates the file. If writing fails, the writer is still
     * closed, any close error is attached as suppressed, and the first error is rethrown.
     */
    public static void writeFile(File file, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
        try {
            outputStreamWriter.write(str);
            outputStreamWriter.close();
        } catch (Throwable failure) {
            try {
                outputStreamWriter.close();
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        }
    }

    /**
     * Results of delete are ignored, so a file that cannot be removed stays without any error.
     */
    public static void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    public final void persistEvent(SessionEvent event, String sessionId, boolean highPriority) {
        ReportHolder reportHolder = this.fileStore;
        int maxEvents = this.settingsProvider.getSettings().sessionData.maxEvents;
        String json = EventSerializer.ENCODER.encode(event);
        // Name parts are "event", the counter padded to ten digits (counter 42 gives
        // "0000000042"), and "_" for high priority or "" otherwise.
        String fileName = HashUtils.concatAll("event", String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement())), highPriority ? "_" : "");
        try {
            writeFile(reportHolder.sessionFile(sessionId, fileName), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        NamePrefixFilter eventFilter = new NamePrefixFilter(3);
        File sessionDir = new File((File) reportHolder.sessionsDir, sessionId);
        // Makes sure the session directory exists before it is listed.
        sessionDir.mkdirs();
        List<File> files = ReportHolder.asList(sessionDir.listFiles(eventFilter));
        Collections.sort(files, new FileOrdering(3));
        int size = files.size();
        // Deletes from the front of the sorted list until at most maxEvents remain: with 20 files
        // and maxEvents 16, the first 4 are removed and the loop returns at the fifth.
        for (File file : files) {
            if (size <= maxEvents) {
                return;
            }
            ReportHolder.deleteFile(file);
            size--;
        }
    }

    /**
     * Primary and secondary report files are merged and sorted together; files in the ordered
     * directory are sorted on their own and always come after them.
     */
    public final ArrayList<File> listAllPersistedFiles() {
        ArrayList<File> arrayList = new ArrayList<>();
        ReportHolder reportHolder = this.fileStore;
        arrayList.addAll(ReportHolder.asList(((File) reportHolder.primaryReportsDir).listFiles()));
        arrayList.addAll(ReportHolder.asList(((File) reportHolder.secondaryReportsDir).listFiles()));
        FileOrdering order = FILE_ORDER;
        Collections.sort(arrayList, order);
        List<File> arrayList2 = ReportHolder.asList(((File) reportHolder.orderedReportsDir).listFiles());
        Collections.sort(arrayList2, order);
        arrayList.addAll(arrayList2);
        return arrayList;
    }

    /**
     * Session ids are directory names; the TreeSet drops duplicates and the descending view orders
     * them from the greatest string to the least.
     */
    public final NavigableSet<String> listSessionIdsDescending() {
        return new TreeSet(ReportHolder.asList(((File) this.fileStore.sessionsDir).list())).descendingSet();
    }
}
