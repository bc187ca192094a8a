/*
 * Shows an IPTV channel list read from a cached or downloaded playlist, a drawer of channel groups
 * followed by Playlist and Settings items, and plays a chosen stream through LibVLC. onCreate
 * reads the saved settings first, because the playlist URL is what each ParcerM3U is built with.
 * The fetch and menu lists are shared with their adapters and are refilled in place, so each
 * reload must end with notifyDataSetChanged on both adapters. Settings are rewritten whole by
 * saveSetting whenever the URL or the hardware flag changes.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;

/**
 * Channel list, drawer menu and LibVLC player; the playlist URL and the hardware-decoding flag are
 * kept in "iptv.cfg".
 */
public class MainActivity extends AppCompatActivity {
    private static final String KEY_URL = "IPTV_URL";
    private static final String KEY_HW = "IPTV_HW";
    private static final int REQUEST_SETTING = 1;

    /**
     * Handed to the adapter and the click handler at creation, so it is never replaced, only
     * refilled; a new list would leave both showing the old one.
     */
    private final ArrayList<userM3U> fetch = new ArrayList<>();
    private final ArrayList<drawerMenu> menu = new ArrayList<>();
    private AdapterM3U adapter;
    private adapterDrawerMenu adapterMenu;
    private DrawerLayout drawerLayout;
    private VLCVideoLayout videoLayout;
    private LibVLC libVLC;
    MediaPlayer mediaPlayer;
    private int index_begin = -1;
    private boolean flag_playpause;
    /**
     * Stays true when iptv.cfg holds no IPTV_HW entry.
     */
    private boolean flag_hw = true;
    private String mFilePath;
    private String playlist = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.videoLayout = findViewById(R.id.video_layout);
        ListView lv = findViewById(R.id.listView);
        ListView lvDrawer = findViewById(R.id.left_drawer);
        this.libVLC = new LibVLC(this);

        // Unknown keys are skipped, and for a repeated key the last entry wins.
        ArrayList<settingIPTV> setting = new ArrayList<>();
        new ParcerSetting(this).readSettingLocal(setting);
        for (settingIPTV s : setting) {
            if (s.getKey().equals(KEY_URL)) {
                this.playlist = s.getData();
            } else if (s.getKey().equals(KEY_HW)) {
                this.flag_hw = s.getFlag();
            }
        }

        this.adapter = new AdapterM3U(this, R.layout.friendlist, this.fetch);
        lv.setAdapter(this.adapter);
        lv.setOnItemClickListener(new listClickHandler(this, this.fetch, this.index_begin, this.flag_playpause, this.adapter, lv, this.mFilePath));
        this.adapterMenu = new adapterDrawerMenu(this, R.layout.drawerlist, this.menu);
        lvDrawer.setAdapter(this.adapterMenu);
        lvDrawer.setOnItemClickListener((parent, view, position, id) -> onDrawerClick(position));
        this.videoLayout.setOnClickListener(v -> onVideoClick());

        // The cached playlist comes first; without one the saved URL is downloaded.
        if (new ParcerM3U(this, this.playlist).readPlayListLocal(this.fetch) == 0) {
            loadPlayList();
        } else {
            new ParcerDrawerMenu(this).createDrawerMenu(this.fetch, this.menu);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // Released after the player, which was created from this instance.
        this.libVLC.release();
        super.onDestroy();
    }

    /**
     * Downloads and caches the playlist, or shows the error entries when nothing was read, then
     * rebuilds the drawer.
     */
    private void loadPlayList() {
        ParcerM3U parcer = new ParcerM3U(this, this.playlist);
        // Emptied first so the download or the error rows replace what was shown instead of adding
        // to it.
        this.fetch.clear();
        if (parcer.readPlayList(this.fetch) > 0) {
            parcer.writePlayListLocal(this.fetch);
        } else {
            parcer.PlayListFalse(this.fetch, "Error play list - " + this.playlist);
        }
        // The drawer is rebuilt from the new list, so group counts follow whatever was just read,
        // error rows included.
        new ParcerDrawerMenu(this).createDrawerMenu(this.fetch, this.menu);
        this.adapter.notifyDataSetChanged();
        this.adapterMenu.notifyDataSetChanged();
    }

    private void saveSetting() {
        ArrayList<settingIPTV> setting = new ArrayList<>();
        // Each entry fills the key;flag;data form: the URL goes in data, and the hardware choice
        // goes in flag with empty data.
        setting.add(new settingIPTV(KEY_URL, false, this.playlist));
        setting.add(new settingIPTV(KEY_HW, this.flag_hw, ""));
        new ParcerSetting(this).writeSettingLocal(setting);
    }

    /**
     * The total item and the groups filter the list; the two last items are Playlist and Settings.
     */
    private void onDrawerClick(int position) {
        // The fixed items are found by counting from the end, so they match however many groups
        // come before them; with All, News, Films, Playlist, Settings (size 5), position 3 opens
        // the dialog and 4 the settings screen.
        if (position == this.menu.size() - 2) {
            final EditText input = new EditText(this);
            input.setText(this.playlist);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.menu_item_1)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        this.playlist = input.getText().toString();
                        // Saved before loading, so the new URL is kept even when the download
                        // yields only error rows.
                        saveSetting();
                        loadPlayList();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (position == this.menu.size() - 1) {
            // The current flag travels as an extra so the settings screen can show it; the answer
            // comes back in onActivityResult.
            startActivityForResult(new Intent(this, SettingActivity.class).putExtra(KEY_HW, this.flag_hw), REQUEST_SETTING);
        } else {
            ParcerM3U parcer = new ParcerM3U(this, this.playlist);
            // Position 0 is the total item and reloads the whole cache; other positions filter the
            // cache by that item's group name, with no download.
            if (position == 0) {
                parcer.readPlayListLocal(this.fetch);
            } else {
                parcer.readPlayListLocalFilter(this.fetch, this.menu.get(position).getItemMenu());
            }
            this.adapter.notifyDataSetChanged();
            this.adapterMenu.setSelected(position);
            this.adapterMenu.notifyDataSetChanged();
        }
        // Runs on every branch, so the drawer also closes while the URL dialog is open.
        this.drawerLayout.closeDrawers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back gives RESULT_CANCELED with no data, which leaves the flag and iptv.cfg untouched.
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK && data != null) {
            this.flag_hw = data.getBooleanExtra(KEY_HW, this.flag_hw);
            saveSetting();
        }
    }

    /**
     * Tapping the video pauses the player, and tapping it again resumes it.
     */
    private void onVideoClick() {
        // Does nothing until a channel has been played; flag_playpause true means paused.
        if (this.mediaPlayer != null) {
            this.flag_playpause = !this.flag_playpause;
            if (this.flag_playpause) {
                this.mediaPlayer.pause();
            } else {
                this.mediaPlayer.play();
            }
        }
    }

    /**
     * Releases the current player and plays the URL on a new one, with hardware decoding as set.
     */
    public void crosCreatePlayer(String url) {
        if (this.mediaPlayer != null) {
            // Detached before release so the old player stops drawing into the shared layout.
            this.mediaPlayer.detachViews();
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer(this.libVLC);
        this.mediaPlayer.attachViews(this.videoLayout, null, false, false);
        Media media = new Media(this.libVLC, Uri.parse(url));
        // The flag is read each time a player is built, so a changed setting applies from the next
        // channel on.
        media.setHWDecoderEnabled(this.flag_hw, false);
        this.mediaPlayer.setMedia(media);
        // The activity keeps no Media of its own; it is reached afterwards only through
        // mediaPlayer.getMedia().
        media.release();
        this.mediaPlayer.play();
    }

    public void crosVariableClick(int index_begin, boolean flag_playpause, String mFilePath) {
        // These values replace the activity's own state; flag_playpause then decides whether the
        // next video tap pauses or resumes.
        this.index_begin = index_begin;
        this.flag_playpause = flag_playpause;
        this.mFilePath = mFilePath;
    }
}
