/*
 * Collects sign-up details, checks them in a fixed order and hands them to PhoneActivity as intent
 * extras, with type set to "normal". Each tap on submit re-reads all five inputs into the String
 * fields. The first check that fails marks its field with an error and moves focus there. Nothing
 * else is checked until the next tap.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.FontCommon;

public class SignUpActivity extends FontCommon {

    /**
     * These hold the inputs as read on the latest submit tap and are overwritten on every tap.
     * et1, et2, et3, et5 and et6 hold first name, last name, email, password and confirmation.
     */
    String fName, lName, emailAddress, password, confirmpass;
    EditText et1, et2,et3,et5,et6;
    Button submit;
    TextView agreeTerms;
    CheckBox agreeTermscb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et5 = (EditText) findViewById(R.id.et5);
        et6 = (EditText) findViewById(R.id.et6);
        agreeTerms = (TextView) findViewById(R.id.agreeterms);
        submit = (Button) findViewById(R.id.submitBtn);
        agreeTermscb = (CheckBox) findViewById(R.id.agreeTermscb);

            setFontRegularEt(et1);
            setFontRegularEt(et2);
            setFontRegularEt(et3);
            setFontRegularEt(et5);
            setFontRegularEt(et6);
            setFontBold(agreeTerms);
            setFontBoldBtn(submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fName = et1.getText().toString();
                lName = et2.getText().toString();
                emailAddress = et3.getText().toString();
                password = et5.getText().toString();
                confirmpass = et6.getText().toString();

                // Order matters here. All four required fields are checked for emptiness before
                // the email format, so an empty email shows "Required Field" rather than the
                // format error. The confirmation is never checked for emptiness and can only fail
                // through the mismatch test.
                if(fName.equals("")){

                    et1.setError("Required Field");
                    et1.requestFocus();

                }else if(lName.equals("")){

                    et2.setError("Required Field");
                    et2.requestFocus();

                }else if(emailAddress.equals("")){

                    et3.setError("Required Field");
                    et3.requestFocus();

                }else if(password.equals("")){

                    et5.setError("Required Field");
                    et5.requestFocus();

                }else if(!isEmailValid(emailAddress)){

                    et3.setError("Enter Valid email Address");
                    et3.requestFocus();

                }else if(!password.equals(confirmpass)){

                    // On a mismatch, the error is placed on the password field and the
                    // confirmation is cleared, so only the confirmation has to be retyped.
                    et5.setError("Passwords mismatch");
                    et5.requestFocus();
                    et6.setText("");

                }else if(!agreeTermscb.isChecked()){

                    // The terms checkbox is tested last, so this toast only appears once every
                    // field has passed.
                    Toast.makeText(SignUpActivity.this, "You Should Agree to the terms and conditions", Toast.LENGTH_SHORT).show();
                }else {
                    // The confirmation is not sent, since at this point it equals password.
                    Intent phone = new Intent(SignUpActivity.this,PhoneActivity.class);
                    phone.putExtra("type","normal");
                    phone.putExtra("fName",fName);
                    phone.putExtra("lName",lName);
                    phone.putExtra("emailAddress",emailAddress);
                    phone.putExtra("password",password);
                    startActivity(phone);
                }

            }
        });
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
