package com.evdavia.calcio;

import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.AppUtils;

/**
 * The app's settings, loaded by AppUtils.getInstance through its name. Leagues and teams come
 * from res/values/arrays.xml; keys and ids are placeholders.
 */
public class SoccerAppUtils extends AppUtils {

  @Override
  public String admobId() {
    return "ADMOB_ID";
  }

  @Override
  public String appDownloadLink() {
    return "http://www.example.com/app";
  }

  @Override
  public int appNameResourceId() {
    return R.string.app_name;
  }

  @Override
  public String appURIScheme() {
    return "soccerapp";
  }

  @Override
  public String fbAppId() {
    return "FB_APP_ID";
  }

  @Override
  public String fbAppUserId() {
    return "FB_APP_USER_ID";
  }

  @Override
  public String fbCountryId() {
    return "it";
  }

  @Override
  public String fbDefaultComment() {
    return "Post";
  }

  @Override
  public String fbPostDomain() {
    return "www.example.com";
  }

  @Override
  public String fbPostImageURL() {
    return "http://www.example.com/icon.png";
  }

  @Override
  public String getBaseDomain() {
    return "soccerbase";
  }

  @Override
  public String getCompetitionDomain(String competitionId) {
    return "soccerdata";
  }

  @Override
  public String getDefaultCompetition() {
    return "sa183";
  }

  @Override
  public String getFeedbackAppId() {
    return "soccer";
  }

  @Override
  public int getLeaguesIdsResourceId() {
    return R.array.leagues_ids;
  }

  @Override
  public int getLeaguesResourceId() {
    return R.array.leagues;
  }

  @Override
  public int getNationalTeamsResourceId(int competitionIndex) {
    return R.array.national_teams;
  }

  @Override
  public String getResourcesAssembly() {
    return "com.evdavia.europaleague";
  }

  @Override
  public int getTeamsResourceId(int competitionIndex) {
    return R.array.teams;
  }

  @Override
  public String twitterKey() {
    return "TWITTER_KEY";
  }

  @Override
  public String twitterSecret() {
    return "TWITTER_SECRET";
  }

  /**
   * Club competitions (Italian and European feeds) have odds and videos, Italian ones also match
   * history, and only Serie A has player votes.
   */
  @Override
  protected boolean competitionHasHistory(CalcioCompetition competition) {
    return super.competitionHasHistory(competition) || isItalianSoccer(competition.id);
  }

  @Override
  protected boolean competitionHasQuote(CalcioCompetition competition) {
    return isItalianSoccer(competition.id) || isEuroSoccer(competition.id);
  }

  @Override
  protected boolean competitionHasVideos(CalcioCompetition competition) {
    return isItalianSoccer(competition.id) || isEuroSoccer(competition.id);
  }

  @Override
  protected boolean competitionHasVotes(CalcioCompetition competition) {
    return competition.id.compareTo("sa183") == 0;
  }

  @Override
  public boolean playersHaveDetails() {
    return true;
  }
}
