package app.core;

public enum AesKeyStrength {
    KEY_STRENGTH_128, KEY_STRENGTH_192, KEY_STRENGTH_256
}
