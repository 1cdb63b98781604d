/*
 * Holds one saved account's name, uuid, access and refresh tokens, type and expiry time, all set
 * once by the constructor; getters exist only for the name, uuid, access token and type.
 */
package fun.accountswitcher.client.auth;

/**
 * One stored account. Gson writes and reads these fields by name in the config file.
 */
public class MinecraftAccount {

    private String name;
    private String uuid;
    private String accessToken;
    private String refreshToken;
    /**
     * The tests find "offline" and "msa" here in the saved file.
     */
    private String type;
    private long expiresAt;

    public MinecraftAccount(String name, String uuid, String accessToken, String refreshToken, String type, long expiresAt) {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.type = type;
        this.expiresAt = expiresAt;
    }

    public String getName() { return name; }
    public String getUuid() { return uuid; }
    public String getAccessToken() { return accessToken; }
    public String getType() { return type; }
}
