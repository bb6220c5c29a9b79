/*
 * Builds and fills Android list-row and dialog views for match results, lineups and player
 * ratings, and finds team, TV channel and role resources by name. Row builders inflate a layout
 * only when no recycled convertView is passed in, then fill its fields and call setViewAlternateBg
 * to stripe rows by position. Team icons are found by turning a team name into a "t_" drawable
 * identifier through normalizeTeamName, whose pattern is kept in shared static state once
 * compiled. The favorite-team helpers read the stored team from PreferenceUtils and fall back to
 * default icons when no team icon resolves.
 */
package com.evdavia.calcio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioHistoryMatch;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchPlayer;
import com.evdavia.calcio.model.CalcioPlayerPagella;

import java.util.regex.Pattern;

/**
 * Factory class for main UI views
 */
public class ViewFactory {
	
	/**
	 * Pattern of the characters that normalizeTeamName replaces with underscores; null until the
	 * first call compiles it, then shared by every later call.
	 */
	static Pattern teamIconPattern=null;
	
	/**
	 * Adds one inflated flag view to container for each recognised code ("red", "yellow", "out",
	 * "in"); any other code is skipped and gets no view. Minutes are paired with flags by index.
	 */
	static void addFlagImages(ViewGroup container, String flags[], String flagMinutes[]) {
		// A recycled row's flags belong to its previous player.
		container.removeAllViews();
		if(flags!=null){
			LayoutInflater li=LayoutInflater.from(container.getContext());
			// A minute count of -1 for null minutes makes mc>i false for every i, so no minute is
			// written. With 3 flags and 2 minutes, the third flag shows no minute.
			int mc=flagMinutes!=null?flagMinutes.length:-1;
			for(int i=0;i<flags.length;i++){
				// Integer.MIN_VALUE is the sentinel for an unrecognised code, tested below before
				// inflating.
				int flagIcon=Integer.MIN_VALUE;
				if(flags[i].compareTo("red")==0){
					flagIcon=R.drawable.flag_red;
				}else if(flags[i].compareTo("yellow")==0){
					flagIcon=R.drawable.flag_yellow;
				}else if(flags[i].compareTo("out")==0){
					flagIcon=R.drawable.flag_out;
				}else if(flags[i].compareTo("in")==0){
					flagIcon=R.drawable.flag_in;
				}
				if(flagIcon>Integer.MIN_VALUE){
					View iv=li.inflate(R.layout.match_player_flag, null);
					((ImageView)iv.findViewById(R.id.flag_image)).setImageResource(flagIcon);
					if(mc>i)
						((TextView)iv.findViewById(R.id.flag_minute)).setText(flagMinutes[i]+"\u00b0");
					container.addView(iv);
				}
			}
		}
	}
	
	/**
	 * @param context	Activity context
	 * @param titleId	Dialog title (a string resource from R)
	 * @param body		Dialog view
	 */
	public static AlertDialog buildAlertDialog(Context context, int titleId, View body){
		// The body goes into the dialog_content container of the shared base layout, under a
		// header set from titleId; body must not already have a parent, or addView throws.
		LayoutInflater flater=LayoutInflater.from(context);
		View dialog=flater.inflate(R.layout.base_dialog_view, null);
		TextView tv=(TextView)dialog.findViewById(R.id.dialog_header);
		tv.setText(titleId);		
		ViewGroup vg=(ViewGroup)dialog.findViewById(R.id.dialog_content);
		vg.addView(body);
		return new AlertDialog.Builder(context)
        .setView(dialog)
        .create();
	}
	
	/**
	 * Creates a vanilla ListView
	 */
	public static ListView buildBaseListView(Context context){
		LayoutInflater li=LayoutInflater.from(context);
		// The cache colour hint matches the white background, so the list's scrolling cache draws
		// the same colour behind the rows.
		ListView lv=(ListView)li.inflate(R.layout.listview_height_weight1, null);
		lv.setCacheColorHint(Color.WHITE);
		lv.setBackgroundColor(Color.WHITE);
		return lv;
	}
	
	/**
	 *  Stored match result view
	 */
	public static View buildHistoricalMatchView(Context context, CalcioHistoryMatch match, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View result = inflater
				.inflate(R.layout.listitem_historyresult, null);
		
		// Scores are compared as strings, character by character. The side whose score sorts first
		// gets a faded icon (alpha 60), and equal strings fade neither. The row is freshly
		// inflated on every call, so a faded icon never carries over to another row.
		boolean lowScoreHome = (match.homeScore.compareTo(match.awayScore) < 0);
		boolean lowScoreAway = (match.awayScore.compareTo(match.homeScore) < 0);
		
		if(lowScoreHome)
			((ImageView) result.findViewById(R.id.home_icon)).setAlpha(60);
		
		((ImageView) result.findViewById(R.id.home_icon))
			.setImageResource(ViewFactory.getTeamIcon(context, match.homeTeam, null));
		((TextView) result.findViewById(R.id.home_score))
				.setText(match.homeScore);
		
		if(lowScoreAway)
			((ImageView) result.findViewById(R.id.away_icon)).setAlpha(60);
		((ImageView) result.findViewById(R.id.away_icon))
				.setImageResource(ViewFactory.getTeamIcon(context, match.awayTeam, null));
		((TextView) result.findViewById(R.id.away_score))
				.setText(match.awayScore);
		
		((TextView) result.findViewById(R.id.home_team)).setText(match.homeTeam);
		((TextView) result.findViewById(R.id.away_team)).setText(match.awayTeam);
		
		((TextView) result.findViewById(R.id.match_status)).setText(match.competition);
		((TextView) result.findViewById(R.id.datetime)).setText(DateUtils.formatLong(match.date));
		
		setViewAlternateBg(result, position);
		
		return result;
	}
	
	/**
	 * Starting lineup item view
	 */
	public static View buildLineupItemView(Context context, CalcioMatchPlayer home, CalcioMatchPlayer away, View convertView, int position) {
		// Passing flagsPos 0 leaves the player names' maximum width untouched.
		return buildLineupItemView(context, home, away, convertView, position, 0);
	}
	
	/**
	 * Starting lineup item view
	 */
	public static View buildLineupItemView(Context context, CalcioMatchPlayer home, CalcioMatchPlayer away, View convertView, int position, int flagsPos) {
		// A recycled row is reused: its flags are replaced, the rest is overwritten only where new
		// values are set.
		View result = convertView;
		if(result==null){
			LayoutInflater mi = LayoutInflater.from(context);
			result = mi.inflate(R.layout.listitem_lineup, null);
		}

		if (home != null) {
			addFlagImages((ViewGroup)result.findViewById(R.id.home_flags), home.flags, home.flagMinutes);
			TextView tv = (TextView)result.findViewById(R.id.home_player_name);
			tv.setText(home.player.name);
			((TextView) result.findViewById(R.id.home_player_number)).setText(home.player.number);
			// Only when the player has at least one flag and flagsPos is positive is the name
			// capped at flagsPos pixels. Otherwise the width limit the row already had is kept.
			if(home.flags!=null && home.flags.length>0 && flagsPos>0)
				tv.setMaxWidth(flagsPos);
		}
		if (away != null) {
			addFlagImages((ViewGroup)result.findViewById(R.id.away_flags), away.flags, away.flagMinutes);
			TextView tv = (TextView)result.findViewById(R.id.away_player_name);
			tv.setText(away.player.name);
			((TextView) result.findViewById(R.id.away_player_number)).setText(away.player.number);
			if(away.flags!=null && away.flags.length>0 && flagsPos>0)
				tv.setMaxWidth(flagsPos);
		}

		setViewAlternateBg(result, position);
		return result;
	}
	
	/**
	 * Lineup item view from plain player names
	 */
	public static View buildLineupItemView(Context context, String home, String away, View convertView, int position) {
		// Only the names and the background are set here; flags and shirt numbers of a recycled
		// row keep their earlier values.
		View result = convertView;
		if(result==null){
			LayoutInflater mi = LayoutInflater.from(context);
			result = mi.inflate(R.layout.listitem_lineup, null);
		}

		((TextView)result.findViewById(R.id.home_player_name)).setText(home);
		((TextView)result.findViewById(R.id.away_player_name)).setText(away);

		setViewAlternateBg(result, position);
		return result;
	}
	
	public static View buildMatchBaseView(Context context, CalcioMatch match, View convertView, int position, boolean compact) {
		View result = convertView;
		if(result==null){
			LayoutInflater mi = LayoutInflater.from(context);
			result = mi.inflate(R.layout.listitem_result, null);
		}
		
		((ImageView) result.findViewById(R.id.home_icon))
				.setImageResource(ViewFactory.getTeamIcon(context, match.homeTeam.name, match.homeTeam.id));
		((TextView) result.findViewById(R.id.home_score))
				.setText(match.homeScore);
		((ImageView) result.findViewById(R.id.away_icon))
				.setImageResource(ViewFactory.getTeamIcon(context, match.awayTeam.name, match.awayTeam.id));
		((TextView) result.findViewById(R.id.away_score))
				.setText(match.awayScore);
		((TextView) result.findViewById(R.id.home_team))
				.setText(LocaleUtils.localizeTeamName(match.competition.isNational, match.homeTeam.name));
		((TextView) result.findViewById(R.id.away_team))
				.setText(LocaleUtils.localizeTeamName(match.competition.isNational, match.awayTeam.name));
		
		// Compact rows show the ended label only for status 3. The datetime field shows either the
		// minute or the kick-off time, as chosen by updateMatchDatetime.
		if(compact){
			String matchStatus = (match.status == 3) ? 
					context.getResources().getString(R.string.match_state_ended) : "";
			((TextView) result.findViewById(R.id.match_status)).setText(matchStatus);
			updateMatchDatetime(result, match);
		}else{
			// Full rows trace as follows: status 3 gives the ended label; status 2 with no minute
			// gives "LIVE"; status 1, or an empty minute, or minute "0", gives an empty string;
			// anything else shows the minute. For example, status 2 with minute "37" shows "37",
			// and status 2 with minute "0" shows nothing.
			String matchStatus =
					match.status == 3 ? 
						context.getResources().getString(R.string.match_state_ended) :
					match.status == 2 && ((match.minute == null) || (match.minute.length() == 0)) ? 
						"LIVE" :
					match.status == 1 || (match.minute == null) || (match.minute.length() == 0) || (match.minute.compareTo("0") == 0) ?
						"" :					
							match.minute;
			((TextView) result.findViewById(R.id.match_status)).setText(matchStatus);
			
			// The time is appended only when present. With group "A" and time "20:45", the field
			// reads the group label, " A", a line break, then the short date followed by " -
			// 20:45".
			String dt = DateUtils.formatShort(match.date);
			dt += (match.time != null && match.time.length() > 0) ? " - "+match.time : "";
			String dtString = "";
			if(match.group!=null && match.group.length()>0){
				dtString = dtString + context.getResources().getString(R.string.group);
				dtString = dtString + " "+match.group + "\n" + dt;
			}else{
				dtString = dtString + dt;
			}
			((TextView) result.findViewById(R.id.datetime)).setText(dtString);
		}
		setViewAlternateBg(result, position);
		
		// goal highlight animation
		if (!compact && match.recentGoal) {
			View v = result.findViewById(R.id.result_highlight);
			v.setBackgroundResource(R.drawable.result_bg);
			((TransitionDrawable)v.getBackground()).setCrossFadeEnabled(true);
			((TransitionDrawable)v.getBackground()).startTransition(4000);
			match.recentGoalNotified();
		} else {
			// Rows without a fresh goal, and all compact rows, get the highlight cleared, so a
			// recycled row that animated earlier shows no leftover background.
			result.findViewById(R.id.result_highlight).setBackgroundDrawable(null);
		}
		return result;
	}
	
	/**
	 * Player rating item view
	 */
	public static View buildPlayerPagellaView(Context context, View convertView, CalcioPlayerPagella pagella, int position, boolean listitemView){
		// The layout kind is chosen only when inflating, so a recycled convertView must come from
		// the same kind of layout that listitemView asks for.
		View result=convertView;
		if(result==null){
			LayoutInflater mi = LayoutInflater.from(context);
			result = mi.inflate(listitemView ? R.layout.listitem_votes :
				R.layout.match_votes_row_view, null);
		}
		((TextView)result.findViewById(R.id.listitem_label)).setText(pagella.nome);
		
		TextView tv=(TextView)result.findViewById(R.id.listitem_sublabel);
		// GONE rather than INVISIBLE, so an empty sublabel takes no space in the row.
		if(pagella.info!=null && pagella.info.length()>0){
			tv.setVisibility(View.VISIBLE);
			tv.setText(pagella.info);
		}else{
			tv.setVisibility(View.GONE);
		}		
		
		// Both colours are read once per call and shared by all three vote labels.
		int passColor = context.getResources().getColor(R.color.blue);
		int failColor = context.getResources().getColor(R.color.red_dark);
		
		setPagellaVote(((TextView)result.findViewById(R.id.label_vote_gazzetta)),
				pagella.votoGazzetta.voto, passColor, failColor);
		setPagellaVote(((TextView)result.findViewById(R.id.label_vote_corriere)),
				pagella.votoCorriere.voto, passColor, failColor);
		setPagellaVote(((TextView)result.findViewById(R.id.label_vote_tuttosport)),
				pagella.votoTuttosport.voto, passColor, failColor);
		
		setViewAlternateBg(result, position);
		
		return result;		
	}
	
	/**
	 * Team icon drawable resource id, looked up from the normalized team name
	 */
	public static int getTeamIcon(Context context, String teamname, String resPrefix){
		// A null context yields 0, and names of length 0 or 1 map to "t_noteam". getIdentifier
		// returns 0 when no drawable of that name exists in the package from getResourcesAssembly,
		// and setFavoriteTeamIcon tests for that 0. Example: "Inter" looks up "t_inter".
		if(context==null)
			return 0;
		String teamRes = teamname.length()<=1 ? "noteam" : normalizeTeamName(teamname);
		Resources resources = context.getResources();
		return resources.getIdentifier("t_"+teamRes, "drawable", AppUtils.getInstance().getResourcesAssembly());
	}
	
	/**
	 * Returns player-favorite team icon to be used on a button
	 * @param context
	 * @param teamname
	 * @param teamid
	 * @return the scaled icon, or null if no icon was found
	 */
	public static Bitmap getTeamIconForButton(Context context, String teamname, String teamid) {
		// A team id, when given, is used as the resource suffix as it is; only a missing id falls
		// back to the normalized name.
		String teamRes = (teamid!=null) ? teamid : normalizeTeamName(teamname);
		Resources res = context.getResources();
		Bitmap bmImg = BitmapFactory.decodeResource(res, res.getIdentifier("t_" + teamRes, "drawable", AppUtils.getInstance().getResourcesAssembly()));
		// When decoding yields no bitmap, the caller gets null and shows its own fallback.
		if(bmImg==null)
			return null;
		int width = bmImg.getWidth(), height = bmImg.getHeight(), newWidth = res.getInteger(R.integer.favteam_icon_width),
				newHeight = res.getInteger(R.integer.favteam_icon_height);
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own to the configured size, so the aspect ratio can change.
		// For example, 64x48 scaled to 32x32 uses factors 0.5 and about 0.667.
		matrix.postScale((float)newWidth/width, (float)newHeight/height);
		Bitmap resizedBitmap = Bitmap.createBitmap(bmImg, 0, 0, width, height, matrix, true);
		bmImg.recycle();
		return resizedBitmap;
	}
	
	/**
	 * TV channel icon
	 */
	public static Drawable getTvChannelDrawable(Context context, String name){
		Drawable result=null;
		// Any exception during the "ch"+name lookup, such as a missing resource, is swallowed and
		// the method returns null.
		try{
			Resources res=context.getResources();
			result=res.getDrawable(res.getIdentifier("ch"+name, "drawable", AppUtils.getInstance().getResourcesAssembly()));
		}catch(Exception e){}
		return result;
	}
	
	/**
	 * Returns a lowercase normalized version of a team name
	 */
	public static String normalizeTeamName(String teamname){
		// The pattern is compiled on first use and reused afterwards.
		if(teamIconPattern==null)
			teamIconPattern = Pattern.compile("[^a-zA-Z0-9\\ ]");
    	// Every character other than an ASCII letter, digit or space becomes "_", then the text is
    	// lowercased and spaces become "_". Example: "Inter Milano" gives "inter_milano", and
    	// "Atlético" gives "atl_tico".
    	String unicodeString = teamIconPattern.matcher(teamname).replaceAll("_");
    	return unicodeString.toLowerCase().replace(' ', '_').replace("'","");
	}
	
	/**
	 * Player ROLE constants resource id
	 */
	public static int playerRoleResourceId(String role){
    	// An empty role gives 0; any other text is parsed by Integer.valueOf, which throws
    	// NumberFormatException if it is not numeric.
    	return (role.length()>0) ? playerRoleResourceId(Integer.valueOf(role)) : 0;
    }
	
	/**
	 * Player ROLE constants resource id
	 */
    public static int playerRoleResourceId(int role){
    	int id;
    	// Codes 1 to 3 map to their own strings; any other value, including 0 and negatives, gives
    	// team_transfer_role_p.
    	switch(role){
    		case 3: id=R.string.team_transfer_role_a; break;
    		case 2: id=R.string.team_transfer_role_c; break;
    		case 1: id=R.string.team_transfer_role_d; break;
    		default : id=R.string.team_transfer_role_p;
    	}
    	return id;
    }
    
    /**
     * Sets the current selected player favorite team icon on the ActionBar
     * @param context
     * @param isEuroMode
     */
    public static void setFavoriteTeamIcon(MenuItem item, Context context, boolean isEuroMode){
        // A null item is ignored. When no favourite is stored, or its icon lookup returns 0, the
        // menu item shows ic_action_important.
        if(item==null)
    		return;
    	String fav = isEuroMode ? PreferenceUtils.getInstance(context).getFavoriteTeamEuro() :
       	 	PreferenceUtils.getInstance(context).getFavoriteTeam();
       	 if(fav==null){
       		item.setIcon(R.drawable.ic_action_important);
       	 }else{
       		 int icon=getTeamIcon(context, fav, null);
       		 if(icon!=0)
       			 item.setIcon(icon);
       		 else
       			 item.setIcon(R.drawable.ic_action_important);
       	 }
    }  
    
    /**
     * Sets the current selected player favorite team icon on a button
     * @param context
     * @param isEuroMode
     */
    public static void setFavoriteTeamIcon(ImageButton item, Context context, boolean isEuroMode){
       	 // This button variant does not check item for null. With no favourite it shows the empty
       	 // star; with a favourite whose bitmap cannot be loaded it shows the filled star.
       	 String fav = isEuroMode ? PreferenceUtils.getInstance(context).getFavoriteTeamEuro() :
        	 	PreferenceUtils.getInstance(context).getFavoriteTeam();
        	 if(fav==null){
        		 item.setImageResource(android.R.drawable.btn_star_big_off);
        	 }else{
        		 Bitmap favbd=getTeamIconForButton(context, fav, null);
        		 if(favbd!=null)
        			 item.setImageBitmap(favbd);
        		 else
        			 item.setImageResource(android.R.drawable.btn_star_big_on);
        	 }
     }
    
    /**
     * A null vote leaves the text colour unchanged, so a recycled row keeps the colour of its
     * previous vote.
     */
    private static void setPagellaVote(TextView tv, String vote, int passColor, int failColor){
    	tv.setText(vote);
    	// Votes that sort before "6" as text, such as "5.5", use failColor. "6" and "6.5" use
    	// passColor.
    	if(vote!=null)
    		tv.setTextColor(vote.compareTo("6")<0 ? failColor : passColor);
    }
	
	/**
	 * Sets the alternate background colors on list items
	 */
	public static void setViewAlternateBg(View result, int position) {
		// Even positions are transparent and odd ones use listitem_bg1, so rows 0, 2, 4 are plain
		// and rows 1, 3, 5 are shaded.
		int background = position % 2 == 0 ?
				android.R.color.transparent :
					R.drawable.listitem_bg1;
		result.setBackgroundResource(background);
	}
	
	/**
	 * Sets the text on the match-list item to show current match time in minutes 
	 */
	public static void updateMatchDatetime(View result, CalcioMatch match) {
		// The kick-off time is shown for status 1, status 3 or an empty minute; otherwise the
		// running minute is shown. For example, status 2 with minute "67" shows "67".
		TextView tv = (TextView)result.findViewById(R.id.datetime);
		tv.setText((match.status == 1 || match.status == 3 || (match.minute == null) || (match.minute.length() == 0)) ?
			match.time : match.minute);
	}
}
