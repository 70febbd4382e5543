/*
 * Before start-up creates its players, gives every media source the media player needs 100 ms
 * duration and no preparation delay.
 */
package telrolix.ir.twoplayers;

import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's Application with the host's part that Robolectric leaves out: it knows the app's media. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        super.onCreate();
    }
}
