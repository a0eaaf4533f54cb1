/*
 * Plays one raw resource in a loop from the moment it is built, at a volume that can be changed
 * later.
 */
package and.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 背景音乐: one looping track
 */
public class Music
{
	public MediaPlayer player;

	public Music(Context context, int id, float volume){
		player = MediaPlayer.create(context, id);
		player.setLooping(true);
		// The same volume is set on the left and right channels.
		setVolume(volume);
		player.start();
	}

	public void setVolume(float volume){
		player.setVolume(volume, volume);
	}
}
