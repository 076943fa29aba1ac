/*
 * Names external login types by a string code, and DEFAULT has a null code. fromString matches
 * codes exactly and case-sensitively, returning DEFAULT for null or unknown input; for example,
 * "VK" gives DEFAULT.
 */
package ru.pelraro.reco.api;

enum LoginExternalType {
    DEFAULT(null),
    VK("vk"),
    MAIL("mail"),
    OK("ok");

    private final String item;

    LoginExternalType(String item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return item;
    }

    public static LoginExternalType fromString(String item) {
        if (item != null) {
            for (LoginExternalType t : LoginExternalType.values()) {
                if (item.equals(t.toString())) {
                    return t;
                }
            }
        }
        return DEFAULT;
    }
}
