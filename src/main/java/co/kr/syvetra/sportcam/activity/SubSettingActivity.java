/*
 * Shows a titled list of options whose content comes from the launching Intent's extras, looked up
 * under the public static names below. onCreate binds the views and title bar, copies the extras
 * into public fields, and then builds a SubSettingAdapter and a SubSettingItemClickListener, each
 * receiving this activity. onResume pushes the current titles into the views and tells the adapter
 * to redraw, so changes to those public fields show when the screen returns.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;

import java.util.ArrayList;

public class SubSettingActivity extends Activity {

    TextView subTitleView;
    TextView mainTitleView;
    ListView listView;
    SubSettingAdapter adapter;


    /**
     * Callers must use these same names when filling the Intent, because onCreate reads each extra
     * by them.
     */
    public static String extraTitleKey = "intent_key_subsetting_title";
    public static String extraKey = "intent_key_subsetting_key";
    public static String extraActionBarTitleKey = "intent_key_subsetting_actionbar_title";
    public static String extraDataKey = "intent_key_subsetting_data";
    public static String extraCanSelectKey = "intent_key_subsetting_can_select";

    /**
     * A raw list of the option strings in Intent order. It stays null when the options extra is
     * absent.
     */
    public ArrayList dataList;
    public String subTitle;
    public String actionBarTitle;
    public String key;
    /**
     * Defaults to true when the extra is missing. If getIntent() returns null it keeps the field
     * default, false.
     */
    boolean canSelect;

    /**
     * Runs right after setContentView. subTitleView must be bound before onCreate and onResume
     * write to it.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.subSettingListView);
        subTitleView = (TextView) findViewById(R.id.subSettingSubTitle);

    }

    private void initTitleBar() {
        Button exitButton = (Button) findViewById(R.id.button_back);
        ImageView titleImage = (ImageView) findViewById(R.id.imageview_title);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        titleImage.setVisibility(View.GONE);
        // mainTitleView is bound here rather than in initViews, so initTitleBar must run before
        // onCreate sets the action-bar title.
        mainTitleView = (TextView) findViewById(R.id.textview_main_title);
        mainTitleView.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.GONE);

        exitButton.setVisibility(View.VISIBLE);

        exitButton.setOnClickListener(new SubSettingCloseListener(this));


        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean isKorean = sharedPrefs.getBoolean("pref_key_setting_language", false);
        if (isKorean)
            exitButton.setBackgroundResource(R.drawable.select_button_back_kr);
        else
            exitButton.setBackgroundResource(R.drawable.select_button_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_setting_activity);
        initViews();
        initTitleBar();
        // These defaults are set before the Intent is read. A missing string extra replaces its
        // default with null, because getStringExtra returns null for absent keys.
        dataList = null;
        subTitle = "";
        actionBarTitle = "";
        key = "";
        Intent data = getIntent();

        if (data != null) {
            String[] options = data.getStringArrayExtra(extraDataKey);
            if (options != null) {
                dataList = new ArrayList();
                // Copies the options in order, so {"A","B"} becomes a list of A then B. An empty
                // array gives an empty list, not null.
                for (int i = 0; i < options.length; i++) {
                    dataList.add(options[i]);
                }
            }
            subTitle = data.getStringExtra(extraTitleKey);
            actionBarTitle = data.getStringExtra(extraActionBarTitleKey);
            key = data.getStringExtra(extraKey);
            canSelect = data.getBooleanExtra(extraCanSelectKey, true);

            subTitleView.setText(subTitle);
            mainTitleView.setText(actionBarTitle);
        }


        // Created only after the fields are filled, and given this activity rather than a copy of
        // dataList.
        adapter = new SubSettingAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubSettingItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Also runs right after onCreate, so the titles are set twice on first show. On later returns
     * it re-applies the public fields and redraws the list in case its data changed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        subTitleView.setText(subTitle);
        mainTitleView.setText(actionBarTitle);
        adapter.notifyDataSetChanged();
    }

}
