/*
 * Shows the quote data of one match as a table: the selected entry's name in a top bar, a header
 * row of esito names, and one row per esito with its values, those flagged best in bold. loadData
 * fetches the JSON array only when the competition has quotes and either nothing is held or the
 * load is forced. MatchQuoteJsonHandler passes the result to parseData and then showQuote, which
 * rebuilds the content on every call. A dialog lists all entries, and picking one sets quotaIndex
 * and redraws the table.
 */
package com.evdavia.calcio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatchQuota;
import com.evdavia.calcio.model.CalcioMatchQuota.CalcioMatchQuotaEsito;
import com.evdavia.calcio.model.CalcioMatchQuota.CalcioMatchQuotaValue;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchQuoteTabView extends BaseMatchTabLoadingView {
	
	/**
	 * Loader in flight, stopped before a new request starts.
	 */
	JSONLoader currentLoader;
	/**
	 * Open picker dialog, kept so that an item click can dismiss it.
	 */
	AlertDialog quoteDialog;
	/**
	 * Parsed entries. null means nothing is loaded or the last request failed; loadData then
	 * fetches, and showQuote shows the empty message.
	 */
	CalcioMatchQuota[] quote;
	/**
	 * Index into quote of the entry drawn in the table; it is chosen from the dialog and kept
	 * across reloads while in range.
	 */
	int quotaIndex;
	JSONHandler dataHandler;
	
	public MatchQuoteTabView(Context context) 
	{
		super(context);
		
		currentLoader = null;
		quoteDialog = null;
		quote = null;
		quotaIndex = 0;
		
		findViewById(R.id.view_loader_progress).setVisibility(View.GONE);
		((TextView)findViewById(R.id.view_loader_text)).setText(R.string.loading);
		
		setTag("MatchQuoteTabView");
		
		dataHandler = new MatchQuoteJsonHandler(this);
	}

	/**
	 * An empty table serves as the container that showQuote clears and refills.
	 */
	@Override
	public View buildContentView(Context context, Object viewStatus) {
		TableLayout table = new TableLayout(getContext());
		ViewGroup.LayoutParams tableParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableParams);
		
		return table;
	}

	/**
	 * Builds the list for the picker dialog. Its adapter reads the quote field on every call, so
	 * it lists the entries currently held.
	 */
	ListView buildQuoteListView()
	{
		ListView listView = new ListView(getContext());
		listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView.setCacheColorHint(Color.WHITE);
		listView.setBackgroundColor(Color.WHITE);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View view, int position, long id) {
				
				// Selecting an entry redraws the table for it and closes the dialog hosting this
				// list.
				quotaIndex = position;
				
				showQuote();
				
				if(quoteDialog != null)
				{
					quoteDialog.dismiss();
					quoteDialog = null;
				}
			}
			
		});
		
		BaseAdapter adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				
				// No data gives an empty list.
				return quote != null ? quote.length : 0;
			}

			@Override
			public Object getItem(int position) {
				return quote[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View view = convertView; 
				
				if(view == null)
					view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_text, null);
				
				((TextView)view.findViewById(R.id.listitem_label)).setText(quote[position].nome);
				
				return view;
			}
		};
		
		listView.setAdapter(adapter);
		
		return listView;
	}
	
	@Override
	public void loadData(boolean forced) 
	{
		System.out.println("QUOTE: " + match + ", " + quote);
		
		// A fetch requires a competition with quotes and either no data held or a forced load; any
		// other call just redraws from what is held, including the empty message.
		if(match != null && match.competition != null && match.competition.hasQuote && (quote == null || forced))
		{
			((ViewGroup)getContentView()).removeAllViews();
			showLoader();
			
			if(currentLoader != null)
				currentLoader.stop();
			
			showLoader();
			String url = URLFactory.getMatchQuoteURL(match);
			currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}
		else
			showQuote();
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Redraws each time the tab becomes visible, so the table reflects the data held at that
		// moment.
		if(visibility == View.VISIBLE)
			showQuote();
	}
	
	/**
	 * Builds entries in feed order. Each entry takes its column names from "esiti" and its rows
	 * from "quote", and a value is marked best when its object has a "b" key. Any missing required
	 * key throws JSONException to the caller.
	 */
	void parseData(JSONArray jsonQuote) throws JSONException
	{
		// The selected entry is kept across responses while the new one still has it. The loop
		// counter below shadows the field quotaIndex.
		quote = new CalcioMatchQuota[jsonQuote.length()];
		// For example, with entry 3 selected and a new response of two entries, the selection
		// falls back to 0.
		if (quotaIndex >= quote.length)
			quotaIndex = 0;
		
		for (int quotaIndex = 0, quotaCount = jsonQuote.length(); quotaIndex < quotaCount; quotaIndex++) 
		{
			JSONObject jsonQuota = jsonQuote.getJSONObject(quotaIndex);
	
			CalcioMatchQuota quota = new CalcioMatchQuota(jsonQuota.getString("nome"));
			quote[quotaIndex] = quota;
			
			JSONArray jsonNomeEsiti = jsonQuota.getJSONArray("esiti");
			for (int nomeEsitoIndex = 0, nomeEsitoCount = jsonNomeEsiti.length(); nomeEsitoIndex < nomeEsitoCount; nomeEsitoIndex++) 
				quota.addNomeEsito(jsonNomeEsiti.getString(nomeEsitoIndex));
			
			JSONArray jsonQuoteEsiti = jsonQuota.getJSONArray("quote");
			
			for (int esitoIndex = 0, esitoCount = jsonQuoteEsiti.length(); esitoIndex < esitoCount; esitoIndex++) 
			{
				JSONObject jsonEsito = jsonQuoteEsiti.getJSONObject(esitoIndex);

				CalcioMatchQuotaEsito esito = new CalcioMatchQuotaEsito(jsonEsito.getString("nome"));
				quota.addEsito(esito);
				
				JSONArray jsonValues = jsonEsito.getJSONArray("values");

				for (int valueIndex = 0, valueCount = jsonValues.length(); valueIndex < valueCount; valueIndex++) 
				{
					JSONObject jsonItem = jsonValues.getJSONObject(valueIndex);

					esito.addValue(new CalcioMatchQuotaValue(jsonItem.getString("v"), jsonItem.has("b")));
				}
			}
		}
		
		
	}
	
	/**
	 * Clears the container before drawing, so repeated calls replace the table rather than adding
	 * rows.
	 */
	void showQuote()
	{
		hideLoader();
		ViewGroup container = (ViewGroup)getContentView();
		container.removeAllViews();
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
	
		if(quote != null)
		{
			// Only the selected entry is drawn; the toggle button in its top bar opens the picker
			// dialog.
			CalcioMatchQuota quota = quote[quotaIndex];
			
			ViewGroup topbar = (ViewGroup)inflater.inflate(R.layout.match_quote_topbar, null);
			((TextView)topbar.findViewById(R.id.match_quote_toplabel)).setText(quota.nome);
			container.addView(topbar);
			
			((Button)topbar.findViewById(R.id.match_quote_togglebutton)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showQuoteDialog();
				}
			});
			
			ArrayList<CalcioMatchQuotaEsito> esiti = quota.esiti;
			ArrayList<String> nomeEsiti = quota.nomeEsiti;
			
			int listItemViewId;
			LinearLayout row;
			
			// draw header row
			
			listItemViewId = R.layout.listitem_header_empty;
			ViewGroup quoteRow = (ViewGroup)inflater.inflate(listItemViewId, null);
			
			// One header cell is added for each name in nomeEsiti.
			for (int nomeEsitoIndex = 0, nomeEsitoCount = nomeEsiti.size(); nomeEsitoIndex < nomeEsitoCount; nomeEsitoIndex++) 
			{
				LinearLayout cont = (LinearLayout)inflater.inflate(R.layout.listitem_header_text, container, false);
				((TextView)cont.findViewById(R.id.listitem_header)).setText(nomeEsiti.get(nomeEsitoIndex));
				quoteRow.addView(cont);
				
			}
			
			container.addView(quoteRow);
			
			// draw all other rows
			
			for (int esitoIndex = 0, esitoCount = esiti.size(); esitoIndex < esitoCount; esitoIndex++) {
				
				CalcioMatchQuotaEsito esito = esiti.get(esitoIndex);
				row = (LinearLayout)inflater.inflate(R.layout.match_quota_row, container, false);
				
				((TextView)row.findViewById(R.id.match_quota_row_label)).setText(esito.nome);
				
				ArrayList<CalcioMatchQuotaValue> values = esito.values;
				
				ViewGroup valuesContainer = (ViewGroup)row.findViewById(R.id.match_quota_container);
				
				for (int valueIndex = 0, valueCount = values.size(); valueIndex < valueCount; valueIndex++) 
				{
					CalcioMatchQuotaValue value = values.get(valueIndex);
					
					ViewGroup cell = (ViewGroup)inflater.inflate(R.layout.match_quota_cell, valuesContainer, false);
					
					TextView valueView = (TextView)cell.findViewById(R.id.match_quota_value);
					
					// Values whose object carried "b" are shown bold; all others are set back to
					// normal.
					if(value.best)
						valueView.setTypeface(null, Typeface.BOLD);
					else
						valueView.setTypeface(null, Typeface.NORMAL);
					
					valueView.setText(value.value);
					
					valuesContainer.addView(cell);
				}
				
				// Rows are shaded by their index.
				ViewFactory.setViewAlternateBg(row, esitoIndex);
				
				container.addView(row);
			}
		}
		else
			showInfo(R.string.match_quote_empty);
	}
	
	public void showQuoteDialog()
	{
		// The dialog is stored so that a list click can dismiss it; each call replaces the stored
		// reference.
		quoteDialog = ViewFactory.buildAlertDialog(getContext(), R.string.quote_dialog_title, buildQuoteListView());
		
		quoteDialog.show();
	}

}
