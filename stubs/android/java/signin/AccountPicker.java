// Stands in for the Google and Microsoft sign-in services, which can't be had here: the user
// types the account to sign in with, and gets a token that names it (an unsigned JWT whose
// payload is {"iss": provider, "email": account}). The app's own server call then runs for real.
package signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountPicker {

    public interface Listener {
        void onPicked(String email, String token);

        void onCancel();
    }

    private AccountPicker() {
    }

    /** Asks for the account in a dialog, as the provider's sign-in page would. */
    public static void pick(Activity activity, String provider, Listener listener) {
        EditText email = new EditText(activity);
        email.setHint("e-mail");
        new AlertDialog.Builder(activity)
                .setTitle(provider)
                .setView(email)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String account = email.getText().toString().trim();
                    listener.onPicked(account, token(provider, account));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    public static String token(String provider, String email) {
        try {
            return encode(new JSONObject().put("alg", "none")) + "."
                    + encode(new JSONObject().put("iss", provider).put("email", email)) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The result that Google's sign-in activity hands back to startActivityForResult for the
     * picked account; a test delivers it to the activity that started the sign-in.
     */
    public static Intent googleResult(String email) {
        try {
            JSONObject account = new JSONObject()
                    .put("id", email)
                    .put("tokenId", token("accounts.google.example", email))
                    .put("email", email)
                    .put("displayName", email)
                    .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                    .put("obfuscatedIdentifier", email)
                    .put("grantedScopes", new JSONArray().put("email").put("profile"));
            return new Intent()
                    .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()))
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
