package com.evdavia.calcio.utils;

import com.evdavia.calcio.model.FacebookPost;

/**
 * Implemented by views whose content can be shared as a Facebook post.
 */
public interface IFacebookShareable {
	FacebookPost getFacebookPost();
	boolean hasShareablePost();
}
