package ly.count.android.sdk.react;

public final class R {
  private R() {
  }

  public static final class id {
    public static int ratingBar=2131362226;

    private id() {
    }
  }

  public static final class layout {
    public static int star_rating_layout=2131558537;

    private layout() {
    }
  }
}
