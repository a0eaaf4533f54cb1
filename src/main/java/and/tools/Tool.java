/*
 * Static drawing helpers for the 854x480 layout. The wrapping drawString breaks text into lines
 * and draws each one through the single-line drawString, stacking them downward.
 */
package and.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘图: drawing in the 854x480 layout
 */
public class Tool
{
	/** Fills the rectangle in the RGB colour at that alpha. */
	public static void drawRect(Canvas canvas, int alpha, int x, int y, int w, int h, int color){
		Paint paint = new Paint();
		// The alpha goes in the top byte, so alpha 255 with 0x2E4A7D gives 0xFF2E4A7D. The colour
		// must not set that byte itself.
		paint.setColor(alpha << 24 | color);
		canvas.drawRect(x, y, x+w, y+h, paint);
	}

	/** Anchor 3 centres the bitmap on (x, y), 0 puts its top-left corner there. */
	public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int anchor){
		if(anchor == 3){
			// A 100x60 bitmap anchored at (427, 240) is drawn from (377, 210).
			x -= bitmap.getWidth()/2;
			y -= bitmap.getHeight()/2;
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/** One line with anchor 0, its top-left corner at (x, y), in the opaque RGB colour. */
	public static void drawString(Canvas canvas, Paint paint, String text, float size, int x, int y, int anchor, int color){
		paint.setTextSize(size);
		paint.setColor(0xFF000000 | color);
		// ascent is negative, so the baseline is moved down by it to put the top of the text at y.
		canvas.drawText(text, x, y - paint.ascent(), paint);
	}

	/**
	 * Breaks the text into lines no wider than width, between any two characters and at least one
	 * character a line, draws them downward from (x, y), 1.2 times the size apart, and returns the
	 * height they take.
	 */
	public static int drawString(Canvas canvas, String text, float size, int x, int y, int width, int anchor, int color){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		int top = y;
		for(int start = 0, end; start < text.length(); start = end){
			// Starting one past start guarantees at least one character per line, so a character
			// wider than width still moves the loop forward.
			end = start + 1;
			// The line grows while adding the next character still fits in width.
			while(end < text.length() && paint.measureText(text, start, end+1) <= width){
				end++;
			}
			drawString(canvas, paint, text.substring(start, end), size, x, y, anchor, color);
			// The int y takes 20 * 1.2 = 24 per line at size 20.
			y += size * 1.2f;
		}
		// Empty text draws nothing and returns 0; three lines at size 20 return 72.
		return y - top;
	}
}
