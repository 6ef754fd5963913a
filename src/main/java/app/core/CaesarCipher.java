package app.core;

public class CaesarCipher implements Cipher {
    public byte[] key;

    public static byte[] shift(byte[] data, byte[] key, boolean encrypt) throws CipherException {
        try {
            int shift = Math.floorMod(Integer.valueOf(new String(key)), 26);
            if (!encrypt) {
                shift = 26 - shift % 26;
            }
            byte[] result = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                if (data[i] >= 'A' && data[i] <= 'Z') {
                    result[i] = (byte) ((data[i] + shift - 'A') % 26 + 'A');
                } else if (data[i] >= 'a' && data[i] <= 'z') {
                    result[i] = (byte) ((data[i] + shift - 'a') % 26 + 'a');
                } else {
                    result[i] = data[i];
                }
            }
            return result;
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }

    @Override
    public void setKey(byte[] key) {
        this.key = key;
    }

    @Override
    public byte[] encrypt(byte[] data) throws CipherException {
        return shift(data, key, true);
    }

    @Override
    public byte[] decrypt(byte[] data) throws CipherException {
        return shift(data, key, false);
    }
}
