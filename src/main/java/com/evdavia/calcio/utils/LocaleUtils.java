/*
 * Translates English football labels into Italian for display. Round names are matched against a
 * fixed chain of literals. National team names are looked up in a shared map keyed by lowercased
 * English name, which is filled on first use. localizeTeamName is the guarded entry point: it
 * checks that the default locale's country is Italy and that the team is a national side, then
 * delegates to localizeNationalTeamName. The class also offers a reverse key lookup over any
 * String-valued map and a check for a German default locale.
 */
package com.evdavia.calcio.utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils {

	//map of translated national teams names (eng > ita)
	static Hashtable nationalsMap = null;

	public static String euro2012RoundToItalian(String label) {
		// Matches are exact and case-sensitive, so any other label, for example "Playoff" or
		// "final", comes back unchanged; a null label throws NullPointerException from compareTo.
		if( label.compareTo("Final") == 0 )
			label = "Finale";
		else if( label.compareTo("Semi-finals") == 0 )
			label = "Semifinali";
		else if( label.compareTo("Quarter-finals") == 0 )
			label = "Quarti di finale";
		else if( label.compareTo("Round of 16") == 0 )
			label = "Ottavi di finale";
		else if( label.compareTo("Round of 32") == 0 )
			label = "Sedicesimi";
		else if(label.compareTo("Group stage")==0) 
			label = "Fase a gironi";
		else if(label.compareTo("Qualif. round")==0) 
			label = "Qualificazioni";
		return label;
	}

	/**
	 * Scans every key and returns the first whose value equals value, or null if none does; values
	 * must be Strings or the cast throws, and with duplicate values the key returned depends on
	 * the map's iteration order.
	 */
	public static Object getKeyFromValue(Map hm, String value){
		Iterator iterator = hm.keySet().iterator();
		while(iterator.hasNext()) {
			Object o = iterator.next();
			if(((String)hm.get(o)).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static void initNationalsMap() {
		// The null check makes the table get filled only once, on the first localization call.
		if( nationalsMap == null ) {
			nationalsMap = new Hashtable();
			nationalsMap.put("belarus","Bielorussia");
			nationalsMap.put("brazil","Brasile");
			nationalsMap.put("belgium","Belgio");
			nationalsMap.put("bosnia and herzegovina","Bosnia Erzegovina");
			nationalsMap.put("croatia","Croazia");
			nationalsMap.put("cyprus","Cipro");
			nationalsMap.put("czech republic","Repubblica Ceca");
			nationalsMap.put("denmark","Danimarca");
			nationalsMap.put("england","Inghilterra");
			nationalsMap.put("faroe islands","Far Oer");
			nationalsMap.put("finland","Finlandia");
			nationalsMap.put("france","Francia");
			nationalsMap.put("fyrom","Macedonia");
			nationalsMap.put("germany","Germania");
			nationalsMap.put("greece","Grecia");
			nationalsMap.put("hungary","Ungheria");
			nationalsMap.put("iceland","Islanda");
			nationalsMap.put("israel","Israele");
			nationalsMap.put("italy","Italia");
			// The escaped character lets the lowercased lookup match "Côte d'Ivoire".
			nationalsMap.put("c\u00f4te d'ivoire","Costa d'Avorio");
			nationalsMap.put("japan","Giappone");
			nationalsMap.put("kazakhstan","Kazakistan");
			nationalsMap.put("latvia","Lettonia");
			nationalsMap.put("lithuania","Lituania");
			nationalsMap.put("luxembourg","Lussemburgo");
			nationalsMap.put("mexico","Messico");
			nationalsMap.put("netherlands","Olanda");
			nationalsMap.put("northern ireland","Irlanda del Nord");
			nationalsMap.put("norway","Norvegia");
			nationalsMap.put("poland","Polonia");
			nationalsMap.put("portugal","Portogallo");
			nationalsMap.put("republic of ireland","Irlanda");
			nationalsMap.put("scotland","Scozia");
			nationalsMap.put("slovakia","Slovacchia");
			nationalsMap.put("spain","Spagna");
			nationalsMap.put("sweden","Svezia");
			nationalsMap.put("switzerland","Svizzera");
			nationalsMap.put("turkey","Turchia");
			nationalsMap.put("ukraine","Ucraina");
			nationalsMap.put("wales","Galles");
		}
	}

	public static boolean isGerman() {
		// Tests the country of the default locale, not its language; a locale with language only
		// and no country gives an empty ISO3 code and so false.
		return Locale.getDefault().getISO3Country().toLowerCase().compareTo("deu")==0;
	}

	public static boolean isItalian() {
		return Locale.getDefault().getISO3Country().toLowerCase().compareTo("ita")==0;
	}

	/**
	 * Only the exact name "Italia" is mapped back, to "Italy"; other names are returned unchanged
	 * and null becomes "".
	 */
	public static String itaToEngNationalTeamName(String currentCountry) {
		String itaCountry = currentCountry;
		if( itaCountry == null )
			itaCountry = "";
		else {
			if( itaCountry.compareTo("Italia") == 0 )
				itaCountry = "Italy";
		}
		return itaCountry;
	}

	/**
	 * Return local name set, if it exists, for country
	 * @param currentCountry
	 * @return localized name or, if not defined, currentCountry with all but its first character lowercased
	 */
	public static String localizeNationalTeamName(String currentCountry) {
		String itaCountry = currentCountry;
		if( itaCountry == null )
			itaCountry = "";
		else {
			initNationalsMap();
			// Lowercasing makes the lookup ignore case, so "ITALY" and "Italy" both give "Italia".
			currentCountry = currentCountry.toLowerCase();
			if( nationalsMap.containsKey(currentCountry) )
				itaCountry = (String) nationalsMap.get(currentCountry);
			else
				itaCountry = itaCountry.substring(0,1) + currentCountry.substring(1);
		}
		return itaCountry;
	}

	public static String localizeTeamName(boolean isNationalTeam, String currentCountry) {
		String itaCountry = currentCountry;
		// if its a national team, and the locale is italian, substitute
		if( LocaleUtils.isItalian() && isNationalTeam ) {
			itaCountry = LocaleUtils.localizeNationalTeamName(currentCountry);
		}

		return itaCountry;
	}
}
