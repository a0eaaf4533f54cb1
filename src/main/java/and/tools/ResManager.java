/*
 * Loads PNG pictures from the app's assets through a context that must be set first, which
 * MainActivity.onCreate does.
 */
package and.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源: pictures from the assets folder
 */
public class ResManager
{
	public static Context context;

	/** The picture assets/name.png, or null when there is none. */
	public static Bitmap getRes(String name){
		// The name is given without its extension, and the stream is closed by try-with-resources.
		try(InputStream in = context.getAssets().open(name + ".png")){
			return BitmapFactory.decodeStream(in);
		}catch(IOException e){
			return null;
		}
	}
}
