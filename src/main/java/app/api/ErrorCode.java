package app.api;

public enum ErrorCode {
    /**
     * Codes as the reply's errorCode carries them, compared with its string value.
     */
    blocked("ERR4011"),
    noAuthForPost("ERR4012"),
    groupName("ERR5000"),
    otpBlock("ERR4016"),
    invalid("ERR4015"),
    tokenExpire("ERR4013"),
    postDeleted("ERR5010"),
    postAuthority("ERR5011");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
