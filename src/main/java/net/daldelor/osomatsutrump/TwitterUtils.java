package net.daldelor.osomatsutrump;

import android.content.Context;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;

public class TwitterUtils {
	/**
	 * A Twitter client with the app's consumer key and secret, and no access token yet. Where it
	 * connects is twitter4j's own setting.
	 */
	public static Twitter getTwitterInstance(Context context) {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(context.getString(R.string.OAUTH_CONSUMER_KEY),
				context.getString(R.string.OAUTH_CONSUMER_SECRET));
		return twitter;
	}
}
