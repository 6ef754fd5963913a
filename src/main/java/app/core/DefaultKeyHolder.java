package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

class DefaultKeyHolder implements Tag {

  public DefaultKeyHolder() {
    this("");
  }

  @VisibleForTesting
  DefaultKeyHolder(@NonNull String key) {
  }
}
