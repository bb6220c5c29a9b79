/*
 * Fetches a list of competitions and then, for the selected one, a list of matches with their
 * outcome entries, and shows them in a list, with a competition picker either in a left pane or in
 * a dialog. onViewCreated starts loadLeagues, whose handler fills the shared leagues array and
 * then calls quoteView.load. That load builds a request from leagues[leagueIndex], parses the
 * reply into the shared quote array and refreshes the list that HomeQuoteAdapter draws from.
 * Picking a competition sets leagueIndex, clears quote and loads again, so every inner class reads
 * and writes the same three fields.
 */
package com.evdavia.calcio.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.NavigationUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.BaseLoadingListView;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.BaseLoadingView.BaseLoadingHandler;
import com.evdavia.calcio.views.LeagueListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeQuoteFragment extends HomeFragment {

    /**
     * Stays null until a competition list has been parsed; refresh and load tell "never loaded"
     * (null) apart from "loaded but empty" (length 0).
     */
    CalcioCompetition[] leagues = null;
    /**
     * Index into leagues of the competition whose rows are shown; it is 0 (the first competition)
     * until a pick changes it.
     */
    int leagueIndex = 0;

    /**
     * Rows parsed from the last reply; null means no rows, and the adapter then reports a count of
     * 0.
     */
    HomeQuota[] quote = null;
    HomeQuoteView quoteView = null;
    /**
     * Null when the inflated layout has no left container, in which case errors and the picker go
     * through quoteView and the dialog instead.
     */
    HomeQuoteLeaguesView leaguesView = null;

    /**
     * Kept so a pick inside the dialog can dismiss it.
     */
    AlertDialog leagueDialog = null;

    /**
     * The pending competition-list request, stopped before a new one starts.
     */
    JSONLoader loader = null;

    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_odds_open);
    }

    /**
     * Fetches the competition list as a JSON array, shows it in the left pane if there is one, and
     * then loads the rows for the selected competition.
     */
    void loadLeagues() {

        if (leaguesView != null) {
            leaguesView.showLoader();
        }

        // Stopping the earlier request keeps a late reply from overwriting leagues after a newer
        // request.
        if (loader != null) {
            loader.stop();
        }

        loader = new JSONLoader(URLFactory.getOddCompetitionsURL(), new JSONHandler() {
            @Override
            public void handleError(Exception error) {
                // Errors go to the left pane when it exists, otherwise to the main list's loading
                // view.
                if (leaguesView != null) {
                    leaguesView.showError(JSONLoader.getDisplayErrorMessage(error));
                } else {
                    quoteView.getLoadingView().showError(JSONLoader.getDisplayErrorMessage(error));
                }
            }

            @Override
            public void handleJSONArray(JSONArray array) throws JSONException {
                leagues = JsonUtils.parseCompetitions(getActivity(), array);
                if (leaguesView != null) {
                    leaguesView.hideLoader();
                    ((LeagueListView)leaguesView.getContentView()).setLeagues(leagues);
                }
                // With an empty list there is no competition to index; calling quoteView.load here
                // would also call loadLeagues again, repeating the request without end.
                if (leagues.length > 0) {
                    quoteView.load();
                }
            }

            @Override
            public void handleJSONObject(JSONObject obj) {

            }
        }, JSONLoader.MODE_ARRAY, true);

        loader.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_quote, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The main list always goes into home_view_content; the competition pane is added only if
        // the layout provides multi_left_view.
        ViewGroup baseView = (ViewGroup) inflater.inflate(R.layout.home_base_view, container, false);
        ViewGroup mainView = (ViewGroup) baseView.findViewById(R.id.home_view_content);
        mainView.addView(quoteView = new HomeQuoteView(getActivity()));

        ViewGroup leftView = (ViewGroup) baseView.findViewById(R.id.multi_left_view);
        if (leftView != null) {
            leftView.addView(leaguesView = new HomeQuoteLeaguesView(getActivity()));
            ((TextView) baseView.findViewById(R.id.multi_left_title)).setText(R.string.league_left_title);
        }

        return baseView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh reloads only the rows once competitions are known, otherwise it starts over from
        // the competition list.
        if (item.getItemId() == R.id.action_refresh) {
            if (leagues != null) {
                quoteView.load();
            } else {
                loadLeagues();
            }
        }
        else if (item.getItemId() == R.id.action_league) {
            // A fresh picker is built for each dialog; it shows the already loaded leagues via
            // startLoading rather than fetching them again.
            leagueDialog = ViewFactory.buildAlertDialog(getActivity(),
                    R.string.league_dialog_title, new HomeQuoteLeaguesView(getActivity()));

            leagueDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu picker is hidden when hasLeftView reports a left pane, since the pane already
        // offers the same choice.
        menu.findItem(R.id.action_league).setVisible(!hasLeftView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only here, after onCreateView has created quoteView, because the handlers
        // call into it.
        loadLeagues();
    }

    /**
     * One list row: a match and its outcome entries in reply order.
     */
    class HomeQuota {

        public CalcioMatch match;
        public HomeQuotaEsito[] esiti;
    }

    class HomeQuotaEsito {

        public String name;
        public String value;
        public String source;
    }

    /**
     * Reads the fragment's quote field directly, so replacing quote and calling
     * refreshContentListView is enough to change what is shown.
     */
    class HomeQuoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return quote != null ? quote.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return quote != null ? quote[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getView is only asked for positions below getCount, which is 0 while quote is null.
            HomeQuota quota = quote[position];

            View retView;
            ViewGroup esitiView;

            // A new row gets exactly three outcome sub-layouts; a recycled row already has them,
            // so slots are found by child index 0 to 2.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                retView = inflater.inflate(R.layout.listitem_league_quota, parent, false);
                esitiView = (ViewGroup) retView.findViewById(R.id.quota_esiti_container);
                for (int i = 0; i < 3; i++) {
                    inflater.inflate(R.layout.listitem_league_quota_esito, esitiView);
                }
            } else {
                retView = convertView;
                esitiView = (ViewGroup) retView.findViewById(R.id.quota_esiti_container);
            }

            ImageView team1Icon = (ImageView) retView.findViewById(R.id.icon_home);
            team1Icon.setImageResource(ViewFactory.getTeamIcon(getActivity(), quota.match.homeTeam.name, null));

            ImageView team2Icon = (ImageView) retView.findViewById(R.id.icon_away);
            team2Icon.setImageResource(ViewFactory.getTeamIcon(getActivity(), quota.match.awayTeam.name, null));

            ((TextView) retView.findViewById(R.id.label_quota_match)).setText(quota.match.homeTeam.name + " - " + quota.match.awayTeam.name);
            ((TextView) retView.findViewById(R.id.label_quota_date)).setText(DateUtils.formatShort(quota.match.date) + ", " + DateUtils.formatTime(quota.match.date));

            // Always three outcome slots; those without data are left blank
            for (int i = 0; i < 3; i++) {

                View esitoLayout = esitiView.getChildAt(i);
                // A match with two entries fills slots 0 and 1 and blanks slot 2; entries beyond
                // the third are not shown.
                HomeQuotaEsito esito = (quota.esiti.length > i ? quota.esiti[i] : null);
                ((TextView) esitoLayout.findViewById(R.id.label_quota_esito_name)).setText(esito != null ? esito.name : "");
                ((TextView) esitoLayout.findViewById(R.id.label_quota_esito_value)).setText(esito != null ? esito.value : "");
                ((TextView) esitoLayout.findViewById(R.id.label_quota_esito_source)).setText(esito != null ? esito.source : "");
            }

            // The background depends on position, so it is reset on every bind, recycled rows
            // included.
            ViewFactory.setViewAlternateBg(retView, position);
            return retView;
        }
    }

    /**
     * Competition picker used both in the left pane and inside the dialog; it fetches nothing
     * itself and draws from the shared leagues array.
     */
    class HomeQuoteLeaguesView extends BaseLoadingView {

        public HomeQuoteLeaguesView(Context context) {
            super(context);
        }

        @Override
        public View buildContentView(Context context, Object obj) {
            return new LeagueListView(getActivity(), null, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                    // The dialog is closed and forgotten so a later pick from the left pane does
                    // not try to dismiss it again.
                    if (leagueDialog != null) {
                        leagueDialog.dismiss();
                        leagueDialog = null;
                    }

                    // Old rows are cleared and the list redrawn before the new request, so the
                    // previous competition's matches do not stay on screen while loading.
                    quote = null;
                    quoteView.refreshContentListView();
                    // Set before load, because buildLoader and the title read
                    // leagues[leagueIndex].
                    leagueIndex = pos;
                    quoteView.load();
                }
            });
        }

        @Override
        public void reload() {
            loadLeagues();
        }

        @Override
        public void retryButtonClicked() {
            loadLeagues();
        }

        @Override
        public void startLoading() {

            // While leagues is still null the loader is left showing; for the left pane,
            // loadLeagues' handler fills it in later.
            if (leagues != null) {
                hideLoader();
                ((LeagueListView)getContentView()).setLeagues(leagues);
            }
        }
    }

    class HomeQuoteView extends BaseLoadingListView {

        public HomeQuoteView(Context context) {
            super(context);

            setTitle("");
            emptyDataTextId = R.string.league_odds_empty;

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                    // All matches of the current rows are passed along with the tapped position,
                    // so the next screen can move between them; the competition's toString serves
                    // as label.
                    CalcioMatch[] matches = new CalcioMatch[quote.length];
                    for (int i = 0; i < quote.length; i++) {
                        matches[i] = quote[i].match;
                    }
                    NavigationUtils.showMatches(getContext(), matches, pos, leagues[leagueIndex].toString(), null);
                }
            });
        }

        @Override
        protected BaseAdapter buildAdapter() {
            return new HomeQuoteAdapter();
        }

        @Override
        protected JSONLoader buildLoader() {
            // The request URL is built from the competition selected when loading starts.
            return new JSONLoader(URLFactory.getCompetitionOddsURL(leagues[leagueIndex]),
                    new BaseLoadingHandler(loadingView) {
                        @Override
                        public void handleJSONObject(JSONObject obj) {

                        }

                        @Override
                        public void handleJSONArray(JSONArray array) throws JSONException {
                            // The array length fixes the row count; each element must have a
                            // "match" object and an "esiti" array whose items carry string keys
                            // "n", "v" and "s", or getJSON* throws JSONException.
                            quote = new HomeQuota[array.length()];

                            for (int i = 0; i < quote.length; i++) {

                                JSONObject jQuote = array.getJSONObject(i);
                                HomeQuota quota = new HomeQuota();
                                // The match is parsed against the selected competition, the same
                                // one the URL was built from.
                                quota.match = JsonUtils.parseMatchInfo(jQuote.getJSONObject("match"), leagues[leagueIndex]);

                                JSONArray jEsiti = jQuote.getJSONArray("esiti");
                                quota.esiti = new HomeQuotaEsito[jEsiti.length()];

                                for (int j = 0; j < quota.esiti.length; j++) {

                                    JSONObject jEsito = jEsiti.getJSONObject(j);
                                    HomeQuotaEsito esito = new HomeQuotaEsito();
                                    esito.name = jEsito.getString("n");
                                    esito.value = jEsito.getString("v");
                                    esito.source = jEsito.getString("s");
                                    quota.esiti[j] = esito;
                                }

                                quote[i] = quota;
                            }

                            // The loader is hidden only after every element parsed, so a parse
                            // failure leaves quote partly filled and the list not refreshed.
                            getLoadingView().hideLoader();
                            refreshContentListView();
                        }
                    }, JSONLoader.MODE_ARRAY, true);
        }

        @Override
        public void load() {
            // Without leagues, or with an empty list of them, there is no URL to build, so the
            // leagues are loaded first; loadLeagues loads the odds when they arrive.
            if (leagues != null && leagues.length > 0) {
                // The list title shows the name of the selected competition.
                setTitle(leagues[leagueIndex].name);
                super.load();
            } else {
                loadLeagues();
            }
        }
    }
}
