/*
 * Hosts the signed-in part of the app: a toolbar, a navigation drawer and a navigation host
 * fragment whose destinations are the drawer's menu items. It reads the shared preference file
 * "PAYTVUSER_Pref" to decide whether a session exists, to fill the drawer header and to choose
 * which menu entries appear. When the login flag is missing, it sends the user to LoginActivity
 * instead of building the screen. The toolbar, drawer and NavController are tied together through
 * one AppBarConfiguration, which onSupportNavigateUp reuses. Leaving through the back-button
 * dialog wipes the whole preference file.
 */
package com.Brilefen.PAYTVUSER.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;
import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;
import com.google.android.material.navigation.NavigationView;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate and reused by onSupportNavigateUp; it stays null when onCreate sends the
     * user to login, because that path returns before reaching the builder.
     */
    public AppBarConfiguration appBarConfiguration;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as false, so a fresh install with no stored session counts as logged
        // out.
        SharedPreferences pref = getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        Boolean loggedIn = pref.getBoolean("IsLoggedIn", false);
        if(!loggedIn){
            Intent loginActivity = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK starts login in a fresh task, so Back from the
            // login screen cannot return here; finish and return then stop onCreate before
            // setContentView, leaving no layout or fields built.
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginActivity);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Index 0 is the drawer's header layout; its two text views show the stored user and
        // franchisee names, which stay blank when those keys are absent.
        final View headerView = navigationView.getHeaderView(0);

        ((TextView)headerView.findViewById(R.id.header_tv_username)).setText(pref.getString("name",null));
        ((TextView)headerView.findViewById(R.id.header_tv_franchiseename)).setText(pref.getString("fname",null));

        Menu navMenu = navigationView.getMenu();
        // Items are only ever switched on here, never off: when a preference flag is false or
        // missing, the item keeps whatever visibility the menu resource gives it. One flag
        // controls all three package entries together.
        navMenu.findItem(R.id.nav_dashboard).setVisible(true);

        if (pref.getBoolean("10435IsView", false)) {
            navMenu.findItem(R.id.nav_package_activate).setVisible(true);
            navMenu.findItem(R.id.nav_package_deactivate).setVisible(true);
            navMenu.findItem(R.id.nav_package_renewal).setVisible(true);
        }
        if (pref.getBoolean("83IsView", false)) {
            navMenu.findItem(R.id.nav_stb_deactive).setVisible(true);
        }
        if (pref.getBoolean("84IsView", false)) {
            navMenu.findItem(R.id.nav_stb_reactive).setVisible(true);
        }
        if (pref.getBoolean("213IsView", false)) {
            navMenu.findItem(R.id.nav_subscription_expiry).setVisible(true);
        }
        navMenu.findItem(R.id.nav_logout).setVisible(true);
        navigationView.invalidate();
        // Every id here counts as a top-level destination, so the toolbar shows the drawer icon
        // rather than an Up arrow on each of them; an id left out of this list would get an Up
        // arrow that goes back instead of opening the drawer.
        int[] topLevelMenuItem= {R.id.nav_dashboard, R.id.nav_subscriber_detail, R.id.nav_new_subscriber, R.id.nav_subscriber_hw,R.id.nav_package_activate,R.id.nav_package_deactivate,R.id.nav_package_renewal,R.id.nav_stb_reactive,R.id.nav_stb_deactive,R.id.nav_stb_suspend,R.id.nav_hw_return, R.id.nav_subscriber_deactivate, R.id.nav_subscriber_receiptlist, R.id.nav_subscription_expiry, R.id.nav_logout};
        Set<Integer> topLevelDestinations = new HashSet<>();
        for (int i:topLevelMenuItem) {
            topLevelDestinations.add(i);
        }
        // setDrawerLayout links the drawer so that navigating up on a top-level screen opens it.
        appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).setDrawerLayout(drawer).build();
        NavController navController = Navigation.findNavController(this,  R.id.nav_host_fragment);
        // Toolbar and drawer menu follow the current destination
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Picking a drawer item navigates to the destination with the same id and keeps the
        // checked item in step, which getCheckedItemId reads.
        NavigationUI.setupWithNavController(navigationView, navController);

    }

    @Override
    public void onResume(){
        // The login flag is checked again on every return to the screen because the preferences
        // can change after onCreate. Unlike onCreate, this path starts login without finishing
        // this activity.
        SharedPreferences pref = getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        Boolean loggedIn = pref.getBoolean("IsLoggedIn", false);
        if(!loggedIn){
            Intent loginActivity = new Intent(this, LoginActivity.class);
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginActivity);
        }
        super.onResume();
    }

    public int getCheckedItemId() {
        // Returns the id of the drawer item that NavigationUI last marked as checked.
        return navigationView.getCheckedItem().getItemId();
    }

    @Override
    public void onBackPressed() {
        // Back never navigates inside the graph here; it always asks whether to exit, and the
        // dialog can only be closed through its buttons.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Message");
        builderSingle.setMessage("Do you want to Exit ?");
        builderSingle.setCancelable(false);
        builderSingle.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences preferences = getSharedPreferences("PAYTVUSER_Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Clearing the whole file also drops IsLoggedIn, so the next launch goes to
                // LoginActivity; commit writes synchronously before the task is closed.
                editor.clear();
                editor.commit();
                // finishAndRemoveTask exists from Lollipop on and also takes the task out of
                // recents; older versions can only finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        });

        builderSingle.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.show();

    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this,  R.id.nav_host_fragment);
        // Opens the drawer on top-level destinations or pops the back stack elsewhere, and falls
        // back to the activity's default when the controller has nothing to do.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // main_menu supplies the change-franchisee item whose id onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.menu_change_franchisee:
                Intent intent = new Intent(this, ChangeFranchiseeActivity.class);
                // The clear-task flags make ChangeFranchiseeActivity the only activity in a new
                // task, so this screen is removed along with the old task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
