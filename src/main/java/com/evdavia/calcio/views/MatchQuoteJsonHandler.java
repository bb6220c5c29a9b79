/*
 * Routes the quote loader's results to its MatchQuoteTabView: an array is parsed and drawn, an
 * error clears the data so the empty message shows, and objects are ignored.
 */
package com.evdavia.calcio.views;

import com.evdavia.calcio.data.JSONHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchQuoteJsonHandler extends JSONHandler 
{
	final MatchQuoteTabView quoteView;

	MatchQuoteJsonHandler(MatchQuoteTabView tabView) 
	{
		quoteView = tabView;
	}

	@Override
	public void handleError(Exception e) 
	{
		quoteView.quote = null;
		quoteView.showQuote();
	}

	@Override
	public void handleJSONArray(JSONArray value) throws JSONException
	{
		quoteView.parseData(value);
		quoteView.showQuote();
	}

	@Override
	public void handleJSONObject(JSONObject value) 
	{
	}
}
