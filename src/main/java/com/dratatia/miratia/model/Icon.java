/*
 * Describes an icon entry: a resource id and caption plus one target, which is an activity class,
 * a URL or a Callable depending on the constructor used. Callers can test hasUrl and hasCallable
 * to decide which target to act on. An Icon built with a class has neither a URL nor a Callable.
 */
package com.dratatia.miratia.model;

import java.util.concurrent.Callable;

public class Icon {
    
    protected int mResourceId;
    protected String mCaption;
    protected Class<?> mCls;
    protected String mUrl;



    protected Callable<Void> mCallable;
    
    public Icon(int resourceId, String caption, Class<?> cls) {
        mResourceId = resourceId;
        mCaption = caption;
        mCls = cls;
    }

    public Icon(int resourceId, String caption, String url) {
        mResourceId = resourceId;
        mCaption = caption;
        setUrl(url);
    }
    
    public Icon(int resourceId, String caption, Callable<Void> callable) {
        mResourceId = resourceId;
        mCaption = caption;
        setCallable(callable);
    }
    
    public int getResourceId() {
        return mResourceId;
    }
    
    public void setResourceId(int resourceId) {
        mResourceId = resourceId;
    }
    
    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }
    
    public Class<?> getCls() {
        return mCls;
    }

    public void setClss(Class<?> cls) {
        mCls = cls;
    }

    public Boolean hasUrl() {
        return mUrl != null;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://")))
            url = "http://" + url;
        mUrl = url;
    }
    
    public Callable<Void> getCallable() {
        return mCallable;
    }

    public void setCallable(Callable<Void> callable) {
        mCallable = callable;
    }

    /**
     * Returns a boxed Boolean that is never null.
     */
    public Boolean hasCallable() {
        return mCallable != null;
    }
}
