/*
 * Loads M3U playlists into userM3U lists. readPlayList reads the playlist URL over the network and
 * pairs each #EXTINF line with the next URL line, or with the line after a #EXTVLCOPT line. The
 * last group-title seen carries forward to later entries. writePlayListLocal caches a list in
 * iptvtmp.m3u in the app's files directory, and readPlayListLocal and readPlayListLocalFilter read
 * it back with ids renumbered from 1. Each read stores its entry count in index and returns it.
 * PlayListFalse swaps the list for 30 placeholder entries pointing at localhost.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.Activity;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class ParcerM3U {
    private final Activity activity;
    private static String local_playlist = "iptvtmp.m3u";
    private String playlist;
    private int index;

    public ParcerM3U(Activity in_activity, String in_playlist) {
            this.activity = in_activity;
            this.playlist = in_playlist;
            this.index = 0;
    }

    public int readPlayList(ArrayList<userM3U> playList) {
        String tmpLine;
        String tmpUrl;
        String group = "";
        URL myPlaylist;
        this.index = 0;

        try {
            // Sets the calling thread's policy to one that allows network access, so openStream
            // can run even on the UI thread; the policy stays in force on that thread afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(policy);
            myPlaylist = new URL(this.playlist);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(myPlaylist.openStream()));

            // Entries before the first group-title get the channel_all string as their group.
            group = this.activity.getString(R.string.channel_all);
            while ((tmpLine = bufReader.readLine()) != null) {
                if (tmpLine.contains("#EXTINF")) {
                    // The greedy ".*," eats everything up to the last comma, so `#EXTINF:-1
                    // group-title="News",BBC` gives "BBC" at index 1; a line with no comma gets an empty name.
                    String[] newTmpLine = tmpLine.split("#EXTINF.*,");
                    if (tmpLine.contains("group-title=")) {
                        // For `#EXTINF:-1 group-title="News",BBC` the first split gives
                        // `"News",BBC`, the comma split gives `"News"`, and removing quotes gives
                        // News. Names over 20 characters are cut to 20 plus "...".
                        group = tmpLine.split("group-title=", -1)[1].split(",")[0].replaceAll("\"", "");
                        if (group.length() > 20) {
                            group = group.substring(0, 20) + "...";
                        }
                    }

                    // The line after #EXTINF is consumed here, so a URL line is never tested as an
                    // #EXTINF line; if the stream ends here, the entry is not added.
                    if ((tmpLine = bufReader.readLine()) != null) {
                        if (!tmpLine.contains("http://") && !tmpLine.contains("https://") && !tmpLine.contains("udp://")) {
                            if (tmpLine.contains("#EXTVLCOPT")) {
                                tmpUrl = tmpLine;
                                // If the stream ends right after the #EXTVLCOPT line, tmpUrl keeps
                                // that option line as the entry's URL.
                                if ((tmpLine = bufReader.readLine()) != null) {
                                    if (!tmpLine.contains("http://") && !tmpLine.contains("https://") && !tmpLine.contains("udp://")) {
                                        // The literal text "null" marks an entry with no http,
                                        // https or udp URL.
                                        tmpUrl = "null";
                                    } else {
                                        if (tmpLine.contains("udp://") && !tmpLine.contains("udp://@")) {
                                            tmpUrl = "udp://@" + tmpLine.split("udp://")[1];
                                        } else {
                                            tmpUrl = tmpLine;
                                        }
                                    }
                                }
                            } else {
                                tmpUrl = "null";
                            }
                        } else {
                            if (tmpLine.contains("udp://") && !tmpLine.contains("udp://@")) {
                                tmpUrl = "udp://@" + tmpLine.split("udp://")[1];
                            } else {
                                tmpUrl = tmpLine;
                            }
                        }
                        // Ids start at 1 and count only entries actually added.
                        this.index++;
                        playList.add(new userM3U(String.valueOf(this.index), newTmpLine.length > 1 ? newTmpLine[1] : "", tmpUrl, group));
                    }
                }
            }
            bufReader.close();
        } catch (IOException e) {
            // On an IOException, entries added so far stay in the list and their count is
            // returned.
            e.printStackTrace();
        }
        return this.index;
    }

    public void writePlayListLocal(ArrayList<userM3U> in_list) {

        try {
            File directory = this.activity.getFilesDir();
            File file = new File(directory, local_playlist);
            file.deleteOnExit();
            file.createNewFile();
            // FileOutputStream truncates an existing file, so each call rewrites the whole cache.
            FileOutputStream fs = new FileOutputStream(file);
            for (int i = 0; i < in_list.size(); i++) {
                fs.write((in_list.get(i).getChannel() + ",url," + in_list.get(i).getUrl() + ",url," + in_list.get(i).getGroup() + "\n").getBytes());
            }
            fs.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public int readPlayListLocal(ArrayList<userM3U> playList){
        String tmpLine;
        this.index = 0;

        try {
            File directory = this.activity.getFilesDir();
            File file = new File(directory, local_playlist);
            // A missing cache returns 0 and leaves the caller's list unchanged.
            if (!file.exists())
                return this.index;

            playList.clear();
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufReader = new BufferedReader(isr);

            try {
                while ((tmpLine = bufReader.readLine()) != null) {
                    // Limit -1 keeps trailing empty fields, so an empty group still yields index
                    // 2; a line with fewer fields throws and ends the read.
                    String[] splitStr = tmpLine.split("\\,url\\,", -1);
                    this.index++;
                    playList.add(new userM3U(String.valueOf(this.index), splitStr[0], splitStr[1], splitStr[2]));
                }
            } finally {
                bufReader.close();
                isr.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return this.index;
    }

    public int readPlayListLocalFilter(ArrayList<userM3U> playList, String in_group){
        String tmpLine;
        this.index = 0;

        try {
            File directory = this.activity.getFilesDir();
            File file = new File(directory, local_playlist);
            if (!file.exists())
                return this.index;

            playList.clear();
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufReader = new BufferedReader(isr);

            try {
                while ((tmpLine = bufReader.readLine()) != null) {
                    String[] splitStr = tmpLine.split("\\,url\\,", -1);
                    // Matching uses contains, so "Sport" also picks up "Sport HD"; ids are
                    // renumbered over the matches only.
                    if (splitStr[2].contains(in_group)) {
                        this.index++;
                        playList.add(new userM3U(String.valueOf(this.index), splitStr[0], splitStr[1], splitStr[2]));
                    }
                }
            } finally {
                bufReader.close();
                isr.close();
            }

            if (this.index == 0) {
                this.index = PlayListFalse(playList, "Error filter play list - " + playlist);
            } else if (this.index < 20) {
                int tmpI = this.index;
                for (int i = 0; i < (20 - tmpI); i++) {
                    this.index++;
                    playList.add(new userM3U(String.valueOf(this.index), "", "http://localhost/" + this.index + ".2ts", in_group));
                }
            }

        } catch(Exception e) {
            // Any failure, including a malformed cache line, replaces whatever was read with the
            // error placeholders.
            e.printStackTrace();
            this.index = PlayListFalse(playList, "Incorrect play list - " + playlist);
        }

        return this.index;
    }

    public int PlayListFalse(ArrayList<userM3U> playList, String in_Str) {
        // The message is cut to 40 characters; ids here run 0 to 29, unlike the 1-based ids
        // elsewhere, and every group is the literal "all".
        if (in_Str.length() > 40) {
            in_Str = in_Str.substring(0, 40);
        }
        playList.clear();
        for (int i = 0; i < 30; i++) {
            playList.add(new userM3U(String.valueOf(i), in_Str + "* - not access", "http://localhost/" + i + ".2ts", "all"));
        }
        return 30;
    }
}
