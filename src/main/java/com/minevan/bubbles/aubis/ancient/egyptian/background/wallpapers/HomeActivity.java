/*
 * Builds the home list from one string array of titles. On each tap it takes the class name at the
 * same position in a parallel array and resolves that class by reflection.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: lists the entries of activity_000_classes under their titles. An entry that is
 * an Activity is started; any other is created and asked to runIntent.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both arrays must match in order and length, and a position past the end of the classes
        // array throws here.
        String className = getResources().getStringArray(R.array.activity_000_classes)[position];
        try {
            Class<?> entry = Class.forName(className);
            if (Activity.class.isAssignableFrom(entry)) {
                startActivity(new Intent(this, entry));
            } else {
                // The class needs a public no-argument constructor and a public runIntent(Context)
                // method.
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (Exception e) {
            // Any lookup or call failure crashes the tap, with the class name in the message.
            throw new IllegalStateException("Cannot open " + className, e);
        }
    }
}
