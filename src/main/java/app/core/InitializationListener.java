package app.core;

public interface InitializationListener {
  void onInitializationCompleted();
}
