/*
 * Runs the Twitter authorization flow under Robolectric against a local TwitterServer and checks
 * its effects on posts, toasts and preferences. The first @Before creates the server and passes it
 * to twitter4j. Later tests reuse it through the static field, so its post list keeps growing and
 * each test compares against a count taken just before it authorizes. A null verifier must post
 * the ad tweet and raise CHARACTER_VER to 161119, and "wrong" must post nothing. OAuth.OAuthcheck
 * must build a client only from a stored TOKEN and TOKENSECRET.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.twitter.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class OAuthActivityTest {
	/** One server for the whole run: twitter4j reads its settings once. */
	private static TwitterServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			android.content.Context context = RuntimeEnvironment.getApplication();
			server = new TwitterServer(context.getString(R.string.OAUTH_CONSUMER_KEY), context.getString(R.string.OAUTH_CONSUMER_SECRET), 0);
			server.configureTwitter4j();
		}
	}

	@Test
	public void thePostFromTheMenuUnlocksEveryCharacter() throws Exception {
		Game game = Game.fromMenu("btn_twitter.png");
		int postsBefore = server.posts().size();
		ActivityController<OAuthActivity> oauth = game.authorize(null);

		// The post is only expected some time after authorize returns, so the count is polled
		// instead of checked at once.
		Game.waitFor(() -> server.posts().size() > postsBefore);
		TwitterServer.Post post = server.posts().get(server.posts().size() - 1);
		assertEquals(game.activity.getString(R.string.ad_tweet), post.text);
		// available() on a freshly opened asset stream is taken as the file's length, so the
		// upload must carry all of gfx/ad.png.
		assertEquals(game.activity.getAssets().open("gfx/ad.png").available(), post.mediaBytes);
		assertEquals("Get a new Character!", ShadowToast.getTextOfLatestToast());
		assertTrue(oauth.get().isFinishing());
		assertEquals(161119, pref().getInt("CHARACTER_VER", 0));

		game.tap("button_option.png");
		Character chara = Game.field(game.scene(), "chara");
		// With CHARACTER_VER at 161119 the option scene's Character lists twelve entries instead
		// of six.
		assertEquals(12, chara.getChara().size());
	}

	@Test
	public void aWrongVerifierPostsNothing() throws Exception {
		Game game = Game.fromMenu("btn_twitter.png");
		int postsBefore = server.posts().size();
		ActivityController<OAuthActivity> oauth = game.authorize("wrong");
		// There is no event to wait for when nothing should happen, so the test waits 20 × 25 ms =
		// 0.5 s of real time, idling the main looper each round so queued callbacks run.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(postsBefore, server.posts().size());
		assertFalse(oauth.get().isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oauthCheckBuildsAClientOnlyFromAStoredToken() {
		OAuth oauth = new OAuth();
		// Preferences start empty in each Robolectric test, so without TOKEN the check fails and
		// no client exists.
		assertFalse(oauth.OAuthcheck(RuntimeEnvironment.getApplication()));
		assertNull(oauth.getTwitter());

		pref().edit().putString("TOKEN", "1-token").putString("TOKENSECRET", "secret").commit();
		assertTrue(oauth.OAuthcheck(RuntimeEnvironment.getApplication()));
		assertEquals("1-token", oauth.getTwitter().getConfiguration().getOAuthAccessToken());
		assertEquals("secret", oauth.getTwitter().getConfiguration().getOAuthAccessTokenSecret());
	}

	private static SharedPreferences pref() {
		// The file is opened by its literal name, so this helper and the app must agree on it; 0
		// is private mode.
		return RuntimeEnvironment.getApplication().getSharedPreferences("net.daldelor.osomatsutrump_preferences", 0);
	}
}
