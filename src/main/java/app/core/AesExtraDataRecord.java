/*
 * Holds the settings of a zip AES extra data record, starting from fixed defaults that callers may
 * replace one by one through plain setters with no checks.
 */
package app.core;

import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * AES extra data record of a zip header.
 */
public class AesExtraDataRecord extends BaseHeader {
    private int version;
    private AesVersion aesVersion;
    private String vendorId;
    private AesKeyStrength aesKeyStrength;
    private CompressionMethod compressionMethod;

    /**
     * Tags the record with the AES extra data header id and presets version 7, AES version two,
     * vendor id "AE", 256-bit key strength and DEFLATE compression.
     */
    public AesExtraDataRecord() {
        setHeaderId(HeaderId.AES_EXTRA_DATA_RECORD);
        this.version = 7;
        this.aesVersion = AesVersion.TWO;
        this.vendorId = "AE";
        this.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
        this.compressionMethod = CompressionMethod.DEFLATE;

    }

    public AesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }

    public AesVersion getAesVersion() {
        return aesVersion;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    public int getVersion() {
        return version;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setAesKeyStrength(AesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }

    public void setAesVersion(AesVersion aesVersion) {
        this.aesVersion = aesVersion;
    }

    /**
     * Any value, null included, is stored as given.
     */
    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Stores the vendor id unchanged, with no check of length or content.
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

}
