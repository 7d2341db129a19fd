package lib.lhh.fiv.library;

public final class R {
  public static final class id {
    public static final int center = 2131624028;
    public static final int centerCrop = 2131624055;
    public static final int centerInside = 2131624056;
    public static final int fitCenter = 2131624057;
    public static final int fitEnd = 2131624058;
    public static final int fitStart = 2131624059;
    public static final int fitXY = 2131624060;
    public static final int focusCrop = 2131624061;
    public static final int none = 2131624000;
  }

  public static final class attr {
    public static final int actualImageScaleType = 2130772346;
    public static final int backgroundImage = 2130772347;
    public static final int fadeDuration = 2130772335;
    public static final int failureImage = 2130772341;
    public static final int failureImageScaleType = 2130772342;
    public static final int overlayImage = 2130772348;
    public static final int placeholderImage = 2130772337;
    public static final int placeholderImageScaleType = 2130772338;
    public static final int pressedStateOverlayImage = 2130772349;
    public static final int progressBarAutoRotateInterval = 2130772345;
    public static final int progressBarImage = 2130772343;
    public static final int progressBarImageScaleType = 2130772344;
    public static final int retryImage = 2130772339;
    public static final int retryImageScaleType = 2130772340;
    public static final int roundAsCircle = 2130772350;
    public static final int roundBottomLeft = 2130772355;
    public static final int roundBottomRight = 2130772354;
    public static final int roundTopLeft = 2130772352;
    public static final int roundTopRight = 2130772353;
    public static final int roundWithOverlayColor = 2130772356;
    public static final int roundedCornerRadius = 2130772351;
    public static final int roundingBorderColor = 2130772358;
    public static final int roundingBorderPadding = 2130772359;
    public static final int roundingBorderWidth = 2130772357;
    public static final int viewAspectRatio = 2130772336;
  }
}
