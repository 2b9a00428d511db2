package ly.count.android.sdk;

public final class R {
  private R() {
  }

  public static final class id {
    public static int ratingBar=2131362226;
    public static int view_tree_lifecycle_owner=2131362389;

    private id() {
    }
  }

  public static final class layout {
    public static int star_rating_layout=2131558537;

    private layout() {
    }
  }

  public static final class string {
    public static int androidx_startup=2131886111;

    private string() {
    }
  }
}
