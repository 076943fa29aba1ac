/*
 * Holds an account's type and id, with getters and no setters.
 */
package ru.pelraro.reco.api;

class UserCredAccountInfo {
    String type;
    String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
