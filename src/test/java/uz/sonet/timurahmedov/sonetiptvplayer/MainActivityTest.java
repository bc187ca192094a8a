/*
 * Runs the app under Robolectric from its launcher intent, with a cached playlist "iptvtmp.m3u", a
 * settings file "iptv.cfg" and source M3U files written into the app's files directory beforehand.
 * Helpers tap list rows by position, flatten the drawer into text and drive the Playlist dialog,
 * so each test checks only what a user would see or start. The tests cover start from cache,
 * playing and highlighting a channel, pause and resume, parsing and caching a downloaded playlist,
 * parser defaults, error rows, group filtering, and the settings round trip across a restart.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.Media;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Cache rows as the app reads them, with the channel name first and the group last: News has
     * two channels and Films one, so the drawer counts are All 3, News 2 and Films 1.
     */
    private static final String CACHE = "News 1,url,http://tv.test/n1.ts,url,News\n"
            + "News 2,url,http://tv.test/n2.ts,url,News\n"
            + "Film 1,url,udp://@239.0.0.1:1234,url,Films\n";

    /** Starts the app as Android does: the launcher intent that the manifest declares. */
    private MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class from the manifest makes the cast below fail unless MainActivity is
        // the declared launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static File write(String name, String text) throws IOException {
        // Files are placed where the app looks for its cache and settings, so launch() finds them
        // during onCreate.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String channel(ListView lv, int position) {
        return ((userM3U) lv.getAdapter().getItem(position)).getChannel();
    }

    /**
     * Each item is written as its name, a space, its count and "|"; the Playlist and Settings
     * items have an empty count and come out as "Playlist |".
     */
    private static String drawer(MainActivity activity) {
        ListView lv = list(activity, R.id.left_drawer);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            drawerMenu item = (drawerMenu) lv.getAdapter().getItem(i);
            text.append(item.getItemMenu()).append(' ').append(item.getItemNumChannel()).append('|');
        }
        return text.toString();
    }

    private static void tap(ListView lv, int position) {
        // A fresh row view is built for the click because Robolectric lays out no list children;
        // the id passed is the position.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    private static EditText openPlaylistDialog(MainActivity activity) {
        ListView drawer = list(activity, R.id.left_drawer);
        // Counting from the end reaches the Playlist item, as onDrawerClick does.
        tap(drawer, drawer.getAdapter().getCount() - 2);
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the test goes on to assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsCachedChannelsAndGroups() throws Exception {
        write("iptvtmp.m3u", CACHE);
        MainActivity activity = launch();
        ListView lv = list(activity, R.id.listView);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Film 1", channel(lv, 2));
        // Three channels in two groups give five drawer items.
        assertEquals("All 3|News 2|Films 1|Playlist |Settings |", drawer(activity));
    }

    @Test
    public void tapOnChannelPlaysItAndTapOnPlaceholderDoesNot() throws Exception {
        write("iptvtmp.m3u", CACHE);
        MainActivity activity = launch();
        ListView lv = list(activity, R.id.listView);
        tap(lv, 1);
        // A channel tap shows its name in a toast and starts the player on its URL.
        assertEquals("News 2", ShadowToast.getTextOfLatestToast());
        assertEquals("http://tv.test/n2.ts", ((Media) activity.mediaPlayer.getMedia()).getUri().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // The played row is marked by its logo text taking the Seekcolor color.
        int selected = ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.logo)).getCurrentTextColor();
        assertEquals(activity.getResources().getColor(R.color.Seekcolor), selected);

        // The filter pads one group's single channel with placeholder rows, which are not played.
        tap(list(activity, R.id.left_drawer), 2);
        // Drawer item 2 is Films, whose one channel leaves row 5 as a padding row; the player must
        // still hold the News 2 media.
        tap(lv, 5);
        assertEquals("http://tv.test/n2.ts", ((Media) activity.mediaPlayer.getMedia()).getUri().toString());
    }

    @Test
    public void tapOnVideoPausesAndResumes() throws Exception {
        write("iptvtmp.m3u", CACHE);
        MainActivity activity = launch();
        tap(list(activity, R.id.listView), 0);
        // The first tap pauses and the second resumes, following the flag toggled in onVideoClick.
        activity.findViewById(R.id.video_layout).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.video_layout).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void playlistFromUrlIsParsedCachedAndKept() throws Exception {
        // Covers a grouped entry, one with no group, an #EXTVLCOPT line between #EXTINF and its
        // URL, a udp address without "@", an empty group and a bare group-title with no channel
        // name.
        File m3u = write("list.m3u", "#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",BBC\nhttp://tv.test/bbc.ts\n"
                + "#EXTINF:-1,Plain\nhttp://tv.test/plain.ts\n"
                + "#EXTINF:-1 group-title=\"Films\",Kino\n#EXTVLCOPT:http-user-agent=x\nhttps://tv.test/kino.ts\n"
                + "#EXTINF:-1,Sat\nudp://239.0.0.1:1234\n"
                + "#EXTINF:-1 group-title=\"\",Secure\nhttps://tv.test/secure.ts\n"
                + "#EXTINF:-1 group-title=\nhttp://tv.test/bare.ts\n");
        MainActivity activity = launch();
        ListView lv = list(activity, R.id.listView);
        // With neither a cache nor a saved URL the list holds the error rows.
        assertEquals("Error play list - * - not access", channel(lv, 0));
        openPlaylistDialog(activity).setText(m3u.toURI().toString());
        pressOk();

        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("News", ((userM3U) lv.getAdapter().getItem(1)).getGroup());
        assertEquals("https://tv.test/kino.ts", ((userM3U) lv.getAdapter().getItem(2)).getUrl());
        // A udp address is stored with "@" after the scheme.
        assertEquals("udp://@239.0.0.1:1234", ((userM3U) lv.getAdapter().getItem(3)).getUrl());
        assertEquals("", channel(lv, 5));
        // Only the named groups News and Films get drawer items; the other entries count only
        // under All.
        assertEquals("All 6|News 2|Films 2|Playlist |Settings |", drawer(activity));
        tap(lv, 4);
        assertEquals("https://tv.test/secure.ts", ((Media) activity.mediaPlayer.getMedia()).getUri().toString());
        // Entries with an empty group are in the cache too, and do not break a group's filter.
        tap(list(activity, R.id.left_drawer), 1);
        assertEquals("Plain", channel(lv, 1));

        // Deleting the source proves that the restart fills the list from the cache, and the
        // dialog text proves the URL was saved.
        m3u.delete();
        MainActivity restarted = launch();
        assertEquals(6, list(restarted, R.id.listView).getAdapter().getCount());
        assertEquals(m3u.toURI().toString(), openPlaylistDialog(restarted).getText().toString());
    }

    @Test
    public void parserDefaultsGroupCutsLongGroupAndMarksMissingUrl() throws Exception {
        File m3u = write("list.m3u", "#EXTINF:-1,First\nhttp://tv.test/1.ts\n"
                + "#EXTINF:-1 group-title=\"A very long group name here\",Second\nrtmp://tv.test/2\n");
        MainActivity activity = launch();
        ArrayList<userM3U> playList = new ArrayList<>();
        assertEquals(2, new ParcerM3U(activity, m3u.toURI().toString()).readPlayList(playList));
        assertEquals("All channels", playList.get(0).getGroup());
        // A group longer than 20 characters is cut to its first 20 with "..." added.
        assertEquals("A very long group na...", playList.get(1).getGroup());
        // An rtmp address is kept as the text "null".
        assertEquals("null", playList.get(1).getUrl());

        // A first entry in the default group leaves the drawer without groups.
        ArrayList<drawerMenu> menu = new ArrayList<>();
        // Three items are the total, Playlist and Settings.
        assertEquals(3, new ParcerDrawerMenu(activity).createDrawerMenu(playList, menu));
    }

    @Test
    public void emptyUrlGivesErrorRows() throws Exception {
        write("iptvtmp.m3u", CACHE);
        MainActivity activity = launch();
        openPlaylistDialog(activity).setText("");
        pressOk();
        ListView lv = list(activity, R.id.listView);
        // An empty URL fills the list with 30 error rows.
        assertEquals(30, lv.getAdapter().getCount());
        assertEquals("Error play list - * - not access", channel(lv, 0));
    }

    @Test
    public void drawerGroupFiltersAndTotalShowsAll() throws Exception {
        write("iptvtmp.m3u", CACHE);
        MainActivity activity = launch();
        ListView lv = list(activity, R.id.listView);
        ListView drawer = list(activity, R.id.left_drawer);
        tap(drawer, 1);
        // A group filter pads the list to 20 rows, with empty channel names after the matches.
        assertEquals(20, lv.getAdapter().getCount());
        assertEquals("News 2", channel(lv, 1));
        assertEquals("", channel(lv, 2));
        int selected = ((TextView) drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.drawerText1)).getCurrentTextColor();
        assertEquals(activity.getResources().getColor(R.color.Seekcolor), selected);

        tap(drawer, 0);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Film 1", channel(lv, 2));
    }

    @Test
    public void settingsChoiceIsUsedAndKept() throws Exception {
        write("iptvtmp.m3u", CACHE);
        // The settings file holds a URL but no IPTV_HW entry, so the flag starts true and the
        // checkbox is checked.
        write("iptv.cfg", "IPTV_URL;false;http://tv.test/list.m3u\n");
        MainActivity activity = launch();
        ListView drawer = list(activity, R.id.left_drawer);
        tap(drawer, drawer.getAdapter().getCount() - 1);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
        CheckBox checkBox = (CheckBox) setting.findViewById(R.id.checkBox);
        assertTrue(checkBox.isChecked());
        checkBox.setChecked(false);
        setting.findViewById(R.id.save).performClick();
        // Hands SettingActivity's result back as Android would after it finishes.
        shadowOf(activity).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        tap(list(activity, R.id.listView), 0);
        assertFalse(((Media) activity.mediaPlayer.getMedia()).isHWDecoderEnabled());

        // Back returns no data and leaves the flag as it was, also after a restart.
        MainActivity restarted = launch();
        shadowOf(restarted).receiveResult(request, Activity.RESULT_CANCELED, null);
        ListView drawerAgain = list(restarted, R.id.left_drawer);
        tap(drawerAgain, drawerAgain.getAdapter().getCount() - 1);
        // The extra's default is true, so false here can only come from the saved setting.
        assertFalse(shadowOf(restarted).getNextStartedActivityForResult().intent.getBooleanExtra("IPTV_HW", true));
        assertEquals("http://tv.test/list.m3u", openPlaylistDialog(restarted).getText().toString());
    }
}
