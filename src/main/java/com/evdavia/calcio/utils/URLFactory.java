/*
 * Builds the data-feed URLs by filling bracketed placeholders in fixed templates. getBaseURL
 * resolves the host placeholders [d] and [bd] and also [league_id], using either a competition or
 * the AppUtils defaults. Each getter then replaces its own id placeholders. [d] is replaced only
 * when a competition is passed, so templates that use it depend on the caller supplying one.
 */
package com.evdavia.calcio.utils;

import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.model.CalcioPlayer;

public class URLFactory {

	/**
	 * Templates are static but not final. String.replace substitutes every literal occurrence of a
	 * placeholder.
	 */
	static String k_CalcioURL_MatchDays = "http://[d].s3.amazonaws.com/matchdays_[league_id].xml";

	static String k_CalcioURL_MatchResults = "http://[d].s3.amazonaws.com/results_[matchday_id].xml";

	static String k_CalcioURL_TeamResults = "http://[bd].s3.amazonaws.com/teamresults_[team][client].xml";
	static String k_CalcioURL_TeamSquad = "http://[bd].s3.amazonaws.com/teamsquad_[team].xml";
	static String k_CalcioURL_TeamTransfers = "http://[bd].s3.amazonaws.com/teamtransfers_[team].xml";
	static String k_CalcioURL_TeamAwards = "http://[bd].s3.amazonaws.com/teamawards_[team].xml";

	static String k_CalcioURL_Match = "http://[d].s3.amazonaws.com/match_[match_id].xml";
	static String k_CalcioURL_MatchVideos = "http://[d].s3.amazonaws.com/matchvideos_[match_id].xml";
	static String k_CalcioURL_MatchVotes = "http://[d].s3.amazonaws.com/matchvotes_[match_id].xml";
	static String k_CalcioURL_MatchQuote = "http://[bd].s3.amazonaws.com/matchquote_[match_id].xml";
	static String k_CalcioURL_MatchHistory = "http://[d].s3.amazonaws.com/matchhistory_[team1]_[team2].xml";

	static String k_CalcioURL_Scorers = "http://[d].s3.amazonaws.com/scorers_[league_id].xml";
	static String k_CalcioURL_Standings = "http://[d].s3.amazonaws.com/standings_[league_id].xml";

	static String k_CalcioURL_PlayerDetails = "http://[bd].s3.amazonaws.com/playerdetails_[id].xml";
	static String k_CalcioURL_PlayerTwitter = "http://[bd].s3.amazonaws.com/playertwitter_[id].xml";
	static String k_CalcioURL_PlayerVotes = "http://[bd].s3.amazonaws.com/playervotes_[id].xml";

	static String k_CalcioURL_EntityTwitter = "http://[bd].s3.amazonaws.com/[entity]twitter_[id].xml";

	static String k_CalcioURL_MatchdayVotes = "http://[bd].s3.amazonaws.com/matchdayvotes_[matchday_id].xml";

	static String k_CalcioURL_TvPrograms = "http://[bd].s3.amazonaws.com/tv_[programs_type].xml";

	static String k_CalcioURL_CompetitionArchive = "http://[d].s3.amazonaws.com/leaguehistory_[league_id].xml";

	static String k_CalcioURL_OddsCompetitions = "http://[bd].s3.amazonaws.com/quoteleagues.xml";
	static String k_CalcioURL_CompetitionOdds = "http://[bd].s3.amazonaws.com/leaguequote_[league_id].xml";

	static String k_CalcioURL_FantasyStats = "http://[d].s3.amazonaws.com/leaguestats_[league_id].xml";
	static String k_CalcioURL_FantasyPlayers = "http://[d].s3.amazonaws.com/leagueplayers_[league_id]_[role].xml";

	/**
	 * Trace with a non-national competition, domain null, id "7", on the standings template: [d]
	 * and [bd] both become the app base domain, giving standings_7.xml on that host. If the
	 * competition has a domain, [d] uses it and [bd] keeps the base domain. A national competition
	 * swaps the national base domain in for both. With a null competition, [d] is left untouched.
	 */
	public static String getBaseURL(String URL, CalcioCompetition competition) {
		String result;
		if (competition == null) {
			result = URL.replace("[bd]", AppUtils.getInstance().getBaseDomain());
		} else {
			String baseDomain = competition.isNational ? AppUtils.getInstance().getNationalBaseDomain() : AppUtils.getInstance().getBaseDomain();
			String domain = (competition.domain != null) ? competition.domain : baseDomain;

			result = URL.replace("[d]", domain).replace("[bd]", baseDomain);
		}
		// Runs for every template. It is a no-op when the template has no [league_id].
		return result.replace("[league_id]", (competition != null) ? competition.id : AppUtils.getInstance().getDefaultCompetition());
	}

	public static String getCompetitionArchiveURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_CompetitionArchive, competition);
	}

	public static String getCompetitionOddsURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_CompetitionOdds, competition);
	}

	public static String getEntityTweetsURL(String entityType, String entityId) {
		// The entity type is prefixed to "twitter_". For example, type "team" and id "5" give
		// teamtwitter_5.xml.
		return getBaseURL(k_CalcioURL_EntityTwitter, null).replace("[entity]", entityType).replace("[id]", entityId);
	}

	public static String getFantasyPlayersURL(CalcioCompetition competition, int roleCode) {
		return getBaseURL(k_CalcioURL_FantasyPlayers, competition).replace("[role]", String.valueOf(roleCode));
	}

	public static String getFantasyStatsURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_FantasyStats, competition);
	}

	public static String getMatchHistoryURL(CalcioMatch match) {
		// Orders the two teams by case-sensitive comparison of their raw names, so either
		// home/away order maps to the same file. For home "Roma" and away "Inter", compareTo is
		// positive, so the else branch makes team1 "Inter". Equal names also take the else branch.
		if (match.homeTeam.name.compareTo(match.awayTeam.name) < 0) {
			return getBaseURL(k_CalcioURL_MatchHistory, match.competition).replace("[team1]", ViewFactory.normalizeTeamName(match.homeTeam.name)).replace("[team2]", ViewFactory.normalizeTeamName(match.awayTeam.name));
		} else {
			return getBaseURL(k_CalcioURL_MatchHistory, match.competition).replace("[team1]", ViewFactory.normalizeTeamName(match.awayTeam.name)).replace("[team2]", ViewFactory.normalizeTeamName(match.homeTeam.name));
		}
	}

	public static String getMatchQuoteURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchQuote, match.competition).replace("[match_id]", match.id);
	}

	public static String getMatchURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_Match, match.competition).replace("[match_id]", match.id);
	}

	public static String getMatchVideosURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchVideos, match.competition).replace("[match_id]", match.id);
	}

	public static String getMatchVotesURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchVotes, match.competition).replace("[match_id]", match.id);
	}

	public static String getMatchdayVotesURL(CalcioMatchDay matchday) {
		return getBaseURL(k_CalcioURL_MatchdayVotes, matchday.competition).replace("[matchday_id]", matchday.id);
	}

	public static String getMatchdaysURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_MatchDays, competition);
	}

	public static String getOddCompetitionsURL() {
		return getBaseURL(k_CalcioURL_OddsCompetitions, null);
	}

	/**
	 * Player URLs always use the app base domain, since no competition is passed.
	 */
	public static String getPlayerDetailsURL(CalcioPlayer player) {
		return getBaseURL(k_CalcioURL_PlayerDetails, null).replace("[id]", player.id);
	}

	public static String getPlayerTweetsURL(CalcioPlayer player) {
		return getBaseURL(k_CalcioURL_PlayerTwitter, null).replace("[id]", player.id);
	}

	public static String getPlayerVotesURL(CalcioPlayer player) {
		return getBaseURL(k_CalcioURL_PlayerVotes, null).replace("[id]", player.id);
	}

	/**
	 * Takes a bare matchday id for callers that have no CalcioMatchDay object.
	 */
	public static String getResultsURL(CalcioCompetition competition, String id) {
		return getBaseURL(k_CalcioURL_MatchResults, competition).replace("[matchday_id]", id);
	}

	public static String getResultsURL(CalcioMatchDay matchday) {
		return getResultsURL(matchday.competition, matchday.id);
	}

	public static String getScorersURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_Scorers, competition);
	}

	public static String getStandingsURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_Standings, competition);
	}

	public static String getTeamAwardsURL(String team) {
		// Unlike the squad and results URLs, this one only encodes spaces as %20 and lowercases
		// the name. For example, "Hellas Verona" becomes "hellas%20verona".
		return getBaseURL(k_CalcioURL_TeamAwards, null).replace("[team]", team.replace(" ", "%20").toLowerCase());
	}

	public static String getTeamResultsURL(String team) {
		// [client] becomes "_" plus the client base path, or is removed when the path is null. A
		// path "abc" yields teamresults_<team>_abc.xml.
		return getBaseURL(k_CalcioURL_TeamResults, null).replace("[team]", ViewFactory.normalizeTeamName(team)).replace("[client]", (AppUtils.getInstance().getClientBasePath() != null ? "_" + AppUtils.getInstance().getClientBasePath() : ""));
	}

	public static String getTeamSquadURL(String team) {
		return getBaseURL(k_CalcioURL_TeamSquad, null).replace("[team]", ViewFactory.normalizeTeamName(team));
	}

	public static String getTeamTransfersURL(String team) {
		return getBaseURL(k_CalcioURL_TeamTransfers, null).replace("[team]", team.replace(" ", "%20").toLowerCase());
	}

	public static String getTvProgramsURL(String type) {
		// The type is inserted as given, with no encoding.
		return getBaseURL(k_CalcioURL_TvPrograms, null).replace("[programs_type]", type);
	}

}
