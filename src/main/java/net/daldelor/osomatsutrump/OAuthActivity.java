/*
 * Runs Twitter's browser-based OAuth flow and then posts a promotional status with an image.
 * onCreate loads the keys and URLs, gets a client from TwitterUtils and calls doOauth, which
 * fetches a request token in the background and opens the browser on its authorization URL. The
 * browser's return to the callback URL arrives through onNewIntent, which takes oauth_verifier,
 * trades it with the saved request token for an access token, and passes that to tweet.
 * mRequestToken is the state the two steps share, so the exchange only works after doOauth has
 * stored it.
 */
package net.daldelor.osomatsutrump;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;

import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class OAuthActivity extends Activity {

	private CommonsHttpOAuthConsumer consumer;
	private OAuthProvider provider;

	// 認証のためのキーとURL
	private static String request_token_url;
	private static String access_token_url;
	private static String authorize_url;
	private static String callback_url;
	private static String oauth_consumer_key;
	private static String oauth_consumer_secret;

	private Twitter mTwitter;
	private RequestToken mRequestToken;
	private String mCallbackURL;
	private Activity act;

	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_oauth);
		// Kept so the anonymous task in tweet can reach the assets.
		act = this;

		// oauthkeyを設定します。
		oauth_consumer_key = getResources().getString(
				R.string.OAUTH_CONSUMER_KEY);
		oauth_consumer_secret = getResources().getString(
				R.string.OAUTH_CONSUMER_SECRET);
		callback_url = getResources().getString(R.string.CALLBACK_URL);
		request_token_url = getResources().getString(R.string.REQUEST_TOKEN_URL);
		authorize_url = getResources().getString(R.string.AUTHORIZE_URL);
		access_token_url = getResources().getString(R.string.ACCESS_TOKEN_URL);

		mCallbackURL = callback_url;

		pref = getSharedPreferences(getString(R.string.PREF_NAME),
				MODE_PRIVATE);

		// This one client serves every token call and the status post below.
		mTwitter = TwitterUtils.getTwitterInstance(this);

		doOauth(false);
	}

	private void doOauth(boolean forceLogin) {
		Log.v("OAuthActivity", "doOauth");
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String url = null;

				try {
					// Stored in a field because onNewIntent needs the same request token for the
					// access-token exchange.
					mRequestToken = mTwitter.getOAuthRequestToken(callback_url);
					url = mRequestToken.getAuthorizationURL();

				} catch (TwitterException e) {
					e.printStackTrace();
				}
				return url;
			}

			@Override
			protected void onPostExecute(String url) {
				// If the request-token call failed, no browser is opened and the activity closes.
				if (url != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					finish();
				}
			}
		};
		task.execute();
	}

	// 認証完了後の処理を定義
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.v("OAuthActivty", "認証完了");
		intent.getData();

		SharedPreferences pref = getSharedPreferences(
				getString(R.string.PREF_NAME), MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// CHARACTER_VER gets the last entry of chara_array before the callback URL is checked, so
		// it is saved for any new intent; an empty array would throw here.
		int[] chara_array = getResources().getIntArray(R.array.chara_array);
		editor.putInt("CHARACTER_VER", chara_array[chara_array.length - 1]);
		editor.commit();

		if (intent != null && intent.getData() != null) {
			// Only URIs that start with the callback URL are handled; any other intent ends here
			// with nothing else done.
			if (intent.getData().toString().startsWith(mCallbackURL)) {
				String verifier = intent.getData().getQueryParameter(
						"oauth_verifier");

				AsyncTask<String, Void, AccessToken> task = new AsyncTask<String, Void, AccessToken>() {

					@Override
					protected AccessToken doInBackground(String... params) {
						AccessToken accessToken = null;
						try {
							// Exchanges the verifier for an access token against the request token
							// stored by doOauth.
							accessToken = mTwitter.getOAuthAccessToken(
									mRequestToken, params[0]);
						} catch (TwitterException e) {
							e.printStackTrace();
						}
						return accessToken;
					}

					@Override
					protected void onPostExecute(AccessToken accessToken) {
						// If the exchange failed nothing is posted and the activity stays open.
						if (accessToken != null) {
							tweet(accessToken);
						}
					}
				};
				task.execute(verifier);
			}
		}
	}

	private void tweet(AccessToken accessToken) {
		showToast("Get a new Character!");

		AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(String... params) {
				boolean bool = false;

				try {

					StatusUpdate su = new StatusUpdate(getResources().getString(
							R.string.ad_tweet));
					// The image stream is closed in the finally block even when the upload throws.
					InputStream image = act.getAssets().open("gfx/ad.png");
					try {
						su.media("Tweet", image);

						mTwitter.updateStatus(su);
					} finally {
						image.close();
					}

					// Reached only when updateStatus returned without throwing.
					bool = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return bool;
			}

			@Override
			protected void onPostExecute(Boolean bool) {
				if (bool) {
					finish();
				}

			}
		};
		task.execute();
		// Runs right after the task starts, so the activity closes while the post still runs in
		// the background.
		finish();
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		Log.v("OAuthActivity", "showToast:" + text);
	}
}
