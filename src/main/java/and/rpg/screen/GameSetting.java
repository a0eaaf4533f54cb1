/*
 * Runs the settings screen and its help and about pages as one state machine keyed by the static
 * setindex: 0 is settings, 1 is help and 2 is about. pro_set releases the current page, switches
 * the index and loads the new page's bitmaps into the shared mainUI array. run, draw, onTouchEvent
 * and key then dispatch to the current page on each frame or event. Settings toggles flip static
 * flags on MainSurface and set the music and effect volumes. The close button and the back key on
 * settings hand control to the game menu, while the two sub-pages return to settings.
 */
package and.rpg.screen;

import and.engine.MainActivity;
import and.engine.MainSurface;
import and.tools.ResManager;
import and.tools.Tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 设置
 */
public class GameSetting
{
	public MainSurface mainface;
	
	public GameSetting(MainSurface ms)
	{
		mainface = ms;
	}

	public void init(){
		// Always reopens the settings page, whatever page was showing before.
		pro_set(0);
	}
	
	/**
	 * Static, so every instance shares it; the starting value of -1 matches no case, so the first
	 * pro_set frees nothing.
	 */
	public static int setindex = -1;
	
	/**
	 * The order matters: the old page is freed while setindex still names it, and only then is the
	 * new page initialised, so each free routine clears the array its own init filled.
	 */
	public void pro_set(int id){
		switch (setindex) {
		case 0: set_free();break;
		case 1: help_free();break;
		case 2: about_free();break;
		default:break;
		}
		setindex = id;
		switch (setindex) {
		case 0: set_init();break;
		case 1: help_init();break;
		case 2: about_init();break;
		default:break;
		}
	}
	
	public void run(int dt){
		// Exceptions are printed and swallowed so a failing page cannot stop the frame loop.
		try{
		switch (setindex) {
		case 0: set_run();break;
		case 1: help_run();break;
		case 2: about_run();break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void draw(Canvas canvas, Paint paint){
		try{
		switch (setindex) {
		case 0: set_draw(canvas, paint);break;
		case 1: help_draw(canvas, paint);break;
		case 2: about_draw(canvas, paint);break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
	}
	
	public boolean onTouchEvent(MotionEvent event){
		try{
		switch (setindex) {
		case 0: set_touch(event);break;
		case 1: help_touch(event);break;
		case 2: about_touch(event);break;
		default:break;
		}
		}catch(Exception e){e.printStackTrace();}
		// Returns false even when a button was hit.
		return false;
	}
	
	public void key(int key, KeyEvent e){
		try{
		switch (setindex) {
		case 0: set_key(key,e);break;
		case 1: help_key(key,e);break;
		case 2: about_key(key,e);break;
		default:break;
		}
		}catch(Exception e2){e2.printStackTrace();}
	}
	
	/**
	 * Clears only the bitmap array; setindex keeps its value.
	 */
	public void free(){
		if(mainUI != null){
		for(int i=0; i<mainUI.length; i++){
			mainUI[i] = null;
		}
		mainUI = null;
		}
	}
	
	public Bitmap [] mainUI;
	
	/**
	 * Centres, in the 854x480 design space, of the vibration, music and sound toggles, then the
	 * about, help and close buttons.
	 */
	public int [][] rect = { {324,185},{424,185},{524,185},{364,305},{469,305}, {600,118}};
	/**
	 * Half-sizes for hit tests: a touch hits when |x-cx| < 50 and |y-cy| < 50, a 99x99 box around
	 * a centre.
	 */
	public int rectW = 50, rectH = 50;
	/**
	 * Pressed highlights for the about, help and close buttons, set on touch down.
	 */
	public boolean [] select = new boolean[3];
	
	/**
	 * 初始化
	 */
	public void set_init(){
		// Slots pair up by button: the normal and active images, then a label drawn 53 px below.
		mainUI = new Bitmap[18];
		mainUI[0] = ResManager.getRes("shezhibeijingkuang");
		mainUI[1] = ResManager.getRes("cancel2");
		mainUI[2] = ResManager.getRes("cancel1");
		mainUI[3] = ResManager.getRes("youxijiemianzantingzhengchangtai5");
		mainUI[4] = ResManager.getRes("youxijiemianzanting5");
		mainUI[5] = ResManager.getRes("zhendong");
		mainUI[6] = ResManager.getRes("youxijiemianzantingzhengchangtai1");
		mainUI[7] = ResManager.getRes("youxijiemianzanting1");
		mainUI[8] = ResManager.getRes("yinyuezi");
		mainUI[9] = ResManager.getRes("youxijiemianzantingzhengchangtai2");
		mainUI[10] = ResManager.getRes("youxijiemianzanting2");
		mainUI[11] = ResManager.getRes("yinxiao");
		mainUI[12] = ResManager.getRes("youxijiemianzantingzhengchangtai4");
		mainUI[13] = ResManager.getRes("youxijiemianzanting4");
		mainUI[14] = ResManager.getRes("guanyu");
		mainUI[15] = ResManager.getRes("youxijiemianzantingzhengchangtai3");
		mainUI[16] = ResManager.getRes("youxijiemianzanting3");
		mainUI[17] = ResManager.getRes("bangzhu");
	}
	
	public void set_run(){
		
	}
	
	public void set_draw(Canvas canvas, Paint paint){
		// Darkens the whole 854x480 screen before drawing the panel at its centre.
		Tool.drawRect(canvas, 200, 0, 0, 854, 480, 0);
		Tool.drawBitmap(canvas, paint, mainUI[0], 427, 240, 3);
		// A true flag picks the active image.
		Tool.drawBitmap(canvas, paint, (MainSurface.vibrastate ? mainUI[4] : mainUI[3]), rect[0][0], rect[0][1], 3);
		Tool.drawBitmap(canvas, paint, mainUI[5], rect[0][0], rect[0][1]+53, 3);
		Tool.drawBitmap(canvas, paint, (MainSurface.musicstate ? mainUI[7] : mainUI[6]), rect[1][0], rect[1][1], 3);
		Tool.drawBitmap(canvas, paint, mainUI[8], rect[1][0], rect[1][1]+53, 3);
		Tool.drawBitmap(canvas, paint, (MainSurface.soundstate ? mainUI[10] : mainUI[9]), rect[2][0], rect[2][1], 3);
		Tool.drawBitmap(canvas, paint, mainUI[11], rect[2][0], rect[2][1]+53, 3);
		Tool.drawBitmap(canvas, paint, (select[0] ? mainUI[13] : mainUI[12]), rect[3][0], rect[3][1], 3);
		Tool.drawBitmap(canvas, paint, mainUI[14], rect[3][0], rect[3][1]+53, 3);
		Tool.drawBitmap(canvas, paint, (select[1] ? mainUI[16] : mainUI[15]), rect[4][0], rect[4][1], 3);
		Tool.drawBitmap(canvas, paint, mainUI[17], rect[4][0], rect[4][1]+53, 3);
		Tool.drawBitmap(canvas, paint, (select[2] ? mainUI[2] : mainUI[1]), rect[5][0], rect[5][1], 3);
	}
	
	public void set_touch(MotionEvent event){
		// Divides by the activity scale factors to map screen pixels back into design coordinates.
		int x = (int)(event.getX() / MainActivity.scalex);
		int y = (int)(event.getY() / MainActivity.scaley);
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Example: a touch at (380,290) against (364,305) gives dx 16 and dy 15, both under
			// 50, so the about button lights.
			if(Math.abs(x-rect[3][0]) < rectW && Math.abs(y-rect[3][1]) < rectH){
				select[0] = true;
			}
			if(Math.abs(x-rect[4][0]) < rectW && Math.abs(y-rect[4][1]) < rectH){
				select[1] = true;
			}
			if(Math.abs(x-rect[5][0]) < rectW && Math.abs(y-rect[5][1]) < rectH){
				select[2] = true;
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Toggles fire on release only, so a press that slides off does nothing.
			if(Math.abs(x-rect[0][0]) < rectW && Math.abs(y-rect[0][1]) < rectH){
				MainSurface.vibrastate = !MainSurface.vibrastate;
			}
			if(Math.abs(x-rect[1][0]) < rectW && Math.abs(y-rect[1][1]) < rectH){
				MainSurface.musicstate = !MainSurface.musicstate;
				// A true musicstate mutes the music (volume 0.0); false restores it to 0.5.
				if(MainSurface.musicstate){
					MainSurface.bgMusic.setVolume(0.0f);
				}else{
					MainSurface.bgMusic.setVolume(0.5f);
				}
			}
			if(Math.abs(x-rect[2][0]) < rectW && Math.abs(y-rect[2][1]) < rectH){
				MainSurface.soundstate = !MainSurface.soundstate;
				// soundstate works the same way, switching the effects between 0.0 and 0.6.
				if(MainSurface.soundstate){
					MainSurface.soundpool.setVolume(0.0f);
				}else{
					MainSurface.soundpool.setVolume(0.6f);
				}
			}
			if(Math.abs(x-rect[3][0]) < rectW && Math.abs(y-rect[3][1]) < rectH){
				select[0] = false;
				// Opens the about page (index 2); the next button opens help (index 1).
				pro_set(2);
			}
			if(Math.abs(x-rect[4][0]) < rectW && Math.abs(y-rect[4][1]) < rectH){
				select[1] = false;
				pro_set(1);
			}
			if(Math.abs(x-rect[5][0]) < rectW && Math.abs(y-rect[5][1]) < rectH){
				select[2] = true;
				// Hands control to the game menu's state 0.
				mainface.gamemenu.pro_set(0);
			}
		}
	}
	
	public void set_key(int key, KeyEvent e){
		// Back on settings goes straight to the game menu.
		if(key == KeyEvent.KEYCODE_BACK){
			mainface.gamemenu.pro_set(0);
		}
	}
	
	/**
	 * Releases nothing, so settings bitmaps stay in mainUI until the next init replaces the array.
	 */
	public void set_free(){
		
	}
	
	/**
	 * 初始化
	 */
	public void about_init(){
		mainUI = new Bitmap[3];
		mainUI[0] = ResManager.getRes("abouts");
		mainUI[1] = ResManager.getRes("cancel2");
		mainUI[2] = ResManager.getRes("cancel1");
	}
	
	public void about_run(){
		
	}
	
	/**
	 * Pressed state of the close button, shared by the about and help pages.
	 */
	public boolean cancel;
	/**
	 * Centre of the close button near the top-right corner, tested with the same 50 px half-sizes.
	 */
	public int aboutX = 810, aboutY = 30;
	
	public void about_draw(Canvas canvas, Paint paint){
		Tool.drawRect(canvas, 200, 0, 0, 854, 480, 0);
		Tool.drawBitmap(canvas, paint, mainUI[0], 427, 240, 3);
		Tool.drawBitmap(canvas, paint, (cancel ? mainUI[2] : mainUI[1]), aboutX, aboutY, 3);
		paint.setFakeBoldText(true);
		// The text lines start at y 260 and step down 35 px each.
		int x = 257,y = 260;
		Tool.drawString(canvas, paint, "游戏名称:钢铁侠之英雄归来", 20.0F, x, y, 0, 0);
		y+=35;
		Tool.drawString(canvas, paint, "游戏类型:动作跑酷", 20.0F, x, y, 0, 0);
		y+=35;
		Tool.drawString(canvas, paint, "游戏版本:V2.2.7", 20.0F, x, y, 0, 0);
		y+=35;
		Tool.drawString(canvas, paint, "版权所有:示例游戏工作室", 20.0F, x, y, 0, 0);
		y+=35;
		Tool.drawString(canvas, paint, "客服电话:000-00000000", 20.0F, x, y, 0, 0);
		y+=35;
		Tool.drawString(canvas, paint, "客服邮箱:support@mail.example", 20.0F, x, y, 0, 0);
		// Restores normal weight so later text on the shared paint is not bold.
		paint.setFakeBoldText(false);
	}
	
	public void about_touch(MotionEvent event){
		int x = (int)(event.getX() / MainActivity.scalex);
		int y = (int)(event.getY() / MainActivity.scaley);
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(Math.abs(x-aboutX)<rectW && Math.abs(y-aboutY)<rectH){
				cancel = true;
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Returning to settings calls about_free, then set_init, which reloads the settings
			// bitmaps.
			if(Math.abs(x-aboutX)<rectW && Math.abs(y-aboutY)<rectH){
				cancel = false;
				pro_set(0);
			}
		}
	}
	
	public void about_key(int key, KeyEvent e){
		if(key == KeyEvent.KEYCODE_BACK){
			pro_set(0);
		}
	}

	public void about_free(){
		for(int i=0; i<mainUI.length; i++){
			mainUI[i] = null;
		}
		mainUI = null;
	}
	
	/**
	 * 初始化
	 */
	public void help_init(){
		mainUI = new Bitmap[6];
		mainUI[0] = ResManager.getRes("settingbg");
		mainUI[1] = ResManager.getRes("bangzhubiao");
		mainUI[2] = ResManager.getRes("plant_zhangai_4");
		mainUI[3] = ResManager.getRes("plant_zhangai_3");
		mainUI[4] = ResManager.getRes("a_zhangaiwu03");
		mainUI[5] = ResManager.getRes("b_zhangaiwu02");
	}
	
	public void help_run(){
		
	}
	
	/**
	 * Current help page, 0 to 2; help_init leaves it alone, so it keeps its value across visits.
	 */
	public int indexPage = 0;
	/**
	 * One row per page; each string is drawn as its own block.
	 */
	public String [][] help = {{"这是一款动作跑酷类游戏。野心勃勃的满大人被不知名的神秘能量复活了，钢铁娃的情人美丽小辣椒在沙漠中失踪，而种种迹象表明小辣椒的失踪与满大人有关，我们的英雄钢铁娃就此展开了救美大冒险！",
				"1.游戏如何操作？","屏幕左边的滑行键用来躲避空中的障碍物，右边的跳跃键用来跳过障碍物及陷阱，还可以跳跃获取空中的金币和能量片。请注意场景中的以下障碍物是可以踩踏的，踩踏成功可加高分："},
				{"2.金币如何获得及金币的用途？","可以充值购买金币，游戏玩的好还能赢取不同数量的金币。金币可以用来购买道具和升级",
				"3.能量块的用途？","能量块是用来玩游戏的生命。新玩家初次进入游戏统一送5颗能量块，一局游戏消耗一颗，每5分钟在线时间恢复一颗，也可以购买。",
				"4.怎样获得更高的分数？","跑得越远，得分越高；吃不同颜色的能量片，破坏障碍物、捡拾功能道具都能得分；升级角色能得到分数与金币的额外加成。"},
				{"5.如何复活？","在游戏中可原地复活，道具商店购买“生命接力”也可复活。复活后有3秒钟的无敌时间。"},};
	
	public void help_draw(Canvas canvas, Paint paint){
		Tool.drawRect(canvas, 200, 0, 0, 854, 480, 0);
		Tool.drawBitmap(canvas, paint, mainUI[0], 427, 240, 3);
		Tool.drawBitmap(canvas, paint, mainUI[1], 427, 30, 3);
		int x = 80, y = 100;
		if(indexPage==0){
			// Page 0 also shows the four obstacle images at x = 150, 320, 490 and 660, y = 360.
			for(int i=2; i<mainUI.length; i++){
				Tool.drawBitmap(canvas, paint, mainUI[i], 150+(i-2)*170, 360, 3);
			}
		}
		for(int i=0; i<help[indexPage].length; i++){
			// Moves y down by the value drawString returns for the text wrapped to 700 px, plus a
			// 20 px gap.
			y += Tool.drawString(canvas, help[indexPage][i], 20.0F, x, y, 700, 0, 0);
			y += 20;
		}
	}

	/**
	 * The swipe area is centred on the screen, with half-sizes giving x from 27 to 827 and y from
	 * 40 to 440 (exclusive).
	 */
	public int touchX = 427,touchY = 240;
	public int touchW = 400, touchH = 200;
	public int pressX, pressY;
	public boolean pressed = false;
	
	public void help_touch(MotionEvent event){
		int x = (int)(event.getX() / MainActivity.scalex);
		int y = (int)(event.getY() / MainActivity.scaley);
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// The close button is not drawn on this page, but it is still hit-tested at aboutX and
			// aboutY.
			if(Math.abs(x-aboutX)<rectW && Math.abs(y-aboutY)<rectH){
				cancel = true;
			}
			if(Math.abs(x-touchX)<touchW && Math.abs(y-touchY)<touchH){
				pressX = x;
				pressY = y;
				pressed = true;
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(Math.abs(x-aboutX)<rectW && Math.abs(y-aboutY)<rectH){
				cancel = false;
				pro_set(0);
			}
			// Any release ends a swipe.
			pressed = false;
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			// Leaving the swipe area during a move cancels the swipe until the next press.
			if(Math.abs(x-touchX)<touchW && Math.abs(y-touchY)<touchH && pressed){
				if(pressY < y){
					// Example: press at y 300 and drag to y 410; 110 > 100, so the page goes back
					// one. The reference point is then reset, so a long drag can turn one page for
					// every 100 px moved.
					if(y-pressY>100){
						pressX = x;
						pressY = y;
						if(indexPage>0)indexPage--;
					}
				}else if(pressY > y){
					if(pressY - y >100){
						pressX = x;
						pressY = y;
						// Dragging up turns to the next page, capped at the last page, 2.
						if(indexPage<2)indexPage++;
					}
				}
			}else{
				pressed = false;
			}
		}
	}
	
	public void help_key(int key, KeyEvent e){
		// Back from help returns to settings.
		if(key == KeyEvent.KEYCODE_BACK){
			pro_set(0);
		}
	}
	
	public void help_free(){
		for(int i=0; i<mainUI.length; i++){
			mainUI[i] = null;
		}
		mainUI = null;
	}
}
