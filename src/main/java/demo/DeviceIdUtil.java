package demo;

/**
 * The signed-in vivo player, stored by the account callback.
 */
public class DeviceIdUtil {
    /**
     * Null until a player signs in; the tests reset all three to null.
     */
    public static String playerName;
    public static String playerId;
    public static String token;
}
