/*
 * Base type for converters that map a Date to a Date, each tagged with the class of value it
 * handles.
 */
package app.core;

import java.util.Date;

public abstract class DateAdapter {

    public static final DateAdapterFactory factory = new DateAdapterFactory(Date.class);

    public final Class valueClass;

    public DateAdapter(Class valueClass) {
        this.valueClass = valueClass;
    }

    public abstract Date convert(Date date);

}
