/*
 * Robolectric tests that start MainActivity and drive the game through its real touch and key
 * dispatch, checking menu and settings page indexes, the help page turns, the mute and vibration
 * flags and the music volume. Touches are given in layout units and scaled to screen pixels, the
 * reverse of what the game does with them.
 */
package and.rpg.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.engine.MainActivity;
import and.engine.MainSurface;
import and.engine.R;
import and.tools.Tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The game as MainActivity starts it, with touches and keys sent through the activity. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingTest
{
	MainActivity activity;
	GameMenu menu;

	@Before
	public void start(){
		// Registers a 1000 ms track for the music resource so that MediaPlayer.create in Music
		// finds something to prepare and play under the shadow player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://and.engine/" + R.raw.bgmusic),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setindex is static, so it would otherwise carry over from the previous test.
		GameSetting.setindex = -1;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu = activity.mainface.gamemenu;
	}

	/** Sends a touch at a point of the 854x480 layout. */
	void touch(int action, int x, int y){
		// Multiplies by the scales so that the game's division returns the same layout point.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * MainActivity.scalex, y * MainActivity.scaley, 0));
	}

	void tap(int x, int y){
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Drags are vertical, through the layout's centre column.
	 */
	void drag(int fromY, int toY){
		touch(MotionEvent.ACTION_DOWN, 427, fromY);
		touch(MotionEvent.ACTION_MOVE, 427, toY);
		touch(MotionEvent.ACTION_UP, 427, toY);
	}

	void back(){
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The close button and Back each lead from the page that the button at (x, y) opens back to settings. */
	void closeAndBackReturnToSettings(int x, int y){
		// Expects the close button at (810, 30) on a settings sub-page to return to settings page
		// 0.
		tap(810, 30);
		assertEquals(0, GameSetting.setindex);
		tap(x, y);
		back();
		assertEquals(0, GameSetting.setindex);
	}

	@Test
	public void startShowsMenu(){
		assertEquals(0, menu.menuindex);
	}

	@Test
	public void menuButtonOpensSettings(){
		tap(427, 240);
		assertEquals(1, menu.menuindex);
		assertEquals(0, GameSetting.setindex);
	}

	@Test
	public void closeAndBackReturnToMenu(){
		tap(427, 240);
		// Expects the settings close button at (600, 118) to go back to the menu.
		tap(600, 118);
		assertEquals(0, menu.menuindex);
		tap(427, 240);
		back();
		assertEquals(0, menu.menuindex);
	}

	@Test
	public void aboutOpensAndReturnsToSettings(){
		tap(427, 240);
		tap(364, 305);
		assertEquals(2, GameSetting.setindex);
		closeAndBackReturnToSettings(364, 305);
	}

	@Test
	public void helpTurnsPagesWithinItsRows(){
		tap(427, 240);
		tap(469, 305);
		assertEquals(1, GameSetting.setindex);
		GameSetting help = menu.gameset;
		// A 90-unit drag is expected to leave the page unchanged, as is a downward drag on page 0.
		drag(300, 210);
		assertEquals(0, help.indexPage);
		drag(100, 400);
		assertEquals(0, help.indexPage);
		// Upward drags are expected to go to pages 1 and 2 and then stay on 2.
		for(int page : new int[]{1, 2, 2}){
			drag(400, 100);
			assertEquals(page, help.indexPage);
		}
		drag(100, 400);
		assertEquals(1, help.indexPage);
		closeAndBackReturnToSettings(469, 305);
	}

	@Test
	public void pagesDrawWithoutError(){
		PrintStream stderr = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// GameMenu.draw prints caught exceptions to System.err, so an empty capture means no page
		// threw while drawing.
		System.setErr(new PrintStream(printed));
		Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		tap(427, 240);
		for(int page = 0; page < 3; page++){
			menu.gameset.pro_set(page);
			menu.draw(canvas, new Paint());
		}
		System.setErr(stderr);
		assertEquals("", printed.toString());
	}

	@Test
	public void drawStringWrapsWideText(){
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// One character at size 20 takes one 24-unit line.
		int line = Tool.drawString(canvas, "字", 20.0F, 0, 0, 700, 0, 0);
		assertTrue(line > 0);
		// A width of 1 forces one character per line, giving three lines and a larger height.
		assertTrue(Tool.drawString(canvas, "字字字", 20.0F, 0, 0, 1, 0, 0) > line);
	}

	@Test
	public void vibrationToggles(){
		tap(427, 240);
		tap(324, 185);
		assertTrue(MainSurface.vibrastate);
		// Tapping twice puts the static flag back to where it started, so later tests begin in the
		// same state.
		tap(324, 185);
		assertFalse(MainSurface.vibrastate);
	}

	@Test
	public void musicPlaysAndMutes(){
		ShadowMediaPlayer player = shadowOf(MainSurface.bgMusic.player);
		assertTrue(MainSurface.bgMusic.player.isPlaying());
		// musicstate starts off (false), so the constructor gives the player 0.5.
		assertEquals(0.5f, player.getLeftVolume(), 0);
		tap(427, 240);
		tap(424, 185);
		assertEquals(0.0f, player.getLeftVolume(), 0);
		assertEquals(0.0f, player.getRightVolume(), 0);
		tap(424, 185);
		assertEquals(0.5f, player.getRightVolume(), 0);
	}

	@Test
	public void soundMutes(){
		tap(427, 240);
		tap(524, 185);
		assertEquals(0.0f, MainSurface.soundpool.volume, 0);
		tap(524, 185);
		assertEquals(0.6f, MainSurface.soundpool.volume, 0);
	}
}
