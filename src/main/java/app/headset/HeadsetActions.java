/*
 * Public string constants for headset control: one broadcast action, three intent extra keys
 * (command, keycode, key owner) and six command words from toggle-pause to next. The class holds
 * no state or logic and only exposes these values.
 */
package app.headset;

public class HeadsetActions {

    public static final String ACTION_HEADSET_CONTROL =
            "kgtvsdk.com.kugou.android.action_headset_control";

    public static final String EXTRA_COMMAND = "command";

    public static final String EXTRA_KEYCODE = "keycode";

    public static final String EXTRA_KEY_OWNER = "key_owner";

    public static final String COMMAND_TOGGLE_PAUSE = "togglepause";

    public static final String COMMAND_STOP = "stop";

    public static final String COMMAND_PLAY = "play";

    public static final String COMMAND_PAUSE = "pause";

    public static final String COMMAND_PREVIOUS = "previous";

    public static final String COMMAND_NEXT = "next";
}
