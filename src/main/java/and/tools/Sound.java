/*
 * Holds the volume that MainSurface sets for sound effects.
 */
package and.tools;

/**
 * 音效: the volume that sound effects play at
 */
public class Sound
{
	/**
	 * 0 when sounds are off, 0.6 when they are on.
	 */
	public float volume;

	public void setVolume(float volume){
		this.volume = volume;
	}
}
