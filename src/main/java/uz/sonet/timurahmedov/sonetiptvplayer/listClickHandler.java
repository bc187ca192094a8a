/*
 * Handles taps on the channel list. When the tapped entry's URL differs from the current one, it
 * stores that URL and starts playback through MainActivity if it is a real stream. It then
 * highlights the row, scrolls it into view, and passes the position, pause flag and URL back to
 * MainActivity. The position, flag and current URL persist across taps.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class listClickHandler implements AdapterView.OnItemClickListener {
    private int index_begin;
    private boolean flag_playpause;
    private String mFilePath;
    private final ArrayList<userM3U> fetch;
    private final MainActivity mainActivity;
    private AdapterM3U adapter;
    private ListView lv;

    public listClickHandler(MainActivity mainActivity, ArrayList<userM3U> fetch, int index_begin, boolean flag_playpause, AdapterM3U adapter, ListView lv, String fullurl) {
        this.mainActivity = mainActivity;
        this.fetch = fetch;
        this.index_begin = index_begin;
        this.flag_playpause = flag_playpause;
        this.adapter = adapter;
        this.lv = lv;
        this.mFilePath = fullurl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The position is stored even when the tap is ignored below.
        this.index_begin = position;

        // A tap whose URL equals the current one does nothing, including a different entry that
        // shares the same URL.
        if (!fetch.get(this.index_begin).getUrl().equals(this.mFilePath)) {
            this.mFilePath = fetch.get(this.index_begin).getUrl();

            // Only http, https or udp URLs outside localhost are played; placeholders and "null"
            // entries are still selected.
            if ((this.mFilePath.contains("http://") || this.mFilePath.contains("https://") || this.mFilePath.contains("udp://")) && (!this.mFilePath.contains("http://localhost/"))) {
                Toast.makeText(this.mainActivity, fetch.get(this.index_begin).getChannel(), Toast.LENGTH_LONG).show();
                this.mainActivity.crosCreatePlayer(this.mFilePath);
            }
            // Set to false whether or not playback started.
            this.flag_playpause = false;

            adapter.setSelected(this.index_begin);
            adapter.notifyDataSetChanged();
            // Scrolls only when the row lies outside the visible range, so taps on visible rows
            // leave the list still.
            if (this.index_begin > lv.getLastVisiblePosition()) {
                lv.smoothScrollToPosition(this.index_begin);
                lv.setSelection(this.index_begin);
            } else if (this.index_begin < lv.getFirstVisiblePosition()) {
                lv.smoothScrollToPosition(this.index_begin);
                lv.setSelection(this.index_begin);
            }

            // Called last, so MainActivity receives the values already updated above.
            this.mainActivity.crosVariableClick(this.index_begin, this.flag_playpause, this.mFilePath);
        }
    }
}
