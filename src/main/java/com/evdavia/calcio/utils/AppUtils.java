/*
 * Holds app-wide settings for the soccer app through one shared instance of a subclass, which is
 * loaded by reflection. Static tests sort competition ids into families by exact match or by
 * prefix. Subclasses supply identifiers, resource ids and per-competition domains through the
 * abstract methods, and may override the defaults that return fixed values. The league list is
 * built lazily from two parallel string-array resources the first time a league lookup runs. It is
 * then cached in an array plus an id-to-index map that later lookups read.
 */
package com.evdavia.calcio.utils;

import android.content.Context;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioMatch;

import java.util.HashMap;

public abstract class AppUtils
{
	/**
	 * Shared singleton, which stays null until getInstance succeeds in loading the subclass.
	 */
	static AppUtils instance = null;
	public int autoRefreshInterval = 30;
	
	/**
	 * Creates the instance on the first call by loading the named subclass through its no-argument
	 * constructor. Any failure, such as the class being absent, not being a subclass or its
	 * constructor throwing, is printed and null is returned; the next call tries again.
	 */
	static public AppUtils getInstance()
	{
		try
		{
			if (instance == null)
				instance = (AppUtils)Class.forName("com.evdavia.calcio.SoccerAppUtils").newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return instance;
	}
	
	public static boolean isChampions(String competitionId)
	{
		return competitionId != null && competitionId.compareTo("ch159") == 0;
	}
	
	public static boolean isConfederationsCup(String competitionId)
	{
		return competitionId != null && competitionId.compareTo("cc2014") == 0;
	}
	
	public static boolean isEuro2012(String competitionId)
	{
		return competitionId != null && competitionId.compareTo("eu2012") == 0;
	}
	
	/**
	 * True for ids starting with "es" or equal to one of six listed ids; compareTo(...) == 0 is
	 * plain string equality here.
	 */
	public static boolean isEuroSoccer(String competitionId)
	{
		return competitionId != null && (competitionId.indexOf("es") == 0 || competitionId.compareTo("pl875") == 0 ||
		competitionId.compareTo("bl718") == 0 || competitionId.compareTo("li843") == 0 || competitionId.compareTo("lg143") == 0 ||
		competitionId.compareTo("er260") == 0 || competitionId.compareTo("pr199") == 0);
	}
	
	/**
	 * True for ids starting with "is" or equal to one of five listed ids. It overlaps isChampions
	 * and isWorldCup, so one id can belong to more than one family.
	 */
	public static boolean isItalianSoccer(String competitionId)
	{
		return competitionId != null && (competitionId.indexOf("is") == 0 || competitionId.compareTo("sa183") == 0 ||
		competitionId.compareTo("el552") == 0 || competitionId.compareTo("ch159") == 0 ||
		competitionId.compareTo("ce338") == 0 || competitionId.compareTo("wc2014") == 0);
	}
	
	/**
	 * An id counts as national if it starts with "wc2014" or passes isWorldSoccer; initLeagues
	 * stores this result in isNational.
	 */
	public static boolean isNationalCompetition(String competitionId)
	{
		return isWorldCup(competitionId) || isWorldSoccer(competitionId);
	}
	
	public static boolean isUnder21(String competitionId)
	{
		return competitionId != null && competitionId.compareTo("un211") == 0;
	}
	
	/**
	 * Prefix test, so any id beginning with "wc2014" matches, not only that exact id.
	 */
	public static boolean isWorldCup(String competitionId)
	{
		return competitionId != null && competitionId.indexOf("wc2014") == 0;
	}
	
	/**
	 * Matches one exact id, any id starting with "ws", and the ids accepted by isConfederationsCup
	 * and isUnder21.
	 */
	public static boolean isWorldSoccer(String competitionId)
	{
		return competitionId != null && (competitionId.compareTo("eu472") == 0 || competitionId.indexOf("ws") == 0 ||
		isConfederationsCup(competitionId) || isUnder21(competitionId));
	}
	
	public abstract String admobId();
	public abstract String appDownloadLink();
	public abstract int appNameResourceId();
	public abstract String appURIScheme();
	public abstract String fbAppId();
	public abstract String fbAppUserId();
	public abstract String fbCountryId();
	public abstract String fbDefaultComment();
	public abstract String fbPostDomain();
	public abstract String fbPostImageURL();
	public abstract String getBaseDomain();
	public abstract String getCompetitionDomain(String competitionId);
	public abstract String getDefaultCompetition();
	public abstract String getFeedbackAppId();
	public abstract int getLeaguesIdsResourceId();
	public abstract int getLeaguesResourceId();
	public abstract String getResourcesAssembly();
	public abstract int getTeamsResourceId(int competitionIndex);
	public abstract String twitterKey();
	public abstract String twitterSecret();

	
	/**
	 * Each subclass decides this per competition; initLeagues calls it once per league while
	 * building the cache.
	 */
	protected abstract boolean competitionHasVideos(CalcioCompetition competition);
	
	
	/**
	 * Cached league list in resource order; null until initLeagues runs.
	 */
	CalcioCompetition leagues[] = null;
	
	/**
	 * Maps each league id (the part before any ':') to its position in leagues. If two entries
	 * share an id, the later index wins, while both stay in the array.
	 */
	HashMap<String, Integer> leagueIndexes = null;	// keep ids and index mapped
	
	
	/**
	 * Builds the cache only once. The ids and names arrays must be parallel, so entry i of each
	 * describes the same league, and a names array shorter than the ids array throws. An id entry
	 * "abc:xyz" gives id "abc" and groupFilter "xyz"; without ':' the filter is null. The feature
	 * flags come from the overridable competitionHas* hooks.
	 */
	private void initLeagues(Context context)
	{
		if (leagues == null) {
			String leaguesIds[] = context.getResources().getStringArray(getLeaguesIdsResourceId());
			String leaguesNames[] = context.getResources().getStringArray(getLeaguesResourceId());
			
			leagues = new CalcioCompetition[leaguesIds.length];
			leagueIndexes = new HashMap<String, Integer>();
			
			for (int i = 0; i < leagues.length; i++) {
				CalcioCompetition c = new CalcioCompetition();
				
				// check if it has a specific type-group filter
				String idParts[] = leaguesIds[i].split(":");
				
				c.name = leaguesNames[i];
				c.id = idParts[0];
				c.isNational = isNationalCompetition(c.id);
				c.groupFilter = idParts.length > 1 ? idParts[1] : null;
				c.hasHistory = competitionHasHistory(c);
				c.hasVoti = competitionHasVotes(c);
				c.hasQuote = competitionHasQuote(c);
				c.hasVideos = competitionHasVideos(c);
				// Ids with '_' past the first character use the history domain; all others use the
				// competition domain. For example, "abc_1" goes to getHistoryDomain. Both are
				// asked of the singleton rather than of this object.
				c.domain = c.id.indexOf('_') > 0 ? getInstance().getHistoryDomain(c.id) : getInstance().getCompetitionDomain(c.id);
				leagues[i] = c;
				
				leagueIndexes.put(c.id, i);
			}
		}
	}
	
	public boolean appHasDrawer()
	{
		return true;
	}
	
	protected boolean competitionHasHistory(CalcioCompetition competition)
	{
		return isWorldCup(competition.id);
	}
	
	protected boolean competitionHasQuote(CalcioCompetition competition)
	{
		return false;
	}
	
	protected boolean competitionHasVotes(CalcioCompetition competition)
	{
		return false;
	}
	
	public boolean filterCommentsByLocale()
	{
		return false;
	}
	
	public String getClientBasePath()
	{
		return null;
	}
	
	/**
	 * The default ignores the id; initLeagues calls this for ids that hold '_'.
	 */
	public String getHistoryDomain(String competitionId)
	{
		return "historysoccer";
	}

	/**
	 * A null id skips the cache and gives a fresh competition with a null id and an empty name. An
	 * id not in the cache gives null.
	 */
	public CalcioCompetition getLeague(Context context, String leagueId)
	{
		CalcioCompetition result = null;
		
		if (leagueId == null)
			result = new CalcioCompetition(leagueId, "");
		else {
			initLeagues(context);

			if (leagueIndexes.containsKey(leagueId))
				result = leagues[leagueIndexes.get(leagueId)];
		}
		return result;
	}

	/**
	 * Unknown ids, and a null id, map to 0, the first league, so a miss looks the same as the
	 * first entry.
	 */
	public int getLeagueIndex(Context context, String leagueId)
	{
		initLeagues(context);
		
		return leagueIndexes.containsKey(leagueId) ? leagueIndexes.get(leagueId) : 0;
	}
		
	/**
	 * Returns null for an id not in the cache.
	 */
	public String getLeagueName(Context context, String leagueId)
	{
		initLeagues(context);
		
		return leagueIndexes.containsKey(leagueId) ? leagues[leagueIndexes.get(leagueId)].name : null;
	}

	/**
	 * Returns the cached array itself, so changes to its elements are seen by every later lookup.
	 */
	public CalcioCompetition[] getLeagues(Context context)
	{
		initLeagues(context);
		
		return leagues;
	}
	
	public String getNationalBaseDomain()
	{
		return "worldsoccer";
	}
	
	public abstract int getNationalTeamsResourceId(int competitionIndex);
	
	/**
	 * The default has one category, the string resource team_left_title, whatever the value of
	 * isNational.
	 */
	public int[] getTeamCategoryIds(boolean isNational)
	{
		return new int[] { R.string.team_left_title };
	}
	
	public boolean hasMatchDetail(CalcioMatch match)
	{
		return true;
	}
	
	public boolean hasTeamSection()
	{
		return true;
	}
		
	public boolean matchHasStats(CalcioMatch match)
	{
		// Reads match.competition.id, so the match must have a competition set. Stats are on only
		// for ids starting with "wc2014".
		return isWorldCup(match.competition.id);
	}
		
	public String fbInternationalAppUserId()
	{
		return "YOUR_FB_INTERNATIONAL_APP_USER_ID";
	}
	
	public String fbInternationalDefaultComment()
	{
		return "Post";
	}
	
	public String normalizeFBCountryId(String countryId)
	{
		return countryId;
	}
	
		
	public boolean playersHaveDetails()
	{
		return false;
	}
	
	public boolean smallTeamSection()
	{
		return false;
	}

	
	public boolean standingHasDetails(String competitionId)
	{
		return true;
	}

	public String translateTeamName(String id, String name)
	{
		return name;
	}
}
