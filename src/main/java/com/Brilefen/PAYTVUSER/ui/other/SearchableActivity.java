/*
 * Shows the activity_searchable layout and nothing else; it holds no state and handles no input
 * itself.
 */
package com.Brilefen.PAYTVUSER.ui.other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Brilefen.PAYTVUSER_UshaCable.R;

public class SearchableActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
    }
}
