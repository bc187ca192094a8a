/*
 * Holds one playlist entry as four strings: an id as text, the channel name, the URL and the
 * group. The URL may also be the literal "null" or a localhost placeholder.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

public class userM3U {
    private String id;
    private String Channel;
    private String Url;
    private String Group;

    public userM3U(String id, String channel, String url, String group) {
        this.id = id;
        this.Channel = channel;
        this.Url = url;
        this.Group = group;
    }
    public String getId() {
        return id;
    }
    public String getChannel() {
        return Channel;
    }
    public String getUrl() {
        return Url;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setChannel(String channel) {
        this.Channel = channel;
    }
    public void setUrl(String url) {
        Url = url;
    }
    public String getGroup() { return Group; }
    public void setGroup(String group) {
        Group = group;
    }
}
