package com.calvotra.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.calvotra.utils.ApplicationTipsTool;

/**
 * Launcher. MainActivity needs a logged-in user and is left only by logging out (result RESULT_OK), so it is opened for
 * result from here: at once when a user is logged in, else after the user name and password form logs in.
 * Users are made on the server.
 */
public class LoginActivity extends AppCompatActivity {

    private static final int REQUEST_MAIN = 1;

    EditText userName;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        userName = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
        if (ParseUser.getCurrentUser() != null) {
            openMain();
        }
    }

    void logIn() {
        if (userName.getText().length() == 0 || password.getText().length() == 0) {
            ApplicationTipsTool.show("请输入用户名和密码");
            return;
        }
        ParseUser.logInInBackground(userName.getText().toString(), password.getText().toString(), new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e != null) {
                    ApplicationTipsTool.show("登录失败：" + e.getMessage());
                } else {
                    openMain();
                }
            }
        });
    }

    void openMain() {
        startActivityForResult(new Intent(this, MainActivity.class), REQUEST_MAIN);
    }
}
