package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968690;

    public static final int cardCornerRadius = 2130968691;

    public static final int cardElevation = 2130968692;

    public static final int cardMaxElevation = 2130968694;

    public static final int cardPreventCornerOverlap = 2130968695;

    public static final int cardUseCompatPadding = 2130968696;

    public static final int cardViewStyle = 2130968697;

    public static final int contentPadding = 2130968775;

    public static final int contentPaddingBottom = 2130968776;

    public static final int contentPaddingLeft = 2130968777;

    public static final int contentPaddingRight = 2130968778;

    public static final int contentPaddingTop = 2130968779;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099757;

    public static final int cardview_light_background = 2131099758;

    public static final int cardview_shadow_end_color = 2131099759;

    public static final int cardview_shadow_start_color = 2131099760;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165370;

    public static final int cardview_default_elevation = 2131165371;

    public static final int cardview_default_radius = 2131165372;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131755023;

    public static final int CardView = 2131755227;

    public static final int CardView_Dark = 2131755228;

    public static final int CardView_Light = 2131755229;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView;

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    static {
      CardView = new int[] { 
        16843071,16843072,2130968690,2130968691,2130968692,2130968694,2130968695,2130968696,2130968775,2130968776,
        2130968777,2130968778,2130968779};
    }

    private styleable() {}
  }
}
