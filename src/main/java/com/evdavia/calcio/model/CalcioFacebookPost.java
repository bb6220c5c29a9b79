/*
 * Builds a FacebookPost whose image URL and domain come from the shared AppUtils instance, so
 * callers supply only the post id and message.
 */
package com.evdavia.calcio.model;

import com.evdavia.calcio.utils.AppUtils;

public class CalcioFacebookPost extends FacebookPost
{
	public CalcioFacebookPost(String postId, String message)
	{
		super(	postId,
				AppUtils.getInstance().fbPostImageURL(), 
				"http://"+AppUtils.getInstance().fbPostDomain(),
				AppUtils.getInstance().fbPostDomain(), 
				message);
	}
	
}
