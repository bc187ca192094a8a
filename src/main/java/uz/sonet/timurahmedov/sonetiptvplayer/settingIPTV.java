package uz.sonet.timurahmedov.sonetiptvplayer;

/**
 * One settings entry, kept by ParcerSetting in "iptv.cfg" as key;flag;data.
 */
public class settingIPTV {
    private String key;
    private boolean flag;
    private String data;

    public settingIPTV(String key, boolean flag, String data) {
        this.key = key;
        this.flag = flag;
        this.data = data;
    }
    public String getKey() {
        return key;
    }
    public boolean getFlag() {
        return flag;
    }
    public String getData() {
        return data;
    }
}
