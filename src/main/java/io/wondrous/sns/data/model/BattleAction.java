/*
 * The server gets apiValue rather than the constant's name: ACCEPT travels as "accept".
 */
package io.wondrous.sns.data.model;

/**
 * What a streamer does with a battle challenge; apiValue is the value the server takes.
 */
public enum BattleAction {
    ACCEPT("accept");

    public final String apiValue;

    BattleAction(String apiValue) {
        this.apiValue = apiValue;
    }
}
