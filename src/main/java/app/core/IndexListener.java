/*
 * Callback interface with one method that receives an int index.
 */
package app.core;

public interface IndexListener {
    void onIndex(int index);
}
