/*
 * Bundles a TCF consent and a CCPA consent into one array, and the private constructor rejects a
 * null for either of them.
 */
package app.core;

public final class ConsentPair {
    /**
     * Two entries, TCF first and CCPA second.
     */
    private ConsentItem[] items;

    private ConsentPair(TcfConsent tcfConsent, CcpaConsent ccpaConsent) {
        Preconditions.checkNotNull(tcfConsent, "outsideShareTcf");
        Preconditions.checkNotNull(ccpaConsent, "outsideShareCcpaf");
        this.items = new ConsentItem[]{tcfConsent, ccpaConsent};
    }

    public ConsentPair(TcfConsent gdprConsent, CcpaConsent ccpaConsent, int selectedFlowIdentifier, ConsentOptions consentOptions) {
        // The given consents are ignored; fresh defaults are built instead
        this(ConsentFlow.getFlowType() != 2 ? new DefaultTcfConsent() : new DefaultTcfConsent(), new CcpaConsent());
    }
}
