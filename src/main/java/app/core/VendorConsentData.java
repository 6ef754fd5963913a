package app.core;

public final class VendorConsentData extends ConsentData {
	private final String iabVendorString;
	private final Integer[] nonIabVendorIds;

	@Override
	public final String getIabVendorString() {
		return this.iabVendorString;
	}

	public final Integer[] getNonIabVendorIds() {
		return this.nonIabVendorIds;
	}

	public VendorConsentData(String iabVendorString, Integer[] nonIabVendorIdsAccepted) {
		super(2, iabVendorString);
		NullChecks.requireParameter(iabVendorString, "iabString");
		NullChecks.requireParameter(nonIabVendorIdsAccepted, "nonIabVendorIdsAccepted");
		this.iabVendorString = iabVendorString;
		this.nonIabVendorIds = nonIabVendorIdsAccepted;
	}
}
