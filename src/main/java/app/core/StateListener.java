package app.core;

import com.miratia.api.data.BlogMessage;

/**
 * Callback for state changes, passed as an int, and for BlogMessage events.
 */
public abstract interface StateListener
{
  public abstract void onStateChanged(int blogId);
  
  public abstract void onEvent(BlogMessage post);
}
