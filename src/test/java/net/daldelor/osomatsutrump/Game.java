package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the running game as a player would: frames pass, sprites are found and tapped. */
public class Game {
	public final MainActivity activity;

	public Game() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the program, lets the menu come up and taps one of its buttons. */
	public static Game fromMenu(String button) {
		Game game = new Game();
		game.run(1);
		game.tap(button);
		return game;
	}

	/**
	 * At a game's end: one Continue and the ad area show; Continue starts a new game of the same
	 * kind, which takes the ended one's place after the menu in the scene array.
	 */
	public void continueAfterTheEnd(Scene ended) {
		assertEquals(1, find("continue.png").size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adArea).getVisibility());
		tap("continue.png");
		assertNotSame(ended, scene());
		assertSame(ended.getClass(), scene().getClass());
		assertEquals(2, activity.getSceneArray().size());
		assertTrue(activity.getSceneArray().get(0) instanceof MainScene);
		assertSame(scene(), activity.getSceneArray().get(1));
	}

	/** Lets the engine run; 60 frames a second. */
	public void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	public static String image(Sprite sprite) {
		return sprite.getTextureRegion().getTexture().getTextureAtlasSources().get(0).toString().substring("gfx/".length());
	}

	/** The sprites now attached to the scene that show this image, in draw order. */
	public List<Sprite> find(String image) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Entity entity : entities(scene())) {
			if (entity instanceof Sprite && image(((Sprite) entity)).equals(image)) found.add((Sprite) entity);
		}
		return found;
	}

	public Sprite first(String image) {
		List<Sprite> found = find(image);
		if (found.isEmpty()) throw new AssertionError("no sprite shows " + image);
		return found.get(0);
	}

	public List<Text> texts() {
		List<Text> texts = new ArrayList<Text>();
		for (Entity entity : entities(scene())) {
			if (entity instanceof Text) texts.add((Text) entity);
		}
		return texts;
	}

	private static List<Entity> entities(Entity root) {
		List<Entity> all = new ArrayList<Entity>();
		for (int i = 0; i < root.getChildCount(); i++) {
			all.add(root.getChildByIndex(i));
			all.addAll(entities(root.getChildByIndex(i)));
		}
		return all;
	}

	/** A private field of the program's own code, for the rules that tests read directly. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The touchable cards whose tag marks them as a hand index (0 to 99), left to right. */
	public List<ButtonSprite> hand() {
		List<ButtonSprite> hand = new ArrayList<ButtonSprite>();
		for (Object area : scene().getTouchAreas()) {
			if (area instanceof ButtonSprite && ((ButtonSprite) area).getTag() >= 0 && ((ButtonSprite) area).getTag() < 100) {
				hand.add((ButtonSprite) area);
			}
		}
		return hand;
	}

	/** Touches the game view at a camera point, down then up; true when the scene took it. */
	public boolean tap(float x, float y) {
		View view = activity.findViewById(R.id.renderview);
		float viewX = x * view.getWidth() / 800f;
		float viewY = y * view.getHeight() / 480f;
		boolean taken = true;
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
			taken &= view.dispatchTouchEvent(event);
			event.recycle();
		}
		return taken;
	}

	public boolean tap(Sprite sprite) {
		return tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	public void tap(String image) {
		tap(first(image));
	}

	/** Presses and lets go of the phone's back key. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Each attached sprite's image, position and size, and each text, in draw order. */
	public String describe() {
		StringBuilder out = new StringBuilder(scene().getClass().getSimpleName() + "\n");
		for (Entity entity : entities(scene())) {
			if (entity instanceof Sprite) {
				Sprite sprite = (Sprite) entity;
				out.append(String.format("sprite %s at (%.0f, %.0f) size %.0fx%.0f%s%n", image(sprite), sprite.getX(), sprite.getY(),
						sprite.getWidthScaled(), sprite.getHeightScaled(), sprite.getAlpha() == 0 ? " hidden" : ""));
			} else if (entity instanceof Text) {
				Text text = (Text) entity;
				out.append(String.format("text \"%s\" at (%.0f, %.0f)%n", text.getText(), text.getX(), text.getY()));
			}
		}
		return out.toString();
	}

	/**
	 * Starts the OAuthActivity that the menu asked for and plays the browser: it opens the
	 * authorize page that the activity sends the user to, and hands the callback back, with the
	 * given verifier in place of the server's when one is given.
	 */
	public ActivityController<OAuthActivity> authorize(String verifier) throws Exception {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OAuthActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<OAuthActivity> oauth = Robolectric.buildActivity(OAuthActivity.class, started).setup();
		Intent[] browser = new Intent[1];
		waitFor(() -> (browser[0] = shadowOf(oauth.get()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());

		HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		Uri callback = Uri.parse(page.getHeaderField("Location"));
		assertTrue(callback.toString().startsWith(activity.getString(R.string.CALLBACK_URL)));
		assertEquals(OAuthActivity.class.getName(), activity.getPackageManager()
				.resolveActivity(new Intent(Intent.ACTION_VIEW, callback), 0).activityInfo.name);
		if (verifier != null) {
			callback = callback.buildUpon().clearQuery().appendQueryParameter("oauth_token", callback.getQueryParameter("oauth_token"))
					.appendQueryParameter("oauth_verifier", verifier).build();
		}
		oauth.newIntent(new Intent(Intent.ACTION_VIEW, callback));
		return oauth;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 400 && !met; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}

	/** Cards from mark and number pairs. */
	public static LinkedList<Card> cards(int... markAndNum) {
		LinkedList<Card> cards = new LinkedList<Card>();
		for (int i = 0; i < markAndNum.length; i += 2) {
			Card card = new Card();
			card.setMark(markAndNum[i]);
			card.setNum(markAndNum[i + 1]);
			cards.add(card);
		}
		return cards;
	}
}
