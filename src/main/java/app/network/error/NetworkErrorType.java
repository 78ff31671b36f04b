/*
 * Enumerates kinds of network failure, each carrying a label that toString returns in place of the
 * constant name.
 */
package app.network.error;

public enum NetworkErrorType {

    NO_CONNECTION_ERROR("NoConnectionError"),
    TIMEOUT_ERROR("TimeoutError"),
    AUTH_FAILURE_ERROR("AuthFailureError"),
    SERVER_ERROR("ServerError"),
    NETWORK_ERROR("NetworkError"),
    PARSE_ERROR("ParseError"),
    /**
     * This label repeats the constant name, while the others use a camel-case form.
     */
    CLIENT_ERROR("CLIENT_ERROR");

    private String description;

    NetworkErrorType(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
