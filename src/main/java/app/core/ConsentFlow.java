package app.core;

/**
 * Which consent flow is active (2 is CCPA); 0 until a flow is chosen.
 */
public final class ConsentFlow {
    /**
     * volatile, so a read on any thread sees the latest write.
     */
    private static volatile int flowType;

    private ConsentFlow() {}

    public static int getFlowType() {
        return flowType;
    }
}
