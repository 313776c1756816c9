/*
 * Holds one public string constant: the address of a request endpoint.
 */
package tv.fun.orangemusic.kugoulistpage.api;

public class ApiConfig {
    public static final String EVERYDAY_URL = "https://thirdsso.zaltatro.com/v2/awesome/everyday";
}
