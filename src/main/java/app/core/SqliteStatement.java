/*
 * Declares a SQL statement that binds parameters by index, steps through rows, reads typed
 * columns, resets and closes.
 */
package app.core;

public interface SqliteStatement extends AutoCloseable {
    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    boolean isNull(int index);

    String getString(int index);

    void bindBlob(int index, byte[] value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

    void reset();

    boolean step();
}
