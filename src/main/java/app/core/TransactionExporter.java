/*
 * Turns HTTP transaction data into a Buffer2 for export, in one of three forms fixed by the
 * constructor used: a curl command for one transaction, a raw string with a trailing newline, or a
 * list of transactions joined between localized prefix, separator and postfix strings. The payload
 * field holds whichever input the mode needs, and export casts it in each branch. Every branch
 * requires a non-null context, although only the list form reads strings from it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TransactionExporter implements Exportable {
    public final int mode;
    public final Object payload;

    public TransactionExporter(HttpTransaction httpTransaction) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(httpTransaction, "transaction");
        this.payload = httpTransaction;
    }

    public TransactionExporter(String str) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(str, "content");
        this.payload = str;
    }

    @Override
    public final Buffer2 export(Context context) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Buffer2 buffer = new Buffer2();
                HttpTransaction payload = (HttpTransaction) this.payload;
                StringBuilder sb = new StringBuilder();
                String method = payload.getMethod();
                // Example output for a POST with one header and a body: curl -X POST -H "Accept:
                // x" --data $'a\nb', followed by a space and the URL.
                sb.append("curl -X " + method);
                buffer.writeUtf8(sb.toString());
                List<HttpHeader> parsedRequestHeaders = payload.getParsedRequestHeaders();
                boolean includesCompressedRequest = false;
                if (parsedRequestHeaders != null) {
                    for (HttpHeader requestHeader : parsedRequestHeaders) {
                        // Once any header meets this check, the flag stays true and --compressed
                        // is added before the URL.
                        if (("Accept-Encoding".equalsIgnoreCase(requestHeader.getName()) && StringMatcher.matches("gzip", requestHeader.getValue(), true)) || StringMatcher.matches("br", requestHeader.getValue(), true)) {
                            includesCompressedRequest = true;
                        }
                        // Double quotes in the value are backslash-escaped because each header is
                        // wrapped in double quotes.
                        String escapedQuotedValue = StringReplacer.replace(requestHeader.getValue(), "\"", "\\\"", false);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(" -H \"");
                        String name = requestHeader.getName();
                        sb2.append(name);
                        String str2 = "\"";
                        String str = ": ";
                        sb2.append(str + escapedQuotedValue + str2);
                        buffer.writeUtf8(sb2.toString());
                    }
                }
                String requestBody = payload.getRequestBody();
                // A null or empty body adds no --data option.
                if (!(requestBody == null || requestBody.length() == 0)) {
                    String str3 = "\n";
                    // Newlines become the two characters \n inside $'...' quoting, which bash
                    // turns back into newlines, so the command stays on one line.
                    String escapedQuotedBody = StringReplacer.replace(requestBody, str3, "\\n", false);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(" --data $'");
                    String str4 = "'";
                    sb3.append(escapedQuotedBody + str4);
                    buffer.writeUtf8(sb3.toString());
                }
                buffer.writeUtf8((includesCompressedRequest ? " --compressed " : " ") + payload.getFormattedUrl(false));
                return buffer;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Buffer2 buffer2 = new Buffer2();
                buffer2.writeUtf8((String) this.payload + "\n");
                return buffer2;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Buffer2 buffer3 = new Buffer2();
                ArrayList list = (ArrayList) this.payload;
                // Entries are joined with the separator string on its own line between them, the
                // prefix before the first entry and the postfix after the last; each entry is
                // converted through ContextFunction.
                String list2 = ListJoiner.joinToString(list, CollectionUtils2.concat3("\n", context.getString(ExportStrings.chucker_export_separator), "\n"), CollectionUtils2.concat(context.getString(ExportStrings.chucker_export_prefix), "\n"), CollectionUtils2.concat3("\n", context.getString(ExportStrings.chucker_export_postfix), "\n"), new ContextFunction(8, context), 24);
                buffer3.writeUtf8(list2);
                return buffer3;
        }
    }

    public TransactionExporter(List<HttpTransaction> transactions) {
        this.mode = 2;
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        List transactions2 = transactions;
        // Each transaction is wrapped once here as a TransactionEntry with false, in a list sized
        // to the input, so export only joins the prepared entries.
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(transactions2, 10));
        Iterator iterator = transactions2.iterator();
        while (iterator.hasNext()) {
            Object entry = new TransactionEntry(((HttpTransaction) iterator.next()), false);
            list.add(entry);
        }
        this.payload = list;
    }
}
