/*
 * Takes an email-style user name and a password. When G.CheckInternet reports a connection, it
 * passes them with G.IMEINumber to LoginAPI. On Android M and later it first requests a set of
 * runtime permissions, and its grant and deny callbacks do nothing. Without a connection the form
 * is hidden, a no-internet panel is shown and an alert appears.
 */
package in.calbelio.homebookingindia.UI;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.calbelio.homebookingindia.API.LoginAPI;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.RunTimePermission;
import in.calbelio.homebookingindia.R;

public class LoginActivity extends AppCompatActivity {
    EditText txtUserName, txtPassword;
    TextInputLayout inputLayoutPassward, inputLayoutUserName;
    Button btnlogin;
    LinearLayout llnointernetconnection, llloginform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runTimePermission = new RunTimePermission(this);
            runTimePermission.requestPermission(new String[]{
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.CALL_PHONE}, new RunTimePermission.RunTimePermissionListener() {
                @Override
                public void permissionGranted() {
                }
                @Override
                public void permissionDenied() {
                }
            });
        }
        InitializeComponent();
    }

    /**
     * Created only on Android M and later; null otherwise.
     */
    private RunTimePermission runTimePermission;

    private void InitializeComponent() {
        txtUserName = (EditText) findViewById(R.id.txtUserName);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        inputLayoutUserName = (TextInputLayout) findViewById(R.id.inputLayoutUserName);
        inputLayoutPassward = (TextInputLayout) findViewById(R.id.inputLayoutPassward);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        llloginform = (LinearLayout) findViewById(R.id.llloginform);
        llnointernetconnection = (LinearLayout) findViewById(R.id.llnointernetconnection);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (G.CheckInternet(LoginActivity.this)) {
                    if (Validation()) {
                        new LoginAPI(LoginActivity.this).execute(txtUserName.getText().toString(), txtPassword.getText().toString(), G.IMEINumber(LoginActivity.this));
                    }
                } else {
                    llloginform.setVisibility(View.GONE);
                    llnointernetconnection.setVisibility(View.VISIBLE);
                    G.showAlertDialog(LoginActivity.this, getResources().getString(R.string.alertbox_nointernet_title), getResources().getString(R.string.alertbox_nointernet_message), false);
                }
            }
        });
    }

    /**
     * Old errors are cleared first, then the user name is checked before the password. It stops at
     * the first failure, so only one field gets an error and focus. The password is trimmed only
     * for the empty check, and the untrimmed text is sent.
     */
    private boolean Validation() {
        inputLayoutUserName.setErrorEnabled(false);
        inputLayoutPassward.setErrorEnabled(false);
        String txt = txtUserName.getText().toString().trim();
        if (txt.isEmpty() || !isValidEmail(txt)) {
            inputLayoutUserName.setError(getString(R.string.error_msg_username));
            requestFocus(txtUserName);
            return false;
        } else {
            if (txtPassword.getText().toString().trim().isEmpty()) {
                inputLayoutPassward.setError(getString(R.string.error_msg_password));
                requestFocus(txtPassword);
                return false;
            } else {
                return true;
            }
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
