/*
 * Callback interface with a single method that receives a ResultEvent.
 */
package app.core;

public interface ResultListener3 {
	void onResult(ResultEvent result);
}
