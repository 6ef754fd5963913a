package app.core;

public class ProbeTask extends BackgroundTask<Void, Void, Boolean> {
    public ProbeListener listener;
    // holds any exception thrown
    public Exception error;

    @Override
    public Boolean doInBackground(Void... args) {
        error = null;
        long start = System.currentTimeMillis();
        try {
            Helper.prepare();
            Helper.detectKey();
        } catch (Exception e) {
            error = e;
            return false;
        }
        long end = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        if (listener != null) {
            listener.onResult(aBoolean, error);
        }
    }

    public ProbeTask(ProbeListener listener) {
        this.listener = listener;
    }
}
