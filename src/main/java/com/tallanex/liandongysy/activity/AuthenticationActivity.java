package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class AuthenticationActivity extends BaseActivity {
    EditText name_edit;
    EditText id_edit;
    TextView city_name;
    EditText address_edit;
    ImageView image_front;
    ImageView image_back;
    ImageView icon;
    TextView mcc_code;
    CheckBox checkBox;
    RadioGroup id_data_radio;
    TextView start_time;
    TextView end_time;
    TextView fail_reason;
    ImageView bank_card_image;
    EditText id_number_edit;
    RadioButton long_time;
    RadioButton short_time;

    public void front(View view) {
    }

    public void back(View view) {
    }

    public void toFace() {
    }

    public void showStartTime() {
    }

    public void showEndTime() {
    }

    public void getBankImage(View view) {
    }

    public void getBankImage2(View view) {
    }

    public void finishThis() {
    }

    public void scanFront2(View view) {
    }

    public void scanFront(View view) {
    }

    public void toPolicy() {
    }

    public void toChoiceCity() {
    }

    public void showMcc() {
    }

    public void toNext() {
    }
}
