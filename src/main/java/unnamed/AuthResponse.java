/*
 * Parses an Alipay sign-in result map. Status and memo are copied as they are, and the result text
 * is split on '&' into key=value pairs, from which the auth code and user id are taken.
 */
package unnamed;

import java.util.Map;

/** The result map of an Alipay sign-in: its status, memo, and the auth code and user id inside its result text. */
public class AuthResponse {
    private final String resultStatus;
    private final String memo;
    private String authToken;
    private String userId;

    /**
     * A null map, or one without a result entry, leaves the auth code and user id null.
     */
    public AuthResponse(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        memo = rawResult == null ? null : rawResult.get("memo");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result == null) return;
        for (String pair : result.split("&")) {
            // Only the first '=' splits, so a value may itself contain '='. Pairs without '=' are
            // skipped, and a repeated key keeps its last value.
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = pair.substring(eq + 1);
            // With removeBrackets, auth_code="x1" yields x1. The length check keeps a lone quote
            // from reaching substring(1, 0), which would throw.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if (key.equals("auth_code")) authToken = value;
            if (key.equals("user_id")) userId = value;
        }
    }

    public String getResultStatus() { return resultStatus; }
    public String getMemo() { return memo; }
    public String getAuthToken() { return authToken; }
    public String getUserId() { return userId; }
}
