/*
 * Switches between the main menu (page 0) and a settings page (page 1) and sends each frame's
 * update, drawing, touches and keys to the current page. pro_set must be called before anything
 * else so that a page is chosen. Exceptions from a page are printed rather than thrown back to the
 * caller.
 */
package and.rpg.screen;

import and.engine.MainActivity;
import and.engine.MainSurface;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 游戏菜单: page 0 the menu, page 1 the settings
 */
public class GameMenu
{
	public MainSurface mainface;
	public GameSetting gameset;

	public GameMenu(MainSurface ms)
	{
		mainface = ms;
	}

	/**
	 * Starts at -1 so that the first pro_set has no page to free.
	 */
	public int menuindex = -1;

	public void pro_set(int id){
		switch (menuindex) {
		// The settings page being left is freed before the index changes.
		case 1: gameset.free();break;
		default:break;
		}
		menuindex = id;
		switch (menuindex) {
		// A fresh GameSetting is built and initialised every time page 1 is entered.
		case 1: gameset = new GameSetting(mainface);gameset.init();break;
		default:break;
		}
	}

	public void run(int dt){
		try{
		switch (menuindex) {
		case 1: gameset.run(dt);break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
	}

	public void draw(Canvas canvas, Paint paint){
		try{
		// The settings pages dim the menu drawn under them.
		menu_draw(canvas, paint);
		switch (menuindex) {
		case 1: gameset.draw(canvas, paint);break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
	}

	public boolean onTouchEvent(MotionEvent event){
		try{
		switch (menuindex) {
		case 0: menu_touch(event);break;
		case 1: gameset.onTouchEvent(event);break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
		// Always false; MainSurface ignores the result.
		return false;
	}

	public void key(int key, KeyEvent e){
		try{
		switch (menuindex) {
		case 1: gameset.key(key, e);break;
		default:break;
		}
		}catch(Exception e2){e2.printStackTrace();}
	}

	/** Centre of the settings button, in the 854x480 layout. */
	public int setX = 427, setY = 240;

	public void menu_draw(Canvas canvas, Paint paint){
		Tool.drawRect(canvas, 255, 0, 0, 854, 480, 0x2E4A7D);
		Tool.drawRect(canvas, 255, setX-50, setY-50, 100, 100, 0xFFC940);
		Tool.drawString(canvas, paint, "Settings", 20.0F, setX-40, setY-12, 0, 0);
	}

	public void menu_touch(MotionEvent event){
		// Screen pixels are divided back into layout units. With scalex 2, a touch at x 854
		// becomes 427.
		int x = (int)(event.getX() / MainActivity.scalex);
		int y = (int)(event.getY() / MainActivity.scaley);
		// Only a lift opens settings, and only within 50 units of the button centre on both axes.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(Math.abs(x-setX) < 50 && Math.abs(y-setY) < 50){
				pro_set(1);
			}
		}
	}
}
