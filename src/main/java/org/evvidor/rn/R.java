package org.evvidor.rn;

public final class R {
  private R() {}
}
