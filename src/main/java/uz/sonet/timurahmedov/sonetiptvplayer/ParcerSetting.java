/*
 * Saves a list of settingIPTV entries to iptv.cfg in the app's files directory, one line per entry
 * as key;flag;data, and reads them back. Both methods report through flag. A write gives true once
 * every line has been written. A read gives true only when the file exists and held at least one
 * line.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParcerSetting {
    private final Activity activity;
    private static String local_setting = "iptv.cfg";
    private boolean flag;

    public ParcerSetting(Activity in_activity) {
            this.activity = in_activity;
            this.flag = false;
    }

    public boolean writeSettingLocal(ArrayList<settingIPTV> in_param) {
        this.flag = false;
        try {
            File directory = this.activity.getFilesDir();
            File file = new File(directory, local_setting);
            // Deleting first makes the file start empty before the new lines are written.
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(file);
            for (int i = 0; i < in_param.size(); i++) {
                // A ";" inside a key or data value would shift the fields when read back.
                fs.write((in_param.get(i).getKey() + ";" + in_param.get(i).getFlag() + ";" + in_param.get(i).getData() + "\n").getBytes());
            }
            fs.close();
            this.flag = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return this.flag;
    }

    public boolean readSettingLocal(ArrayList<settingIPTV> out_result){
        String tmpLine;
        int index = 0;
        this.flag = false;

        try {
            File directory = this.activity.getFilesDir();
            File file = new File(directory, local_setting);
            // A missing file returns false and leaves out_result unchanged.
            if (!file.exists())
                return flag;

            out_result.clear();
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufReader = new BufferedReader(isr);

            try {
                while ((tmpLine = bufReader.readLine()) != null) {
                    // Limit -1 keeps an empty data field; Boolean.valueOf gives true only for
                    // "true", ignoring case.
                    String[] splitStr = tmpLine.split("\\;", -1);
                    index++;
                    out_result.add(new settingIPTV(splitStr[0], Boolean.valueOf(splitStr[1]), splitStr[2]));
                }
            } finally {
                bufReader.close();
                isr.close();
            }
            // An existing but empty file returns false with out_result cleared.
            if (index > 0)
                this.flag = true;
            else
                this.flag = false;
        } catch(Exception e) {
            // A line with fewer than three fields throws here; out_result keeps the lines before
            // it and false is returned.
            e.printStackTrace();
        }
        return this.flag;
    }
}
