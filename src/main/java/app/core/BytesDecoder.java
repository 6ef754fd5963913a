package app.core;

public class BytesDecoder extends BaseDecoder {
    @Override
    public String decode(byte[] encrypted) throws DecodeException {
        String result = StringCodec.decodeBytes(encrypted, "");
        return result;
    }
}
