/*
 * Gives cache rows a content URI: the provider's base URI with a cache path segment appended.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CacheContract implements BaseColumns {

  // Content URI for cache entries
  public static final Uri cacheUri = ProviderContract.baseUri.buildUpon().appendPath("cache").build();

}
