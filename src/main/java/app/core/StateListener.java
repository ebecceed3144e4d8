package app.core;

/**
 * Callback for state changes, passed as an int, and for BlogPost events.
 */
public abstract interface StateListener
{
  public abstract void onStateChanged(int paramInt);
  
  public abstract void onEvent(BlogPost paramBlogPost);
}
