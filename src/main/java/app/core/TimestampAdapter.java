/*
 * Wraps a Date adapter so that reads produce a java.sql.Timestamp with the same millisecond time,
 * and writes pass the Timestamp straight to the delegate.
 */
package app.core;

import java.sql.Timestamp;
import java.util.Date;

import app.core.dk2;
import app.core.kk2;
import app.core.kv5;

public final class TimestampAdapter extends kv5 {
    public static final TimestampFactory FACTORY = new TimestampFactory();
    public final kv5 delegate;

    public TimestampAdapter(kv5 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object b(dk2 jsonReader) {
        Date date = (Date) this.delegate.b(jsonReader);
        // A null Date from the delegate is returned as null rather than wrapped.
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void c(kk2 jsonWriter, Object obj) {
        this.delegate.c(jsonWriter, (Timestamp) obj);
    }
}
