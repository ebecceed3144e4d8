/*
 * Likes or unlikes one blog entry with a signed POST whose query string carries the blog id and a
 * True/False delete flag. getRequest also records the owner id, which parseResponse needs to clear
 * that owner's cached blog list, so the two must run in that order on one instance. A non-OK
 * status is shown to the user as a long toast with the server message. An OK status clears the
 * shared BLOGS entry and the owner's Blogs_ entry, and the Status is returned under "RESULT" in
 * both cases.
 */
package com.dratatia.miratia.webservice;

import android.os.Bundle;
import android.widget.Toast;

import com.github.droidfu.http.BetterHttp;
import com.github.droidfu.http.BetterHttpRequest;
import com.dratatia.miratia.model.Status;
import com.dratatia.miratia.util.CacheHelper;
import com.dratatia.miratia.util.ServiceHelper;

import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class LikeService extends BaseService 
{
	public static final String	TAG = "LIKE_SERVICE";
	
	public static final String EXTRA_BLOGID = "EXTRA_BLOGID";
	public static final String EXTRA_OWNERID = "EXTRA_OWNERID";
	public static final String EXTRA_DELETE = "EXTRA_DELETE";
	
	private Integer mBlogId;
	private Integer mOwnerId;
	private boolean mDelete;

	public LikeService() 
	{
		super(TAG);
		
		mSendRunning = Boolean.valueOf(false);
	}
	
	@Override
	protected BetterHttpRequest getRequest(Bundle parameters) throws Exception 
	{
		String serviceRoot = getServiceRoot(); 
		
		mBlogId = parameters.getInt(EXTRA_BLOGID);
		mDelete = parameters.getBoolean(EXTRA_DELETE);
		// The owner id is not sent to the server; it is kept only to build the cache key after the
		// reply.
		mOwnerId = parameters.getInt(EXTRA_OWNERID);
		
		// Example: blog 17 with delete false gives ".../like?id=17&delete=False".
		String url = String.format(Locale.US, "%s/like?id=%d&delete=%s", serviceRoot, mBlogId, mDelete ? "True" : "False");
		
		UrlEncodedFormEntity postParams = getDummyEntity();
		BetterHttpRequest request = BetterHttp.post(url, postParams);
		ServiceHelper.addSignature(this, request);
		
		return request;
	}

	@Override
	public Bundle parseResponse(String response) 
	{
		Bundle bundle = new Bundle();
		
		Status result = new Status(response);
		if (result != null)
		{
			if (!result.getStatus().equalsIgnoreCase("OK"))
			{
				Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
			else
			{
				CacheHelper.deleteCacheForKey(this, "BLOGS");
				// Uses the same "Blogs_" plus id form that FollowService clears, e.g. owner 42
				// gives "Blogs_42".
				CacheHelper.deleteCacheForKey(this, String.format("Blogs_%d", mOwnerId));
			}
		}
		bundle.putParcelable("RESULT", result);
		
		return bundle;
	}

}
