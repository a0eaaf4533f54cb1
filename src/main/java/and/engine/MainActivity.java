/*
 * Starts the game by working out how screen pixels map onto the fixed 854x480 layout, giving
 * ResManager its context and showing a MainSurface. Key presses then go to that surface's game
 * menu.
 */
package and.engine;

import and.tools.ResManager;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

/**
 * 启动: the game's one activity
 */
public class MainActivity extends Activity
{
	/** Screen pixels over the 854x480 layout that the game draws and hit-tests in. */
	public static float scalex, scaley;
	public MainSurface mainface;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// On a 1920x1080 screen scalex is 1920/854, about 2.25, and scaley is 1080/480 = 2.25.
		scalex = dm.widthPixels / 854f;
		scaley = dm.heightPixels / 480f;
		ResManager.context = this;
		mainface = new MainSurface(this);
		setContentView(mainface);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Takes the same lock as the game loop and the touch handler, so a key is never handled in
		// the middle of a frame.
		synchronized (mainface.gamemenu) {
			mainface.gamemenu.key(keyCode, event);
		}
		// Back is always reported as handled, so the activity is not closed by it; other keys get
		// the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
