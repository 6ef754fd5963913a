package app.core;

public class BytesDecoder extends BaseDecoder {
    @Override
    public String decode(byte[] encrypted) throws DecodeException {
        return StringCodec.decodeBytes(encrypted, "");
    }
}
