/*
 * Holds an IP string and a time string, and renders both as a brace-wrapped text pair with quoted
 * values.
 */
package sdk.core;

public class IpTimeInfo {

    private String ip;
    private String time;

    public IpTimeInfo() {

    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        // All spaces are removed before storing, so "12:00 01" becomes "12:0001"; a null argument
        // throws NullPointerException.
        this.time = time.replace(" ", "");
    }

    @Override
    public String toString() {
        return "{ip:" + "\"" + ip + "\"" +",time:" + "\"" + time + "\"" + "}";
    }
}
