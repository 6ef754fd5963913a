/*
 * Mutable holder for one archive entry's metadata: name, sizes, offset, timestamps, checksum,
 * compression and encryption settings, extra fields and flags. Equality and hashing use only the
 * name.
 */
package app.core;

import java.util.List;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class ArchiveEntry extends BaseHeader {

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public void setUnicode(boolean unicode) {
        isUnicode = unicode;
    }

    /**
     * Offset and compressedSize start at 0 until a setter runs.
     */
    private long offset = 0;

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    private long compressedSize = 0;

    private long lastModified = 0;

    private int position;

    private ExtraData extraData;

    /**
     * Kept independently of encryptionMethod and isEncrypted; no setter updates the others.
     */
    private AesExtraDataRecord encryption;

    /**
     * Defaults to NONE, so an entry whose setter is never called reports no encryption. Unlike
     * this field, compressionMethod has no default and stays null until set.
     */
    private EncryptionMethod encryptionMethod = EncryptionMethod.NONE;

    private byte[] checksum;

    private int mode;

    private byte[] data;

    private String name;

    /**
     * Stored separately from name; setName does not update it, so callers must keep the two
     * consistent themselves.
     */
    private int nameLength;

    private long size;

    private List<ExtraField> extraFields;

    private CompressionMethod compressionMethod;

    private boolean isDirectory;

    /**
     * Independent of encryptionMethod: setEncrypted(true) leaves the method at NONE unless
     * setEncryptionMethod is also called.
     */
    private boolean isEncrypted;

    private boolean isCompressed;

    private boolean isUnicode;

    public ArchiveEntry() {}

    public void setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setExtraFields(List<ExtraField> extraFields) {
        this.extraFields = extraFields;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    /**
     * Stores the given array reference itself, so later changes to the caller's array show through
     * getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public AesExtraDataRecord getEncryption() {
        return encryption;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    /**
     * Compares names only, so two entries with the same name but different sizes or offsets are
     * equal. Because it uses instanceof, entries of different subclasses can also be equal. A null
     * name on this entry throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof ArchiveEntry)) {
            return false;
        }
        return getName().equals(((ArchiveEntry) o).getName());
    }

    /**
     * Uses only the name, matching equals. A null name throws NullPointerException, so set the
     * name before putting an entry in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    public long getOffset() {
        return offset;
    }

    public byte[] getChecksum() {
        return checksum;
    }

    public EncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public List<ExtraField> getExtraFields() {
        return extraFields;
    }

    public int getNameLength() {
        return nameLength;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public byte[] getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getPosition() {
        return position;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isUnicode() {
        return isUnicode;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setEncryption(AesExtraDataRecord encryption) {
        this.encryption = encryption;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = checksum;
    }
}
