package app.core;

public class ValidationResult {
    private boolean valid = true;
    private ErrorInfo error = null;

    public ErrorInfo getError() {
        return error;
    }

    public boolean isValid() {
        return valid;
    }

    public void setError(ErrorInfo error) {
        valid = false;
        this.error = error;
    }

    @Override
    public String toString() {
        if (isValid())
            return "valid:" + valid;
        else
            return "valid:" + valid + ", IronSourceError:" + error;
    }
}
