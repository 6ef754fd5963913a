package app.core;

public interface VoidCallback {
    void run();
}
