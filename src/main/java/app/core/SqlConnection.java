/*
 * Connection that prepares SQL statements and must be closed after use.
 */
package app.core;

public interface SqlConnection extends AutoCloseable {
    SqliteStatement prepareStatement(String sql);
}
