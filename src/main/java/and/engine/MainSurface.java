/*
 * Owns the game menu, the background music and the sound volume, and draws and advances the menu
 * on its own thread while the surface exists. surfaceCreated starts that thread and
 * surfaceDestroyed stops it. The frame loop, touches and key presses from MainActivity all lock
 * the menu, so only one of them touches its state at a time.
 */
package and.engine;

import and.rpg.screen.GameMenu;
import and.tools.Music;
import and.tools.Sound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏画面: holds the game menu and runs the game loop while the surface exists
 */
public class MainSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	/** true means off */
	public static boolean vibrastate, musicstate, soundstate;
	public static Music bgMusic;
	public static Sound soundpool;
	public GameMenu gamemenu;
	public boolean running;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MainSurface(Context context)
	{
		super(context);
		getHolder().addCallback(this);
		// A flag set to true (off) gives volume 0; otherwise the music plays at 0.5 and effects at
		// 0.6.
		bgMusic = new Music(context, R.raw.bgmusic, musicstate ? 0.0f : 0.5f);
		soundpool = new Sound();
		soundpool.setVolume(soundstate ? 0.0f : 0.6f);
		gamemenu = new GameMenu(this);
		// Page 0 is the menu, so the game opens there.
		gamemenu.pro_set(0);
	}

	public void surfaceCreated(SurfaceHolder holder){
		running = true;
		// A new thread is started each time the surface is created, and it runs until
		// surfaceDestroyed clears running.
		new Thread(this).start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
	}

	public void surfaceDestroyed(SurfaceHolder holder){
		// The loop sees this at its next check and ends after finishing the current frame.
		running = false;
	}

	public void run(){
		long last = System.currentTimeMillis();
		while(running){
			long now = System.currentTimeMillis();
			Canvas canvas = getHolder().lockCanvas();
			synchronized (gamemenu) {
				// dt is the milliseconds since the previous frame, which includes the 40 ms sleep,
				// so it is usually a little over 40. On the first frame it is near 0.
				gamemenu.run((int)(now - last));
				// lockCanvas can return null when the surface is not ready; the menu still
				// advances but nothing is drawn or posted.
				if(canvas != null){
					// Scaling lets the menu draw in 854x480 layout coordinates whatever the screen
					// size.
					canvas.scale(MainActivity.scalex, MainActivity.scaley);
					gamemenu.draw(canvas, paint);
				}
			}
			if(canvas != null){
				getHolder().unlockCanvasAndPost(canvas);
			}
			last = now;
			try{
				Thread.sleep(40);
			}catch(InterruptedException e){}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		synchronized (gamemenu) {
			gamemenu.onTouchEvent(event);
		}
		// Every touch is reported as handled, whatever the menu returns.
		return true;
	}
}
