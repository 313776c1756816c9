package app.cache;

import androidx.annotation.Keep;

@Keep
public class Settings2 {

    public static String tag = "test";
}
