/*
 * Builds a Twitter client from the consumer key and secret in resources plus an access token and
 * secret stored in shared preferences under TOKEN and TOKENSECRET. OAuthcheck must return true
 * before getTwitter returns a client.
 */
package net.daldelor.osomatsutrump;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class OAuth {

	/**
	 * Kept as a field, so repeated OAuthcheck calls reuse and reconfigure one builder.
	 */
	ConfigurationBuilder cb = new ConfigurationBuilder();
	TwitterFactory tf;
	Twitter twitter;
	SharedPreferences pref;

	private static String oauth_consumer_key;
	private static String oauth_consumer_secret;

	public boolean OAuthcheck(Context context) {
		oauth_consumer_key = context.getResources().getString(
				R.string.OAUTH_CONSUMER_KEY);
		oauth_consumer_secret = context.getResources().getString(
				R.string.OAUTH_CONSUMER_SECRET);
		pref = context.getSharedPreferences(
				context.getString(R.string.PREF_NAME), Context.MODE_PRIVATE);

		String Token = pref.getString("TOKEN", null);
		String Token_Secret = pref.getString("TOKENSECRET", null);

		// Both values must be stored; if not, no client is built and twitter keeps its earlier
		// value, null at first.
		if (Token != null && Token_Secret != null) {

			cb.setDebugEnabled(true).setOAuthConsumerKey(oauth_consumer_key)
					.setOAuthConsumerSecret(oauth_consumer_secret)
					.setOAuthAccessToken(Token)
					.setOAuthAccessTokenSecret(Token_Secret);
			tf = new TwitterFactory(cb.build());
			twitter = tf.getInstance();

			return true;
		}
		return false;
	}

	public Twitter getTwitter() {
		return this.twitter;
	}
}
