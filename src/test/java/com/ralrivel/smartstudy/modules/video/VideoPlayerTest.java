/*
 * Drives the video player screen under Robolectric. Setup signs in and registers the lesson
 * address with the shadow media player as a 95,000 ms clip. The test then starts the player with a
 * title and that address as extras, and checks playback, landscape orientation, the formatted
 * length, the play/pause toggle, a seek through the progress bar and closing through back. The
 * screen's MediaPlayer is reached by searching the decor view for the first MediaPlayerView and
 * reading its private field by reflection, so that lookup works only once the activity has built
 * its views.
 */
package com.ralrivel.smartstudy.modules.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.player.view.MediaPlayerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class VideoPlayerTest {

    private final AppHost host = new AppHost();
    private String url;

    @BeforeClass
    public static void prepare() throws Exception {
        // Runs once for the class, before any @Before method, so the sign-in in setup can rely on
        // it.
        AppHost.prepare();
    }

    @Before
    public void video() throws Exception {
        host.signIn("teacher01", "Teacher123", "101aihomework");
        // ShadowMediaPlayer looks media info up by data source, so this string must equal the
        // intent's URL exactly for the registered 95,000 ms length to apply.
        url = AppHost.server.url() + "/files/video/lesson1.mp4";
        // the device's decoder: a 95-second video at this address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95000, 0));
    }

    /** As the homework attachment list opens an mp4 attachment. */
    @Test
    public void playsPausesSeeksFullScreen() throws Exception {
        Intent intent = new Intent(host.app(), VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.VIDEO_TITLE, "第一课 有理数");
        intent.putExtra(VideoPlayerActivity.VIDEO_URL, url);
        VideoPlayerActivity activity = (VideoPlayerActivity) host.start(intent);
        // Lets the asynchronous prepare and start finish before isPlaying is read.
        host.run(800);
        MediaPlayer player = player(activity);
        assertTrue(player.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(host.texts().contains("第一课 有理数"));
        // 95,000 ms is 1 minute 35 seconds, which is shown as "01:35".
        assertEquals("01:35", ((TextView) host.find(R.id.tv_teacher_player_total_time)).getText().toString());

        // The same button pauses and then resumes, with 200 ms after each tap for the click to
        // take effect.
        host.tap("iv_teacher_player_play_or_pause");
        host.run(200);
        assertFalse(player.isPlaying());
        host.tap("iv_teacher_player_play_or_pause");
        host.run(200);
        assertTrue(player.isPlaying());

        SeekBar seek = (SeekBar) host.find(R.id.seek_teacher_player_progress);
        // Calling the listener's start and stop tracking methods directly imitates the end of a
        // drag, and the check below needs the player at or past 60,000 ms afterwards.
        seek.setProgress(60);
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        host.run(300);
        assertTrue(player.getCurrentPosition() >= 60000);

        host.tap("iv_teacher_player_back");
        host.run(300);
        assertTrue(activity.isFinishing());
    }

    /**
     * Throws NoSuchFieldException if MediaPlayerView has no field named "mMediaPlayer", and
     * Field.get throws NullPointerException if no MediaPlayerView was found.
     */
    private static MediaPlayer player(VideoPlayerActivity activity) throws Exception {
        MediaPlayerView view = find(activity.getWindow().getDecorView());
        Field f = MediaPlayerView.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(view);
    }

    /**
     * Depth-first, pre-order search that returns the first MediaPlayerView met, or null when the
     * tree holds none.
     */
    private static MediaPlayerView find(android.view.View view) {
        if (view instanceof MediaPlayerView) {
            return (MediaPlayerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                MediaPlayerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
