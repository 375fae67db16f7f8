package com.gartera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartera.Controller.AppController;
import com.gartera.R;
import com.gartera.constants.PreferenceConnector;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Launcher. Signs the user in through the login service, stores what the rest of the app reads,
 * and opens MainActivity, or DriverActivity for a driver. A stored login skips the form.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText userNameEt, passwordEt;
    private Button loginBtn;
    private TextView errorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceConnector.readBoolean(LoginActivity.this, "is_login", false)) {
            openHome(PreferenceConnector.readString(LoginActivity.this, "type", ""));
            return;
        }
        setContentView(R.layout.activity_login);

        userNameEt = (EditText) findViewById(R.id.userNameEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        errorTv = (TextView) findViewById(R.id.errorTv);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        errorTv.setVisibility(View.GONE);
        final String password = passwordEt.getText().toString();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("username", userNameEt.getText().toString()));
        params.add(new BasicNameValuePair("password", password));

        new AppController(LoginActivity.this).callApi("login", params, json -> {
            try {
                JSONObject object = new JSONObject(json);
                if (object.optString("message").equals("success")) {
                    JSONObject result = object.getJSONObject("result");
                    PreferenceConnector.writeString(LoginActivity.this, "id", result.getString("id"));
                    PreferenceConnector.writeString(LoginActivity.this, "user", result.getString("name"));
                    PreferenceConnector.writeString(LoginActivity.this, "type", result.getString("type"));
                    PreferenceConnector.writeString(LoginActivity.this, "permission_app", result.getString("permission_app"));
                    PreferenceConnector.writeString(LoginActivity.this, "subdomain", result.getString("subdomain"));
                    PreferenceConnector.writeString(LoginActivity.this, "last_login_id", result.getString("last_login_id"));
                    PreferenceConnector.writeString(LoginActivity.this, "USER_Last_NAME", result.getString("last_name"));
                    PreferenceConnector.writeString(LoginActivity.this, "EMAIL", result.getString("email"));
                    PreferenceConnector.writeString(LoginActivity.this, "USER_MOBILE", result.getString("mobile"));
                    PreferenceConnector.writeString(LoginActivity.this, "pass", password);
                    PreferenceConnector.writeBoolean(LoginActivity.this, "is_login", true);
                    openHome(result.getString("type"));
                } else {
                    errorTv.setText(object.optString("error"));
                    errorTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void openHome(String type) {
        Intent i = new Intent(LoginActivity.this, type.equals("driver") ? DriverActivity.class : MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
