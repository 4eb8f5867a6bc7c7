package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CardAuthenticationActivity extends BaseActivity {
    EditText id_number_edit;
    TextView bank_name;
    TextView city_name;
    EditText sn_edit;
    ImageView hand_image;
    ImageView bank_card_image;
    ImageView clear_image;

    public void getHandImage(View view) {
    }

    public void getBankCardImage(View view) {
    }

    public void clearSn() {
    }

    public void finishThis() {
    }

    public void scanBankCard(View view) {
    }

    public void scanSN() {
    }

    public void toChoiceAddress() {
    }

    public void submit() {
    }
}
