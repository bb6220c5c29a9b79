/*
 * Turns JSON objects and arrays from the server into the app's model objects for competitions,
 * matches, matchdays, player ratings and TV listings. Each parser reads required keys with get*
 * methods, which throw JSONException when a key is missing. Optional keys are read with opt*
 * methods and fixed defaults. Competitions are matched against the configured league list, so
 * known ids reuse the cached objects.
 */
package com.evdavia.calcio.utils;

import android.content.Context;

import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.model.CalcioPlayerPagella;
import com.evdavia.calcio.model.CalcioPlayerPagellaGroup;
import com.evdavia.calcio.model.CalcioPlayerVote;
import com.evdavia.calcio.model.CalcioTeam;
import com.evdavia.calcio.model.CalcioTvProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
	/**
	 * For an id found in the configured leagues, the cached CalcioCompetition goes into the
	 * result, so its flags and domain come from resources. Otherwise a bare one is built from the
	 * JSON name and id.
	 */
	public static CalcioCompetition[] parseCompetitions(Context context, JSONArray list) throws JSONException
	{
		CalcioCompetition[] groups = new CalcioCompetition[list.length()];

		for (int i = 0; i < groups.length; i++) {
			JSONObject obj = list.getJSONObject(i);
			String id = obj.getString("id");
			CalcioCompetition cc = AppUtils.getInstance().getLeague(context, id);
			if (cc == null) {
				cc = new CalcioCompetition();
				cc.name = obj.getString("name");
				cc.id = id;
			}
			groups[i] = cc;
		}

		return groups;
	}

	/**
	 * Required keys are homeTeam, awayTeam and id, plus time whenever date is present. Scores
	 * default to "0", status to 1 and minute to an empty string; group, team ids and matchdayId
	 * default to null.
	 */
	public static CalcioMatch parseMatchInfo(JSONObject obj, CalcioCompetition cc) throws JSONException
	{
		CalcioMatch m = new CalcioMatch();

		m.competition = cc;
		m.group = obj.optString("gr", null);
		m.homeTeam = new CalcioTeam(obj.getString("homeTeam"));
		m.homeTeam.id = obj.optString("homeId", null);
		m.parseFacebookIds(obj);
		m.awayTeam = new CalcioTeam(obj.getString("awayTeam"));
		m.awayTeam.id = obj.optString("awayId", null);
		m.homeScore = obj.optString("homeGoal", "0");
		m.awayScore = obj.optString("awayGoal", "0");
		m.dateString = obj.optString("date", null);	// null if not defined
		
		// Date, time and the optional tz go to setDate only when a date exists.
		if (m.dateString != null)
			m.setDate(m.dateString, obj.getString("time"), obj.optString("tz", null));

		m.status = obj.optInt("status", 1);

		m.id = obj.getString("id");
		
		m.minute = obj.optString("min");
		
		if (obj.has("matchdayId"))
			m.matchdayId = obj.getString("matchdayId");

		return m;
	}

	/**
	 * Each entry needs id, name, start and end; the voti flag is true only when its value reads as
	 * "1".
	 */
	public static CalcioMatchDay[] parseMatchdays(CalcioCompetition cc, JSONArray list) throws JSONException
	{
		CalcioMatchDay md[] = new CalcioMatchDay[list.length()];
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
		dateformat.format(new Date());
		
		for (int i = 0, j = list.length(); i < j; i++) {
			JSONObject obj = list.getJSONObject(i);
			CalcioMatchDay newMd = new CalcioMatchDay(obj.getString("id"), obj.getString("name"), obj.getString("start"), obj.getString("end"), obj.optString("voti", "0").compareTo("1") == 0);
			newMd.competition = cc;
			md[i] = newMd;
		}

		return md;
	}

	/**
	 * The ratings from all three sources are parsed even when absent, which gives a default vote.
	 */
	public static CalcioPlayerPagella parsePagella(JSONObject p) throws JSONException
	{
		CalcioPlayerPagella pp = new CalcioPlayerPagella();

		pp.nome = p.getString("nome");
		pp.info = p.optString("info", null);
		pp.votoGazzetta = parsePagellaVote(p.optJSONObject("gazzetta"));
		pp.votoCorriere = parsePagellaVote(p.optJSONObject("corriere"));
		pp.votoTuttosport = parsePagellaVote(p.optJSONObject("tuttosport"));

		return pp;
	}

	/**
	 * A null object gives a vote whose fields stay as constructed, with voto set to "s.v.". A
	 * present object with missing fields gets "s.v." for voto and "0" for the counts. An empty
	 * voto string also becomes "s.v.".
	 */
	static CalcioPlayerVote parsePagellaVote(JSONObject o)
	{
		CalcioPlayerVote  v = new CalcioPlayerVote();
		if (o != null) {
			v.voto = o.optString("voto", "s.v.");
			v.assist = o.optString("assist", "0");
			v.rigori = o.optString("rigori", "0");
			v.rigoriParati = o.optString("rigori_parati", "0");
			v.rigoriSbagliati = o.optString("rigori_sbagliati", "0");
			v.autogoal = o.optString("autogoal", "0");
			v.ammonizioni = o.optString("ammonizioni", "0");
			v.espulsioni = o.optString("espulsioni", "0");
		}

		if (v.voto == null || v.voto.length() == 0)
			v.voto = "s.v.";

		return v;
	}

	/**
	 * groupName and playerKey are key names: each element of list gives its group name under
	 * groupName and its player array under playerKey. The ArrayList is copied into a typed array
	 * sized to the player count.
	 */
	public static CalcioPlayerPagellaGroup[] parsePagelle(JSONArray list, String groupName, String playerKey) throws JSONException
	{
		CalcioPlayerPagellaGroup[] groups = new CalcioPlayerPagellaGroup[list.length()];

		for (int i = 0, j = list.length(); i < j; i++) {
			JSONObject t = list.getJSONObject(i);
			ArrayList pagelle = new ArrayList();

			JSONArray players = t.getJSONArray(playerKey);

			for (int k = 0; k < players.length(); k++) {
				JSONObject p = players.getJSONObject(k);
				pagelle.add(parsePagella(p));
			}

			groups[i] = new CalcioPlayerPagellaGroup();
			groups[i].name = t.getString(groupName);
			groups[i].pagelle = new CalcioPlayerPagella[pagelle.size()];
			pagelle.toArray(groups[i].pagelle);
		}

		return groups;
	}

	public static CalcioTvProgram parseTvProgram(JSONObject obj) throws JSONException
	{
		CalcioTvProgram ctp = new CalcioTvProgram();

		// live is true only for the integer 1; a missing key gives 0 and so false. A missing name
		// gives an empty string, while channel id, channel name, date and time are required.
		ctp.live = obj.optInt("live") == 1;
		ctp.canaleId = obj.getString("c_id");
		ctp.canaleName = obj.getString("c_name");
		ctp.programmaDate = obj.getString("date");
		ctp.programmaName = obj.optString("name");
		ctp.programmaTime = obj.getString("time");

		return ctp;
	}
}
