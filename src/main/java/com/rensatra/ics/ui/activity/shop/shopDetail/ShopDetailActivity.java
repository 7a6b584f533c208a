/*
 * Shows the shop detail screen by inflating activity_shop_detail when it is created. It reads no
 * extras and has no other behaviour.
 */
package com.rensatra.ics.ui.activity.shop.shopDetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rensatra.ics.ic.R;

public class ShopDetailActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
    }
}
